/*
 * Builds two custom dialogs and returns them without showing them. One is a points prompt with a
 * fixed amount and left and right buttons. The other is an exit prompt whose window is stretched
 * to the visible display frame over a transparent background, and both of its buttons forward to
 * the same caller-supplied DialogInterface.OnClickListener through separate listener classes.
 */
package com.dorvinia.subfm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;

public final class PromptDialogs {
	public static final Dialog createPointsDialog(final Context context) {
		final Dialog dialog = new Dialog(context, 2131427336);// R.style.Dialog_Transparent
		dialog.setContentView(2130903137);// R.layout.points_dialog
		
        // Setting key 2 defaults to true, so the loss text replaces the layout's own text unless
        // that setting is stored as false.
        if (AppContext.getStorage().settings.getBoolean(2, true)) {
    		((TextView) dialog.findViewById(2131230993)).setText(2131296316);// R.id.dialog_text, R.string.points_loss_text
        }
		((TextView) dialog.findViewById(2131230992)).setText("30");// R.id.dialog_points
		
		// The left button only dismisses the dialog, while the right one receives the context and
		// dialog for its own handling.
		dialog.findViewById(2131231003).setOnClickListener(new AlertDismissClickListener(dialog));// R.id.left_btn
		dialog.findViewById(2131231004).setOnClickListener(new PointsRightClickListener(context, dialog));// R.id.right_btn
		
		return dialog;
	}

	public static final Dialog createExitDialog(final Context context, final DialogInterface.OnClickListener listener) {
		final Dialog dialog = new Dialog(context, 2131427336);// R.style.SubDialogDialogNoTitle
		dialog.setContentView(2130903147);// R.layout.sub_exit_app_dialog_view
		Window window = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		window.setGravity(17);
		Rect rect = new Rect();
		// The decor view's visible frame becomes the window's width and height, so the dialog
		// covers that area instead of wrapping its content.
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		layoutParams.height = rect.height();
		layoutParams.width = rect.width();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setAttributes(layoutParams);
		
		dialog.findViewById(2131231035).setOnClickListener(new ExitClickListener(listener, dialog));// R.id.exit_menu
		dialog.findViewById(2131231034).setOnClickListener(new CancelClickListener(listener, dialog));// R.id.cancel_view
		
		return dialog;
	}
}
