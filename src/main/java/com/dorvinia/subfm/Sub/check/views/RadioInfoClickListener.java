/*
 * Click listener for RadioInfoView. It opens the radio info screen for the radio id the view holds
 * at click time, passing 0 as the intent's last argument.
 */
package com.dorvinia.subfm.Sub.check.views;

import android.view.View;

import com.dorvinia.subfm.Sub.check.activity.SubTemplate20RadioInfoActivity;

/*package-local*/final class RadioInfoClickListener implements View.OnClickListener {
    /*package-local*/final RadioInfoView radioInfoView;

    /*package-local*/RadioInfoClickListener(RadioInfoView radioInfoView) {
        this.radioInfoView = radioInfoView;
    }

    @Override
    public void onClick(View v) {
        radioInfoView.getContext().startActivity(SubTemplate20RadioInfoActivity.createIntent(radioInfoView.getContext(), radioInfoView.radioId, 0));
    }

}
