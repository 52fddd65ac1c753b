package com.dorvinia.subfm.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lorrotix.fangfa.R;

@RunWith(RobolectricTestRunner.class)
public class ListDialogTest {

	@Test
	public void aChoiceReachesTheListenerAndTheCancelRowOnlyCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Integer> chosen = new ArrayList<Integer>();
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				chosen.add(which);
			}
		};
		// With two items, the dialog adds a third row, "Cancel", at index 2.
		String[] items = { "Log in", "Register" };

		Dialog dialog = AlertDialogs.createListDialog(activity, "", items, listener);
		dialog.show();
		ListView list = (ListView) dialog.findViewById(R.id.dialog_list);
		assertEquals("Cancel", list.getAdapter().getItem(2));
		// Row 1 reaches the listener as which = 1 and closes the dialog. It runs with an empty
		// title here and with "Bind" below, so both must build.
		list.performItemClick(null, 1, 1);
		assertFalse(dialog.isShowing());

		dialog = AlertDialogs.createListDialog(activity, "Bind", items, listener);
		dialog.show();
		((ListView) dialog.findViewById(R.id.dialog_list)).performItemClick(null, 2, 2);
		assertFalse(dialog.isShowing());
		assertEquals("[1]", chosen.toString());
	}
}
