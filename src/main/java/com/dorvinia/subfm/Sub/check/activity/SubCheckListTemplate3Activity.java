/*
 * Shows a pull-to-refresh list of radio IDs under a title bar, sets a background drawable on the
 * list, and starts loading 500 ms after creation. The inherited listView and mAdapter fields hold
 * the widget and adapter, and no item click listener is registered on the list here.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.os.Bundle;

import com.dorvinia.subfm.LizhiFMApplication;
import com.dorvinia.subfm.Sub.check.RadioIdAdapter;
import com.dorvinia.subfm.Sub.views.SubTitleView;
import com.dorvinia.subfm.views.RefreshListView;

public class SubCheckListTemplate3Activity extends BaseSubCheckActivity {
    private SubTitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903047);

        titleView = (SubTitleView)findViewById(2131230743);
        titleView.setTitle(getResources().getString(2131296270));

        this.listView = (RefreshListView) findViewById(2131230744);
        this.listView.setXListViewListener(this);
        this.listView.setPullLoadEnable(false);
        this.listView.setBackgroundResource(2130837513);

        // This RadioIdAdapter is imported from Sub.check, not from Sub.check.adapters, which holds
        // a different class.
        this.mAdapter = new RadioIdAdapter(this);
        this.listView.setAdapter(mAdapter);

        LizhiFMApplication.mainHandler.postDelayed(new Template3LoadRunnable(this), 500L);
        initSearchQueue();
    }
}
