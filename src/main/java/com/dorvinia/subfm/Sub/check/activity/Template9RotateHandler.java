/*
 * Handler that turns the cover and icon views of its play control screen by 1.5 degrees for each
 * ROTATE_MESSAGE, then posts the message again after 10 ms while not stopped.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class Template9RotateHandler extends Handler {
    /**
     * Starts as true, so messages are ignored until it is cleared; setting it again ends the loop
     * because no further message is posted.
     */
    boolean stopped = true;
    final SubCheckPlayControlTemplate9 activity;

    Template9RotateHandler(SubCheckPlayControlTemplate9 template) {
        activity = template;
    }

    /**
     * View.setRotation exists only from API 11.
     */
    @TargetApi(11)
    private static void rotateView(ImageView view) {
        float rotation = (float) (view.getRotation() + 1.5D);
        // Keeps the angle below 360: 359.0 plus 1.5 gives 360.5, which is stored as 0.5.
        float normalized = rotation >= 360.0F ? rotation - 360.0F : rotation;
        view.setRotation(normalized);
    }

    @Override
    public final void handleMessage(Message message) {
        if ((message.what != SubCheckPlayControlTemplate9.ROTATE_MESSAGE) || (this.stopped)) {
            return;
        }
        rotateView(activity.coverView);
        rotateView(activity.iconView);
        sendEmptyMessageDelayed(SubCheckPlayControlTemplate9.ROTATE_MESSAGE, 10L);
    }
}
