/*
 * Shows the first 20 radio IDs from local storage in a grid list with row count 2, with both pull
 * gestures disabled and an item click listener attached. It requests a page of 20 from
 * BaseRadioActivity. In the same call it fills a Sub.check.adapters.RadioIdAdapter from
 * radioStorage and sets a string resource as emptyView's text.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.Sub.check.adapters.RadioIdAdapter;
import com.dorvinia.subfm.views.PullUpRefreshPullDownLoadingListGrid;

import java.util.List;

public class SubCheckListTemplate5Activity extends BaseRadioActivity {
    private PullUpRefreshPullDownLoadingListGrid listGrid;
    private TextView emptyView;
    RadioIdAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903051);
        listGrid = (PullUpRefreshPullDownLoadingListGrid) findViewById(2131230739);
        emptyView = (TextView) findViewById(2131230756);
        emptyView.setText(getResources().getString(2131296256));
        listGrid.setRowCount(2);
        // Load-more and refresh are both disabled, so this activity never registers an XListView
        // listener on the grid.
        listGrid.setPullLoadEnable(false);
        listGrid.setPullRefreshEnable(false);
        listGrid.setOnItemClickListener(new RadioTemplate5ItemClickListener(this));
        loadRadioPage(20);
        adapter = new RadioIdAdapter(this);
        // Reads 20 entries from offset 0, the same page size requested from loadRadioPage just
        // above.
        List news = AppContext.getStorage().radioStorage.getRadioIds(0, 20);
        adapter.setItems(news);
        listGrid.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
