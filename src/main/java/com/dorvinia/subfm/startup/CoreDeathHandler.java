package com.dorvinia.subfm.startup;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.audioengine.MediaPlayerService;
import com.dorvinia.subfm.audioengine.PlayerController;
import com.dorvinia.subfm.boot.NotifyReceiver;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.service.CoreListener;
import com.dorvinia.subfm.service.KillRequest;

final class CoreDeathHandler implements CoreListener {

	CoreDeathHandler(final AppStartupTask appStartupTask) {
		owner = appStartupTask;
	}

	@Override
	public final void onCoreDead() {
		owner.bindCoreService(owner.mApplication);
	}

	@Override
	public final void onKillRequested(KillRequest request, boolean killed) {
		if (killed && !request.keepAlive) {
			Logger.debug("now killing the working process....");
			int nPlayingStatus = AppContext.getPlayer().getState();

			if (nPlayingStatus != 3 && nPlayingStatus != 0
					&& nPlayingStatus != 2) {
				PlayerController playerController = AppContext.getPlayer();
				try {
					if (playerController.isBound) {
						playerController.isBound = false;
						Logger.debug("doUnBindService");
						App.context.unbindService(playerController.serviceConnection);
						App.context.stopService(new Intent(App.context,
								MediaPlayerService.class));
					}
				} catch (Exception e) {
					Logger.error(e, "context.unbindService exception");
				}
			}
			Context context = App.context;
			Intent intent = new Intent(context,
					NotifyReceiver.NotifyService.class);
			context.stopService(intent);
			Process.killProcess(Process.myPid());
		}
	}

	final AppStartupTask owner;
}
