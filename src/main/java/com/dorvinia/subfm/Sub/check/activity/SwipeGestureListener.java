/*
 * Maps swipes on the base play-control activity to playback: a right swipe calls playNext and a
 * left swipe calls playPrevious, each then logged at error level.
 */
package com.dorvinia.subfm.Sub.check.activity;

import com.dorvinia.subfm.Sub.views.SwipeCallback;
import com.dorvinia.subfm.common.log.Logger;

final class SwipeGestureListener implements SwipeCallback {
    final BasePlayControlActivity activity;

    SwipeGestureListener(BasePlayControlActivity basePlayControlActivity) {
        this.activity = basePlayControlActivity;
    }

    @Override
    public final void onSwipeRight() {
        this.activity.playNext();
        Logger.error("MotionEvent onSwipRigth");
    }

    @Override
    public final void onSwipeLeft() {
        this.activity.playPrevious();
        Logger.error("MotionEvent onSwipLeft");
    }
}
