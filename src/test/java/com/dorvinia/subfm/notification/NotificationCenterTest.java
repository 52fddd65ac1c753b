package com.dorvinia.subfm.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest {

	static class Recorder implements Observer {
		final List<String> got = new ArrayList<String>();
		/**
		 * Not final: one test swaps in a finished activity's context.
		 */
		Context context = App.context;

		public Context getObserverContext() {
			return context;
		}

		public void onUpdate(String key, Object data) {
			// The "@true" or "@false" part records whether the call ran on the main thread.
			got.add(key + "=" + data + "@" + (Looper.myLooper() == Looper.getMainLooper()));
		}
	}

	@Test
	public void postReachesTheObserversOfItsKeyOnTheMainThread() throws Exception {
		NotificationCenter center = AppContext.getNotificationCenter();
		Recorder a = new Recorder(), b = new Recorder();
		center.addObserver("radio_update_key", a);
		// Added twice, yet a single post gives exactly one entry.
		center.addObserver("radio_update_key", a);
		center.addObserver("play_program_change", b);
		// Posted from another thread. Nothing arrives until the main looper runs.
		Thread worker = new Thread(() -> center.post("radio_update_key", 7L));
		worker.start();
		worker.join();
		assertEquals(0, a.got.size());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[radio_update_key=7@true]", a.got.toString());
		assertEquals(0, b.got.size());
	}

	@Test
	public void removedObserversAndFinishedActivitiesGetNothing() {
		// A fresh center, not the app's, so no other observer is registered.
		NotificationCenter center = new NotificationCenter();
		Recorder removed = new Recorder(), fromAll = new Recorder(), finished = new Recorder(), kept = new Recorder();
		for (Recorder r : new Recorder[] { removed, fromAll, finished, kept })
			center.addObserver("k", r);
		center.addObserver("other", fromAll);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.finish();
		finished.context = activity;
		center.removeObserver("k", removed);
		// Posted before removeAll(fromAll), yet fromAll gets nothing. The observers are read when
		// the looper delivers, not when post is called.
		center.post("k", 1);
		// removeAll drops fromAll from both "k" and "other".
		center.removeAll(fromAll);
		center.post("other", 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, removed.got.size() + fromAll.got.size() + finished.got.size());
		// Only kept gets the post on "k". The removed observer and the one whose activity is
		// finishing get none.
		assertEquals(1, kept.got.size());
	}
}
