/*
 * Builds a radio cover grid. It first asks the base class to load a page of 20 radios, then reads
 * up to 20 stored radio ids. The first three ids go to a header view and the rest go to a
 * CoverGridAdapter. Pull-to-refresh and pull-to-load are both off, so the grid is filled only
 * once, in onCreate.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.os.Bundle;

import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.check.adapters.CoverGridAdapter;
import com.dorvinia.subfm.Sub.check.views.RadioGridView;
import com.dorvinia.subfm.util.DisplayUtil;
import com.dorvinia.subfm.views.PullUpRefreshPullDownLoadingListGrid;

import java.util.ArrayList;
import java.util.List;

public class SubCheckRadioList18Activity extends BaseRadioActivity {

    private PullUpRefreshPullDownLoadingListGrid listView;

    private RadioGridView headerView;

    CoverGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_list);
        listView = (PullUpRefreshPullDownLoadingListGrid) findViewById(R.id.radio_list);
        // One dip is converted to pixels for the screen density. The result serves as both the
        // column margin and the row spacing.
        int padding = DisplayUtil.dipToPx(this, 1.0F);
        listView.setItemColMargin(padding);
        listView.setItemRowSpacing(padding);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setRowCount(3);
        headerView = new RadioGridView(this);
        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(new RadioGridItemClickListener(this));

        loadRadioPage(20);

        adapter = new CoverGridAdapter(this);
        List<Long> radioIds = AppContext.getStorage().radioStorage.getRadioIds(0, 20);
        // the first three radios go to the header, the rest to the grid; fewer than three all go to the grid
        if (radioIds.size() > 2) {
            headerView.radioIds.clear();
            headerView.radioIds.add(radioIds.get(0));
            headerView.radioIds.add(radioIds.get(1));
            headerView.radioIds.add(radioIds.get(2));
            headerView.bindCovers();
        }
        List<Long> ids = new ArrayList<Long>();
        // Example: 20 ids put ids 0 to 2 in the header and 17 in the grid. With only 2 ids the
        // header is left unbound and both ids go to the grid.
        for (int i = radioIds.size() > 2 ? 3 : 0; i < radioIds.size(); i++) {
           ids.add(radioIds.get(i));
        }
        // The items are assigned before setAdapter, so the grid's first layout already sees them.
        adapter.items = ids;
        listView.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every notification-center registration made under this activity, so none of them
        // outlives it.
        AppContext.getNotificationCenter().removeAll(this);
    }
}
