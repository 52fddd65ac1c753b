/*
 * Builds three kinds of Dialog from layout resources: a one-button alert, a two-button confirm,
 * and a list picker with an extra cancel row. Each factory calls setContentView before looking up
 * child views, because findViewById on a Dialog only searches content that has already been set.
 * Dialogs are returned without being shown, so the caller decides when to call show.
 */
package com.dorvinia.subfm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvinia.subfm.util.StringUtils;

public final class AlertDialogs {
	/**
	 * The single OK button only dismisses the dialog through AlertDismissClickListener, and no
	 * caller callback is wired in.
	 */
	public static final Dialog createAlertDialog(final Context context, final String title, final String content) {
		Dialog dialog = new Dialog(context, 2131427334);// R.style.CommonDialog
		dialog.setContentView(2130903111);// R.layout.confirm_dialog
		
		((TextView) dialog.findViewById(2131230889)).setText(title);// R.id.dialog_title
		((TextView) dialog.findViewById(2131230890)).setText(content);// R.id.dialog_message
		((Button) dialog.findViewById(2131230892)).setOnClickListener(new AlertDismissClickListener(dialog));// R.id.dialog_ok
		
		return dialog;
	}

	/**
	 * The left view (dialog_cancel) shows leftText and runs runnable, and the right view
	 * (dialog_ok) shows rightText and runs runnable2. Both ButtonClickListeners are also handed
	 * the dialog.
	 */
	public static final Dialog createConfirmDialog(final Context context, final String title, final String content, final String leftText, final Runnable runnable, final String rightText, final Runnable runnable2) {
		Dialog dialog = new Dialog(context, 2131427334);// R.style.CommonDialog
		dialog.setContentView(2130903106);// R.layout.common_dialog
		
		((TextView) dialog.findViewById(2131230889)).setText(title);// R.id.dialog_title
		((TextView) dialog.findViewById(2131230890)).setText(content);// R.id.dialog_message
		((TextView) dialog.findViewById(2131230892)).setText(rightText);// R.id.dialog_ok
		((TextView) dialog.findViewById(2131230892)).setOnClickListener(new ButtonClickListener(runnable2, dialog));
		((TextView) dialog.findViewById(2131230891)).setText(leftText);// R.id.dialog_cancel
		((TextView) dialog.findViewById(2131230891)).setOnClickListener(new ButtonClickListener(runnable, dialog));
		
		return dialog;
	}
	
	public static final Dialog createListDialog(final Context context, final String title, final String[] items, final DialogInterface.OnClickListener listener) {
		Dialog dialog = null;
		// An empty title selects the no-title style and window feature, and hides both the title
		// view and its divider line so no blank header remains. requestWindowFeature has to come
		// before setContentView, because Android rejects it once content is set.
		if (StringUtils.isEmpty(title)) {
			dialog = new Dialog(context, 2131427335);// R.style.CommonDialogNoTitle
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(2130903109);// R.layout.common_list_dialog
			dialog.findViewById(2131230889).setVisibility(View.GONE);// R.id.dialog_title
			dialog.findViewById(2131230909).setVisibility(View.GONE);// R.id.common_dialog_title_line
		} else {
			dialog = new Dialog(context, 2131427334);// R.style.CommonDialog
			dialog.setContentView(2130903109);// R.layout.common_list_dialog
			((TextView) dialog.findViewById(2131230889)).setText(title);// R.id.dialog_title
		}
		
		// The items are copied into an array one slot longer, with the cancel label placed last.
		// For items {"A","B"}, positions 0, 1 and 2 show A, B and the cancel text.
		String items2[] = new String[items.length + 1];
		System.arraycopy(items, 0, items2, 0, items.length);
		items2[items.length] = context.getString(2131296377);// R.string.cancel
		
		ListView listView = (ListView) dialog.findViewById(2131230910);// R.id.dialog_list
		listView.setAdapter(new ArrayAdapter(context, 2130903110, 2131230911, items2));// R.layout.common_list_dialog_item, R.id.common_list_dialog_item
		// The click listener receives the original items array, which has no entry for the
		// appended last position.
		listView.setOnItemClickListener(new ListItemClickListener(dialog, listener, items));

		return dialog;
	}
}
