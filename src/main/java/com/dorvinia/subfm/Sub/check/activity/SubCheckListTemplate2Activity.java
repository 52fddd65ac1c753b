/*
 * Shows radio cards in a grid list with row count 2 under a title bar, and starts loading from a
 * runnable posted 500 ms after creation. The inherited listView and mAdapter fields hold the
 * widget and adapter, listGrid is the same widget cast to its grid type, and this activity
 * receives its refresh callbacks.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.os.Bundle;

import com.dorvinia.subfm.LizhiFMApplication;
import com.dorvinia.subfm.Sub.check.RadioCardAdapter;
import com.dorvinia.subfm.Sub.views.SubTitleView;
import com.dorvinia.subfm.views.PullUpRefreshPullDownLoadingListGrid;
import com.dorvinia.subfm.views.RefreshListView;

public class SubCheckListTemplate2Activity extends BaseSubCheckActivity {
    private SubTitleView titleView;
    PullUpRefreshPullDownLoadingListGrid listGrid;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903046);
        
        titleView = (SubTitleView)findViewById(2131230743);
        titleView.setTitle(getResources().getString(2131296270));
        
        this.listView = (RefreshListView) findViewById(2131230744);
        // The widget found above must actually be a PullUpRefreshPullDownLoadingListGrid, or this
        // cast throws ClassCastException. The earlier cast to RefreshListView only succeeds
        // because the grid is also a RefreshListView.
        listGrid = (PullUpRefreshPullDownLoadingListGrid)listView;
        listGrid.setXListViewListener(this);
        listGrid.setPullLoadEnable(false);
        listGrid.setRowCount(2);
        
        mAdapter = new RadioCardAdapter(this);
        listView.setAdapter(mAdapter);
        
        listView.setOnItemClickListener(new RadioTemplate2ItemClickListener(this));
        
        // Loading is posted to the main handler with a 500 ms delay. initSearchQueue has already
        // run in this call by the time it starts.
        LizhiFMApplication.mainHandler.postDelayed(new Template2LoadRunnable(this), 500L);
        initSearchQueue();

    }
}
