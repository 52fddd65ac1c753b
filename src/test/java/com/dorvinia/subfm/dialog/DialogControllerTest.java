package com.dorvinia.subfm.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dorvinia.subfm.activities.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DialogControllerTest {

	@Test
	public void aDialogStillOpenWhenItsActivityIsDestroyedIsDismissed() {
		ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
		BaseActivity activity = controller.get();
		Dialog dialog = AlertDialogs.createAlertDialog(activity, "Download", "The program was saved");
		new DialogController(activity, dialog).show();
		assertTrue(dialog.isShowing());

		// Goes through pause and stop to destroy in lifecycle order. The dialog must be dismissed
		// by then, without a call to dismiss.
		controller.pause().stop().destroy();
		assertFalse(dialog.isShowing());
	}

}
