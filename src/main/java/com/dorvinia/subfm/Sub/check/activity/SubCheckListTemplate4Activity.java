/*
 * Shows the first 20 radio IDs from local storage in a plain ListView through a RadioPairAdapter.
 * It asks BaseRadioActivity to load a page of 20, then fills the adapter from radioStorage within
 * the same onCreate call.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.Sub.check.adapters.RadioPairAdapter;

import java.util.List;

public class SubCheckListTemplate4Activity extends BaseRadioActivity {
    private ListView listView;
    private RadioPairAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903049);
        listView = (ListView) findViewById(2131230739);
        loadRadioPage(20);
        adapter = new RadioPairAdapter(this);
        // Reads 20 entries starting at offset 0, the same page size passed to loadRadioPage. The
        // raw List goes straight to the adapter.
        List news = AppContext.getStorage().radioStorage.getRadioIds(0, 20);
        adapter.setItems(news);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
