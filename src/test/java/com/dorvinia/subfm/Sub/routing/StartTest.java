package com.dorvinia.subfm.Sub.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.LizhiFMApplication;
import com.dorvinia.subfm.Sub.activitis.SplashActivity;
import com.dorvinia.subfm.Sub.activitis.SubMainActivity;
import com.dorvinia.subfm.Sub.check.activity.*;
import com.dorvinia.subfm.Sub.template13.activities.SubTemp13HomeActivity;
import com.dorvinia.subfm.TestHost;
import com.dorvinia.subfm.startup.AppStartupTask;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import lorrotix.fangfa.R;

/** The start: the manifest's launcher and the routing to the build's template. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void theLauncherOpensTheShippedTemplateWhoseRadiosShow() throws Exception {
		// The server replacement is up before the start task runs.
		TestHost.server();
		Context app = RuntimeEnvironment.getApplication();
		new AppStartupTask((LizhiFMApplication) app).start(); // the app's start, its server now reachable
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

		Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// The splash starts the next screen at once and finishes itself.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertTrue(splash.isFinishing());
		assertEquals(SubCheckListTemplate1Activity.class.getName(), next.getComponent().getClassName());
		ActivityController<SubCheckListTemplate1Activity> screen = Robolectric.buildActivity(SubCheckListTemplate1Activity.class, next).setup();
		TestHost.idleUntil(() -> {
			// Each check first runs 100 ms of the main looper, so posted work goes on between
			// checks.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return PlayControlScreensTest.find(screen.get().findViewById(R.id.xListView), "Story Time") != null;
		});
		// This class has no @After, so the screen is closed by hand.
		screen.pause().stop().destroy();
	}

	@Test
	public void theRouterSendsEachTemplateTypeToItsScreen() {
		Class<?>[] group1 = { SubCheckPlayControlTemplate1Activity.class, SubCheckPlayControlTemplate2Activity.class,
				SubCheckPlayControlTemplate3Activity.class, SubCheckPlayControlTemplate4Activity.class, SubCheckPlayControlTemplate5.class,
				SubCheckPlayControlTemplate6.class, SubCheckPlayControlTemplate7.class, SubCheckRadioList18Activity.class,
				SubCheckPlayControlTemplate9.class, SubTemplate20RadioListActivity.class, SubTemplate21RadioListActivity.class,
				SubTemplate22HomePage.class, SubTemplate23HomePage.class, SubTemp13HomeActivity.class, SubMainActivity.class };
		Class<?>[] group2 = { SubCheckListTemplate1Activity.class, SubCheckListTemplate2Activity.class,
				SubCheckListTemplate3Activity.class, SubCheckListTemplate4Activity.class, SubCheckListTemplate5Activity.class,
				SubMainActivity.class };
		// Index i serves "1-(i+1)". For example, SubCheckRadioList18Activity at index 7 is "1-8"
		// and SubMainActivity at index 14 is "1-15".
		for (int i = 0; i < group1.length; i++)
			assertEquals("1-" + (i + 1), group1[i].getName(), route("1-" + (i + 1)));
		for (int i = 0; i < group2.length; i++)
			assertEquals("2-" + (i + 1), group2[i].getName(), route("2-" + (i + 1)));
		// Type 3-1 goes to SubMainActivity, as 1-15 and 2-6 do.
		assertEquals(SubMainActivity.class.getName(), route("3-1"));
	}

	/** Where the router sends a build whose template_type is type. */
	static String route(final String type) {
		Context app = RuntimeEnvironment.getApplication();
		final Resources resources = app.getResources();
		// Only template_type answers with type. Every other string comes from the real resources.
		Context build = new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				// A fresh Resources on the same assets, metrics and configuration, so only
				// getString differs.
				return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
					@Override
					public String getString(int id) {
						return id == R.string.template_type ? type : super.getString(id);
					}
				};
			}
		};
		Context context = App.context;
		// App.context is swapped to the build for the call and restored in finally, so later tests
		// get the real context back even after a failure.
		App.context = build;
		try {
			return SubActivityRouter.resolveIntent(app).getComponent().getClassName();
		} finally {
			App.context = context;
		}
	}
}
