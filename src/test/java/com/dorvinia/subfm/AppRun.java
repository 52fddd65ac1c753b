package com.dorvinia.subfm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvinia.subfm.stubserver.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's run (mvn test -Dtest=AppRun; not one of the tests): starts the app as Android does, with Robolectric
 * as the host and the server replacement behind the JVM proxy, launches the manifest's launcher activity, follows
 * the screen it opens and prints the texts that screen shows, top to bottom.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

	/** The server replacement is there before the app starts (the app asks for its promo answer at start). */
	@BeforeClass
	public static void host() throws Exception {
		StubServer.start().useAsProxy();
	}

	@Test
	public void run() throws Exception {
		// -Drun.mediaMs overrides the default of 180000.
		TestHost.media(Integer.getInteger("run.mediaMs", 180000));
		Activity launcher = launch(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
		// The launcher activity opens the real screen, and the run follows that intent.
		Intent started = shadowOf(launcher).getNextStartedActivity();
		Activity screen = launch(started);
		// -Drun.seconds overrides the default of 5 seconds.
		long end = System.currentTimeMillis() + Integer.getInteger("run.seconds", 5) * 1000L;
		while (System.currentTimeMillis() < end) {
			// The looper is idled in 50 ms steps, keeping the host clock in step with real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the host's clock goes on as time passes
			Thread.sleep(50);
		}
		System.out.println("== " + screen.getClass().getName());
		for (String text : texts(screen.getWindow().getDecorView()))
			System.out.println(text);
	}

	static Activity launch(Intent intent) throws Exception {
		System.out.println("-> " + intent.getComponent().getClassName());
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The shown texts, by their place on the screen. */
	static List<String> texts(View root) {
		List<TextView> views = new ArrayList<TextView>();
		collect(root, views);
		views.sort((a, b) -> {
			int[] pa = new int[2], pb = new int[2];
			a.getLocationOnScreen(pa);
			b.getLocationOnScreen(pb);
			// Sorts top to bottom first, then left to right within a row.
			return pa[1] != pb[1] ? pa[1] - pb[1] : pa[0] - pb[0];
		});
		List<String> texts = new ArrayList<String>();
		for (TextView view : views)
			texts.add(view.getText().toString());
		return texts;
	}

	static void collect(View view, List<TextView> views) {
		// A hidden or off-screen view is skipped together with all of its children.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
			return;
		// Empty texts are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			views.add((TextView) view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), views);
	}
}
