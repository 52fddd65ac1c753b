package com.dorvinia.subfm.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;

import com.dorvinia.subfm.activities.ActivityExitHelper;
import com.dorvinia.subfm.activities.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import lorrotix.fangfa.R;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

	// Back asks before leaving, as the template screens do
	public static class Screen extends BaseActivity implements DialogInterface.OnClickListener {
		@Override
		public void onBackPressed() {
			PromptDialogs.createShareDialog(this, this).show();
		}

		public void onClick(DialogInterface dialog, int which) {
			if (which == 0)
				ActivityExitHelper.exit(this);
		}
	}

	private Screen pressBack() {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		screen.onBackPressed();
		return screen;
	}

	@Test
	public void exitClosesTheScreen() {
		Screen screen = pressBack();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.exit_menu).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void cancelKeepsTheScreen() {
		Screen screen = pressBack();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.cancel_view).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(screen.isFinishing());
	}
}
