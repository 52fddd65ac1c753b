package com.dorvinia.subfm.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.Sub.activitis.GainPointsActivity;
import com.dorvinia.subfm.TestHost;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.stubserver.StubServer;
import com.dorvinia.subfm.sync.GroupInfoRequest;
import com.dorvinia.subfm.sync.ProgramInfoRequest;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.openapi.WXApiStandIn;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lorrotix.fangfa.R;
import lorrotix.fangfa.wxapi.WXEntryActivity;

/** Sharing the playing program from the get-points screen to WeChat (the SDK stand-in) and what its answer earns. */
@RunWith(RobolectricTestRunner.class)
public class ShareProgramTest {

	StubServer server;

	ActivityController<GainPointsActivity> screen;

	@Before
	public void setUp() throws Exception {
		server = TestHost.server();
		TestHost.media(60000);
		TestHost.idleUntil(() -> AppContext.getServiceApi() != null);
		// the registry outlives a test here; a fresh process would read share.xml again
		Field registry = PlatformRegistry.class.getDeclaredField("instance");
		registry.setAccessible(true);
		registry.set(null, null);
		// The list of sent requests is static, so it is emptied for each test.
		WXApiStandIn.sent.clear();

		// Each test starts with program 100203 of radio 1002 playing; the share button shares the
		// playing program.
		play(1002, 100203);
		screen = Robolectric.buildActivity(GainPointsActivity.class).setup();
	}

	/**
	 * Loads the radio and its first ten programs into storage, starts the program, and waits until
	 * the player reports that id as current.
	 */
	static void play(long radioId, long programId) throws Exception {
		TestHost.send(new ProgramInfoRequest(radioId, 0));
		TestHost.send(new GroupInfoRequest(radioId, 0, 10, 0));
		PlayListManager.playRadioProgram(0, radioId, programId);
		TestHost.idleUntil(() -> PlayListManager.getPlayer().getCurrentProgram() != null
				&& PlayListManager.getPlayer().getCurrentProgram().id == programId);
	}

	@After
	public void closeScreen() {
		screen.destroy();
	}

	static void installWeChat() {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(App.context.getPackageManager()).installPackage(wechat);
	}

	/** Share button, then the choice (0 friends, 1 Moments); returns the intent that opens the WeChat entry screen, or null. */
	Intent share(int choice) throws Exception {
		screen.get().findViewById(R.id.sub_gain_point_share_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((ListView) dialog.findViewById(R.id.dialog_list)).performItemClick(null, choice, choice);
		// A holder the lambda can write to. It stays null when only a toast appears, as happens
		// without WeChat.
		final Intent[] started = new Intent[1];
		// the thumbnail loads on the image loader's threads
		TestHost.idleUntil(() -> (started[0] = shadowOf(screen.get()).getNextStartedActivity()) != null
				|| ShadowToast.getLatestToast() != null);
		return started[0];
	}

	/** WeChat takes the request through the entry screen and answers with errCode. */
	void sendAndAnswer(int choice, int errCode) throws Exception {
		Robolectric.buildActivity(WXEntryActivity.class, share(choice)).setup();
		// A second entry screen carries WeChat's answer back with errCode; the toast it leads to
		// ends the wait.
		Robolectric.buildActivity(WXEntryActivity.class, WXApiStandIn.answer(errCode)).setup();
		TestHost.idleUntil(() -> ShadowToast.getLatestToast() != null);
	}

	@Test
	public void theShareButtonSendsThePlayingProgramToWeChat() throws Exception {
		installWeChat();
		Robolectric.buildActivity(WXEntryActivity.class, share(0)).setup();

		assertEquals(1, WXApiStandIn.sent.size());
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXApiStandIn.sent.get(0);
		assertEquals(0, req.scene);
		assertEquals("Jazz Hour 3", req.message.title);
		assertEquals("Jazz Hour", req.message.description);
		WXMusicObject music = (WXMusicObject) req.message.mediaObject;
		assertEquals("http://app.radio-share.example/FM 95.5/100203?app=1", music.musicUrl);
		Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
		assertEquals(1, thumb.getWidth());
	}

	@Test
	public void aLargeCoverGoesAsAThumbnailWithinWeChatsLimit() throws Exception {
		installWeChat();
		play(1003, 100301);
		// Random noise hardly compresses, so the 300x300 cover (270,000 bytes of RGB pixels) stays
		// far above the limit unless the app shrinks it. Seed 1 gives the same image on every run.
		BufferedImage noise = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		Random random = new Random(1);
		for (int x = 0; x < 300; x++)
			for (int y = 0; y < 300; y++)
				noise.setRGB(x, y, random.nextInt(0xFFFFFF));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(noise, "png", png);
		// Serves this PNG at the URL of radio 1003's cover thumbnail, so the share downloads it.
		TestHost.serve(AppContext.getStorage().radioStorage.getRadio(1003).cover.thumb.url, png.toByteArray());

		Robolectric.buildActivity(WXEntryActivity.class, share(0)).setup();
		byte[] thumb = ((SendMessageToWX.Req) WXApiStandIn.sent.get(0)).message.thumbData;
		// This uses integer division, so anything up to 33,791 bytes passes as 32 KB.
		assertTrue(thumb.length > 0 && thumb.length / 1024 <= 32);
	}

	@Test
	public void aSentShareEarnsPointsAndIsRecordedOnTheServer() throws Exception {
		installWeChat();
		// Counts before the share: the server's and the one stored on the device.
		int shared = server.data.programs().get(100203L).sharedCount;
		Program program = AppContext.getStorage().programStorage.getProgram(100203);
		int sharedHere = program.sharedCount;
		// Choice 1 (Moments), answered with errCode 0 for a sent share.
		sendAndAnswer(1, 0);

		assertEquals("Shared", ShadowToast.getTextOfLatestToast());
		assertEquals(30, AppContext.displayCount);
		Dialog points = ShadowDialog.getLatestDialog();
		assertTrue(points.isShowing());
		assertEquals("30", ((TextView) points.findViewById(R.id.sub_dialog_download_all_curent_point_text)).getText().toString());
		// The stored program is updated at once. The server's count arrives later, hence the wait
		// below.
		assertEquals(sharedHere + 1, program.sharedCount);
		TestHost.idleUntil(() -> server.data.programs().get(100203L).sharedCount == shared + 1);
	}

	@Test
	public void aCancelAndAnErrorEachGiveTheirToast() throws Exception {
		installWeChat();
		// Neither a cancel nor an error may change the points.
		int points = AppContext.displayCount;
		sendAndAnswer(0, -2);
		assertEquals("Sharing cancelled", ShadowToast.getTextOfLatestToast());
		// Cleared so the second wait needs a new toast rather than the cancel's.
		ShadowToast.reset();
		sendAndAnswer(0, -1);
		assertEquals("Sharing failed", ShadowToast.getTextOfLatestToast());
		assertEquals(points, AppContext.displayCount);
	}

	@Test
	public void aFailedUnbindAskedWithoutAScreenGivesItsToast() throws Exception {
		AppContext.getStorage().userInfo.userId = 501; // logged in
		AppContext.getStorage().userInfo.setProperty(14, "token-501");
		// Every server call now answers with HTTP 500.
		server.failStatus = 500;
		// The screen is null, so the toast has to show without an activity.
		new DelegatingPlatform(PlatformRegistry.getInstance().getPlatforms()[0]).removeAccount(null, false, true);
		TestHost.idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("The account could not be removed, please try again", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutWeChatNothingIsSent() throws Exception {
		// installWeChat is not called, so no WeChat package exists. Only a toast appears, so share
		// returns null.
		assertEquals(null, share(0));
		assertEquals("WeChat is not installed or cannot share", ShadowToast.getTextOfLatestToast());
		assertEquals(0, WXApiStandIn.sent.size());
	}
}
