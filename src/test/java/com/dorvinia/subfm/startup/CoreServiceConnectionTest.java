package com.dorvinia.subfm.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ServiceConnection;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.TestHost;
import com.dorvinia.subfm.boot.CoreService;
import com.dorvinia.subfm.service.NetworkTask;
import com.dorvinia.subfm.service.RequestListener;
import com.dorvinia.subfm.sync.ProgramInfoRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The app binds the core service at start, and binds it again when it goes away. */
@RunWith(RobolectricTestRunner.class)
public class CoreServiceConnectionTest {

	final List<String> results = new ArrayList<String>();

	final RequestListener listener = new RequestListener() {
		public void onTaskResult(int errType, int errCode, String errMsg, NetworkTask task) {
			results.add(errType + "/" + errCode);
		}
	};

	@Test
	public void theCoreServiceBindsAndRebindsAfterADisconnect() throws Exception {
		TestHost.server();
		TestHost.idleUntil(() -> AppContext.getServiceApi() != null);

		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		ServiceConnection core = null;
		// Finds the app's connection to the core service among all bound connections.
		for (ServiceConnection connection : app.getBoundServiceConnections())
			if (connection instanceof CoreServiceConnection)
				core = connection;
		assertNotNull(core);
		// Simulates the service going away; the app drops its service API at once.
		core.onServiceDisconnected(new ComponentName(RuntimeEnvironment.getApplication(), CoreService.class));
		assertNull(AppContext.getServiceApi());

		// a scene sent meanwhile waits for the new binding, then runs
		AppContext.getNetwork().addListener(54, listener);
		AppContext.getNetwork().send(new ProgramInfoRequest(1003, 0));
		TestHost.idleUntil(() -> !results.isEmpty());
		// Removed so the listener records nothing after this test.
		AppContext.getNetwork().removeListener(54, listener);
		assertNotNull(AppContext.getServiceApi());
		// 0/0 is the errType and errCode of a success.
		assertEquals("0/0", results.get(0));
	}
}
