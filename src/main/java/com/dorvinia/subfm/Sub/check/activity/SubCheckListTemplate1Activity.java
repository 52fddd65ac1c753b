/*
 * Shows a pull-to-refresh list of image items under a title bar and starts loading from a runnable
 * posted 500 ms after creation. listView and mAdapter are not declared here, so they are inherited
 * from BaseSubCheckActivity, and this activity registers itself as the list's refresh listener.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.os.Bundle;

import com.dorvinia.subfm.LizhiFMApplication;
import com.dorvinia.subfm.Sub.check.ImageItemAdapter;
import com.dorvinia.subfm.Sub.views.SubTitleView;
import com.dorvinia.subfm.views.RefreshListView;

public class SubCheckListTemplate1Activity extends BaseSubCheckActivity {
    private SubTitleView titleView;
    RefreshListView listView2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903042);

        titleView = (SubTitleView)findViewById(2131230743);
        titleView.setTitle(getResources().getString(2131296270));

        // The inherited listView is set first and listView2 then points at the same widget, so
        // calls through either name configure one list.
        this.listView = (RefreshListView) findViewById(2131230744);
        listView2= listView;
        listView2.setXListViewListener(this);
        // Pull-up load-more is switched off; refresh callbacks still reach this activity through
        // the listener set above.
        listView2.setPullLoadEnable(false);

        mAdapter = new ImageItemAdapter(this);
        listView.setAdapter(mAdapter);
        
        listView.setOnItemClickListener(new RadioTemplate1ItemClickListener(this));

        // The load waits 500 ms on the application's main handler, so it runs after onCreate
        // returns, while initSearchQueue runs right away in this call.
        LizhiFMApplication.mainHandler.postDelayed(new Template1LoadRunnable(this), 500L);
        initSearchQueue();

    }
}
