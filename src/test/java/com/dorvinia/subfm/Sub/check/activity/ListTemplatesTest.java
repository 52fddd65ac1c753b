package com.dorvinia.subfm.Sub.check.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.TestHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import lorrotix.fangfa.R;

/** The list templates 2-1 to 2-5 against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ListTemplatesTest {

	final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() throws Exception {
		TestHost.server();
		TestHost.media(60000);
		TestHost.idleUntil(() -> AppContext.getServiceApi() != null);
		TestHost.restartPlayer();
		// the radio list as the app stores it when the server hands it over
		AppContext.getStorage().radioStorage.replaceRadios(Arrays.asList(1001L, 1002L, 1003L));
	}

	@After
	public void closeScreens() {
		for (ActivityController<?> screen : screens)
			screen.pause().stop().destroy();
	}

	<T extends Activity> T open(Class<T> type) {
		ActivityController<T> screen = Robolectric.buildActivity(type).setup();
		screens.add(screen);
		return screen.get();
	}

	@Test
	public void template4ShowsCardsTwoARowAndACardPlaysItsRadioInTheVicePlayControl() throws Exception {
		Activity screen = open(SubCheckListTemplate4Activity.class);
		TestHost.idleUntil(() -> PlayControlScreensTest.find(screen.findViewById(R.id.listview), "Story Time") != null
				&& PlayControlScreensTest.programs(1003) > 0);
		assertEquals(2, ((android.widget.ListView) screen.findViewById(R.id.listview)).getAdapter().getCount());

		PlayControlScreensTest.tapRow(screen.findViewById(R.id.listview), "Story Time");
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(SubCheckVicePlayControl4.class.getName(), next.getComponent().getClassName());
		assertEquals(1003, next.getLongExtra("radio_id", 0));
		TestHost.idleUntil(() -> AppContext.getPlayer().getState() == 3 && PlayControlScreensTest.current().radioId == 1003);
	}
}
