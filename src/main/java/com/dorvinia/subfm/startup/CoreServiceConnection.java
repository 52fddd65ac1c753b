package com.dorvinia.subfm.startup;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.services.coreservices.ServiceStubFactory;
import com.dorvinia.subfm.service.ServiceApi;
import com.dorvinia.subfm.service.ServiceWrapper;
import com.dorvinia.subfm.util.ErrorReporter;
import com.dorvinia.subfm.util.database.UploadStore;

import junit.framework.Assert;

final class CoreServiceConnection implements ServiceConnection {

	final AppStartupTask owner;

	CoreServiceConnection(final AppStartupTask appStartupTask) {
		owner = appStartupTask;
	}

	@Override
	public final void onServiceConnected(ComponentName name,
			IBinder binder) {
		Logger.debug("onServiceConnected");
		if (binder == null) {
			Assert.assertTrue("WorkerProfile onServiceConnected binder == null", false);
			ErrorReporter.report("WorkerProfile onServiceConnected binder == null , it will result in accInfo being null");
		}
		AppContext.setService(new ServiceWrapper(ServiceStubFactory.asInterface(binder)));

		AppContext.getStorage();
		ServiceApi serviceApi = AppContext.getServiceApi();

		if (null != serviceApi && null != serviceApi.getUploadService()) {
			try {
				boolean isUploadPaused = !serviceApi.getUploadService().isUploading();
				Logger.debug("AccountStorage [init] uploading isPaused:"
						+ isUploadPaused);
				if (isUploadPaused) {
					UploadStore uploadStore = AppContext.getStorage().uploadStore;
					ContentValues values = new ContentValues();
					values.put("upload_status", Integer.valueOf(4));

					uploadStore.db.update("uploads", values,
							"upload_status = 2 or upload_status = 1");

				}
				if (null != serviceApi.getDownloadService()) {
					boolean isDownloadPaused = serviceApi.getDownloadService().isPaused();
					Logger.debug("AccountStorage [init] downloading isPaused:"
							+ isDownloadPaused);
					if (isDownloadPaused)
						AppContext.getStorage().downloadStorage.pauseAll();
				}
			} catch (Exception e) {
				Logger.error(e);
			}
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		Logger.debug("onServiceDisconnected");

		AppContext.resetService();
		AppContext.getNetwork().reset();
		owner.bindCoreService(App.context);
	}
}
