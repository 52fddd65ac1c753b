/*
 * Lists up to 20 stored radios with their covers in a ListView. onCreate asks the base class to
 * load a page of 20 radios, copies the ids currently in storage into the adapter's items, and
 * observes "radio_update_key". onUpdate then redraws the list. onDestroy removes the observer and
 * releases the play-progress view.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.check.adapters.RadioCoverListAdapter;
import com.dorvinia.subfm.Sub.check.views.SubTemplate21PlayProgressView;

import java.util.List;

public class SubTemplate21RadioListActivity extends BaseRadioActivity {
	RadioCoverListAdapter adapter;
	private TextView titleText;
	private ListView listView;
	private SubTemplate21PlayProgressView progressView;
	@Override
	public final void onUpdate(String key, Object obj) {
		// Base handling runs first; the null check guards against an update arriving before the
		// adapter exists.
		super.onUpdate(key, obj);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.template_21_radiolistactivity);
		listView = (ListView) findViewById(R.id.listview);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(getResources().getString(R.string.radio_list));
		progressView = (SubTemplate21PlayProgressView) findViewById(R.id.progress_view);
		listView.setOnItemClickListener(new SubTemplate21RadioItemClickListener(this));
		loadRadioPage(20);
		adapter = new RadioCoverListAdapter(this);
		List<Long> radioIds = AppContext.getStorage().radioStorage.getRadioIds(0, 20);
		for (long radioId : radioIds) {
			// Ids go straight into the adapter's items list, so the notifyDataSetChanged below is
			// needed before the list reflects them.
			adapter.items.add(radioId);
		}
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
		AppContext.getNotificationCenter().addObserver("radio_update_key", this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppContext.getNotificationCenter().removeAll(this);
		progressView.release();
	}
}
