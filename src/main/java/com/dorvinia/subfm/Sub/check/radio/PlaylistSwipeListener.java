/*
 * Swipes cycle through playlistIds with wrap-around and resume the chosen radio's last program
 * through playProgram.
 */
package com.dorvinia.subfm.Sub.check.radio;

import com.dorvinia.subfm.Sub.views.SwipeCallback;
import com.dorvinia.subfm.common.log.Logger;

final class PlaylistSwipeListener implements SwipeCallback {

	final BasePlayerActivity activity;

	PlaylistSwipeListener(BasePlayerActivity baseplayeractivity) {
		activity = baseplayeractivity;
	}

	public final void onSwipeRight() {
		// Moving right from the last index wraps to 0; with 3 ids, index 2 becomes 0.
		if (activity.currentIndex >= activity.playlistIds.size() - 1) {
			activity.currentIndex = 0;
		} else {
			activity.currentIndex++;
		}
		// The range check keeps an empty playlist from playing anything, since the index would end
		// at 0 or -1.
		if (activity.currentIndex >= 0
				&& activity.currentIndex < activity.playlistIds.size()) {
			BasePlayerActivity.playProgram(((Long) activity.playlistIds
					.get(activity.currentIndex)).longValue());
		}
		Logger.verbose("MotionEvent onSwipRigth");
	}

	public final void onSwipeLeft() {
		// Moving left from index 0 wraps to the last index; with 3 ids it becomes 2.
		if (activity.currentIndex <= 0) {
			activity.currentIndex = activity.playlistIds.size() - 1;
		} else {
			activity.currentIndex--;
		}

		if (activity.currentIndex >= 0
				&& activity.currentIndex < activity.playlistIds.size()) {
			BasePlayerActivity.playProgram(((Long) activity.playlistIds
					.get(activity.currentIndex)).longValue());
		}
		Logger.verbose("MotionEvent onSwipLeft");
	}
}
