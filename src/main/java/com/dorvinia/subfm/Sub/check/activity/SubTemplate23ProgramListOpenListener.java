/*
 * Click handler that opens the program list for the home page's currentRadioId, which is read at
 * click time, so the list follows the radio the page shows at that moment.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;

final class SubTemplate23ProgramListOpenListener implements View.OnClickListener {
    final SubTemplate23HomePage page;

    SubTemplate23ProgramListOpenListener(SubTemplate23HomePage subTemplate23HomePage) {
        this.page = subTemplate23HomePage;
    }

    @Override
    public final void onClick(View view) {
        this.page.startActivity(SubTemplate23ProgramListActivity.newIntent(this.page, this.page.currentRadioId));
    }
}
