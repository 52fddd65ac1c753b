package com.dorvinia.subfm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvinia.subfm.audioengine.playlist.NextPageLoader;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.audioengine.playlist.PlayOrder;
import com.dorvinia.subfm.service.NetworkTask;
import com.dorvinia.subfm.service.RequestListener;
import com.dorvinia.subfm.stubserver.StubServer;
import com.dorvinia.subfm.util.SleepTimer;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * The host's part for tests: the server replacement (stubs/) behind the JVM's proxy settings
 * (http.proxyHost / http.proxyPort), which every plain-http request goes to, whatever host the URL names.
 * The app's services are bound for real (surefire runs with -Drobolectric.bindRealServices=true).
 */
public final class TestHost {

	/**
	 * One server replacement per JVM. server() stops the old one before starting the next, so two
	 * never hold the proxy at once.
	 */
	private static StubServer server;

	/** A fresh server replacement with its own data set; all HTTP of this JVM goes through it. */
	public static synchronized StubServer server() throws IOException {
		// the app's Volley queue outlives a test here; a fresh process starts with none, and without the
		// start-up request (the promo answer) still on its way to the old server
		AppContext.getRequestQueue().cancelAll(request -> true);
		// Cancelling leaves no request of the old queue to answer late. Stopping and clearing the
		// field lets the app start the next test without a queue, as a fresh process does.
		AppContext.getRequestQueue().stop();
		try {
			reset(AppContext.class, "requestQueue", null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// Null only before the first call in this JVM.
		if (server != null)
			server.stop();
		server = StubServer.start();
		// Every plain-http request in the JVM now reaches this instance, whatever host its URL
		// names.
		server.useAsProxy();
		return server;
	}

	/** As the app starts: a fresh server replacement, media of 60 s, the core service bound, the player's singletons fresh. */
	public static StubServer start() throws Exception {
		StubServer started = server();
		media(60000);
		idleUntil(() -> AppContext.getServiceApi() != null);
		restartPlayer();
		return started;
	}

	/** Serves body at url (e.g. http://cover.radio.example/c1.png) and returns the url. */
	public static synchronized String serve(String url, byte[] body) throws IOException {
		// Starts a server replacement on first use, so a test may serve files without calling
		// start().
		if (server == null)
			server();
		server.files.put(url, body);
		return url;
	}

	/** MediaPlayer plays any file it is given for durationMs, prepared at once. */
	public static void media(final int durationMs) {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationMs, 0));
	}

	/** Sends the scene through the scene queue as the screens do and waits for its listener's answer. */
	public static void send(final NetworkTask task) throws Exception {
		// An array, so the lambda can set it. The |= keeps it true once set.
		final boolean[] done = new boolean[1];
		// Only this task counts (t == task). Other tasks with the same op answer the same
		// listener.
		RequestListener listener = (errType, errCode, errMsg, t) -> done[0] |= t == task;
		// The listener is added before the send, so an answer that comes at once is not lost.
		AppContext.getNetwork().addListener(task.getOp(), listener);
		AppContext.getNetwork().send(task);
		idleUntil(() -> done[0]);
		AppContext.getNetwork().removeListener(task.getOp(), listener);
	}

	/** Runs the main looper until done holds (the core answers on its own thread); fails after 10 s. */
	public static void idleUntil(Callable<Boolean> done) throws Exception {
		idleUntil(done, 10000);
	}

	/** As idleUntil(done), for work that takes longer (an upload of thousands of segments). */
	public static void idleUntil(Callable<Boolean> done, long timeoutMs) throws Exception {
		// Wall-clock time: the core answers on its own thread, which the looper's clock does not
		// drive.
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			// Idles first, so work posted by the other thread runs before done is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call())
				return;
			// Checked after done, so a condition met on the last round still passes.
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			// Gives the core's threads time to run between polls.
			Thread.sleep(10);
		}
	}

	/** The player's singletons outlive a test here; a fresh process starts without them. */
	public static void restartPlayer() throws Exception {
		reset(AppContext.class, "player", null);
		reset(PlayListManager.class, "instance", null);
		// Gets a fresh PlayOrder instead of null.
		reset(PlayListManager.class, "playOrder", new PlayOrder());
		reset(NextPageLoader.class, "instance", null);
		reset(SleepTimer.class, "instance", null);
	}

	/**
	 * Static fields only, since the receiver is null. setAccessible lets private fields be set.
	 */
	private static void reset(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
