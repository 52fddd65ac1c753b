package com.dorvinia.subfm.Sub.activitis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.LizhiFMApplication;
import com.dorvinia.subfm.TestHost;
import com.dorvinia.subfm.audioengine.PlaybackTest;
import com.dorvinia.subfm.audioengine.cache.TempFileCache;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.startup.AppStartupTask;
import com.dorvinia.subfm.stubserver.StubServer;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lorrotix.fangfa.R;

/** The settings screen: sleep timer, clear cache, update check, and the get-points screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

	StubServer server;

	ActivityController<SubSettingActivity> controller;

	SubSettingActivity screen;

	@Before
	public void setUp() throws Exception {
		server = TestHost.start();
		controller = Robolectric.buildActivity(SubSettingActivity.class).setup();
		screen = controller.get();
	}

	@After
	public void closeScreen() {
		// Runs the whole lifecycle down, so timers or listeners the screen started in resume are
		// stopped before the next test.
		controller.pause().stop().destroy();
	}

	String row(int id) {
		// Every settings row shares the item layout, so the content text is found inside the row's
		// own view.
		return ((TextView) screen.findViewById(id).findViewById(R.id.sub_setting_item_content)).getText().toString();
	}

	/** Taps the settings row and the choice in the list dialog it opens. */
	void choose(int rowId, int choice) {
		screen.findViewById(rowId).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, choice, choice);
		// Runs the work the choice posted before the row text is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The app starts again and waits for the server's promo answer, which names the full client's download (or none). */
	void promo(String url, String packageName) throws Exception {
		server.data.appDownUrl = url;
		server.data.appDownPackage = packageName;
		new AppStartupTask((LizhiFMApplication) RuntimeEnvironment.getApplication()).start();
		// The startup task answers asynchronously, so this waits on the stored value, not on time.
		// url must not be null.
		TestHost.idleUntil(() -> url.equals(AppContext.getStorage().settings.getString(1008)));
	}

	void offerFullApp() throws Exception {
		promo("http://app.radio.example/subfm-full.apk", "lorrotix.fangfa.full");
	}

	@Test
	public void theSleepTimerRowCountsDownAndTurnsOff() throws Exception {
		assertEquals("Off", row(R.id.setting_button_sleep_timer));
		choose(R.id.setting_button_sleep_timer, 0);
		assertEquals("10:00", row(R.id.setting_button_sleep_timer));
		// A real second passes as well as the looper's, so the shown time drops below 10:00
		// whichever clock the countdown reads. The "09:5" prefix leaves a few seconds of slack.
		Thread.sleep(1100L);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(row(R.id.setting_button_sleep_timer).startsWith("09:5"));

		choose(R.id.setting_button_sleep_timer, 5);
		assertEquals("Off", row(R.id.setting_button_sleep_timer));
	}

	@Test
	public void clearingTheProgramCacheEmptiesTheTempCache() throws Exception {
		// Something is played first so the temp directory is not empty; otherwise clearing it
		// would prove nothing.
		PlaybackTest.loadRadio(1002);
		PlayListManager.playRadioProgram(0, 1002, 100203);
		PlaybackTest.playing(100203);
		assertTrue(new File(TempFileCache.getTempDir()).list().length > 0);

		choose(R.id.setting_button_voip_setting, 0);
		assertEquals(0, new File(TempFileCache.getTempDir()).list().length);
		assertEquals("The program cache is cleared", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theUpdateCheckOffersTheFullAppOrSaysThisIsTheNewest() throws Exception {
		// No download is named, so the update check has nothing to offer.
		promo("", "");
		screen.findViewById(R.id.setting_button_feedback).performClick();
		assertEquals("You have the newest version", ShadowToast.getTextOfLatestToast());

		offerFullApp();
		screen.findViewById(R.id.setting_button_feedback).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_ok).performClick();
		// Robolectric only records started activities, so the install intent is read back instead
		// of being launched.
		Intent install = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.parse(server.data.appDownUrl), install.getData());
	}

	@Test
	public void getPointsListsTheFullAppToInstallOrOpen() throws Exception {
		offerFullApp();
		screen.findViewById(R.id.setting_button_wifi_visit).performClick();
		// The recorded intent is built into a real screen, because Robolectric does not start it
		// by itself.
		ActivityController<GainPointsActivity> points = Robolectric.buildActivity(GainPointsActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup();
		ListView apps = (ListView) points.get().findViewById(R.id.sub_gain_point_listview);
		shadowOf(Looper.getMainLooper()).idle();
		TextView name = (TextView) apps.getChildAt(1).findViewById(R.id.sub_app_title);
		assertEquals("Sub FM full client", name.getText().toString());
		// While the package is not installed, the row's button opens the download url.
		apps.getChildAt(1).findViewById(R.id.sub_app_uninstall_btn).performClick();
		assertEquals(Uri.parse(server.data.appDownUrl), shadowOf(points.get()).getNextStartedActivity().getData());

		// installed: the row opens it
		PackageInfo info = new PackageInfo();
		info.packageName = server.data.appDownPackage;
		shadowOf(App.context.getPackageManager()).installPackage(info);
		// The package needs an activity that answers MAIN with LAUNCHER, or the package manager
		// finds no launch intent for it.
		ComponentName main = new ComponentName(info.packageName, info.packageName + ".Main");
		shadowOf(App.context.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(App.context.getPackageManager()).addIntentFilterForActivity(main, launcher);
		// The screen learns that the package is installed only when it resumes.
		points.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		apps.getChildAt(1).findViewById(R.id.sub_app_installed).performClick();
		assertEquals(main, shadowOf(points.get()).getNextStartedActivity().getComponent());
		points.pause().stop().destroy();
	}
}
