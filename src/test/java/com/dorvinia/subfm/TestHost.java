package com.dorvinia.subfm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dorvinia.subfm.boot.CoreService;
import com.dorvinia.subfm.stubserver.StubServer;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for tests: the server replacement behind the JVM proxy, and the binders that
 * bindService hands out. Call before the main looper first idles (the app binds in onCreate).
 */
public final class TestHost {

	private static StubServer server;

	/** A fresh server replacement with its own data set; all HTTP of this JVM goes through it. */
	public static synchronized StubServer server() throws Exception {
		if (server != null)
			server.stop();
		server = StubServer.start();
		server.useAsProxy();
		return server;
	}

	/** Runs the main looper until done holds (the core answers on its own thread); fails after 10 s. */
	public static void idleUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(10);
		}
	}
}
