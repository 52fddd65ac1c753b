/*
 * Click listener for the first cover of a RadioGridView2; it opens the radio at index 0 through
 * the grid's static openRadio.
 */
package com.dorvinia.subfm.Sub.check.views;

import android.view.View;

final class FirstItemClickListener implements View.OnClickListener {

    final RadioGridView2 owner;

    FirstItemClickListener(RadioGridView2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        RadioGridView2.openRadio(owner, 0);
    }
}
