package com.dorvinia.subfm.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dorvinia.subfm.Sub.check.activity.BaseRadioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import lorrotix.fangfa.R;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

	// Back on a template screen asks before leaving
	private BaseRadioActivity pressBack() {
		BaseRadioActivity screen = Robolectric.buildActivity(BaseRadioActivity.class).setup().get();
		screen.onBackPressed();
		return screen;
	}

	@Test
	public void exitClosesTheScreen() {
		BaseRadioActivity screen = pressBack();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.exit_menu).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void cancelKeepsTheScreen() {
		BaseRadioActivity screen = pressBack();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.cancel_view).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(screen.isFinishing());
	}
}
