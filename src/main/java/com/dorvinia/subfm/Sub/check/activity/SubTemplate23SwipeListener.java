/*
 * Moves the home page's currentIndex through radioIds on swipes, right toward lower indices and
 * left toward higher ones, and redraws only when the index moves.
 */
package com.dorvinia.subfm.Sub.check.activity;

import com.dorvinia.subfm.Sub.views.SwipeCallback;

final class SubTemplate23SwipeListener implements SwipeCallback {
    final SubTemplate23HomePage page;

    SubTemplate23SwipeListener(SubTemplate23HomePage subTemplate23HomePage) {
        this.page = subTemplate23HomePage;
    }

    @Override
    public final void onSwipeRight() {
        // At the first item the index is held at 0 and nothing redraws.
        if (this.page.currentIndex <= 0) {
            this.page.currentIndex = 0;
            return;
        }
        this.page.currentIndex--;
        this.page.renderCurrentView();
    }

    @Override
    public final void onSwipeLeft() {
        // At the last item the index is held at size minus 1; with an empty list this sets it to
        // -1.
        if (this.page.currentIndex >= this.page.radioIds.size() - 1) {
            this.page.currentIndex = this.page.radioIds.size() - 1;
            return;
        }
        this.page.currentIndex++;
        this.page.renderCurrentView();
    }
}
