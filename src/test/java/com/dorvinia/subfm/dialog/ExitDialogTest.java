package com.dorvinia.subfm.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dorvinia.subfm.Sub.check.activity.BaseRadioActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import lorrotix.fangfa.R;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

	/**
	 * Set by pressBack(). Every test must call it, or closeScreen() fails on a null controller.
	 */
	private ActivityController<BaseRadioActivity> controller;

	// Back on a template screen asks before leaving
	private BaseRadioActivity pressBack() {
		controller = Robolectric.buildActivity(BaseRadioActivity.class).setup();
		// The back press shows the exit dialog, which the tests then read as the latest dialog.
		controller.get().onBackPressed();
		return controller.get();
	}

	@After
	public void closeScreen() {
		// Destroys the screen whether or not exit finished it.
		controller.destroy();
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
