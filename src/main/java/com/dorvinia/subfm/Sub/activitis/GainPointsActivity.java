package com.dorvinia.subfm.Sub.activitis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dorvinia.subfm.Sub.history.DownloadAdapter;
import com.dorvinia.subfm.Sub.history.ItemActionListener;
import com.dorvinia.subfm.Sub.promo.UpdateHelper;
import com.dorvinia.subfm.Sub.routing.SubTextConfig;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.model.Episode;
import com.dorvinia.subfm.util.ActivityIntentBuilder;
import com.dorvinia.subfm.util.StringUtils;

import lorrotix.fangfa.R;

/**
 * Description: 赚取积分界面：分享节目，以及安装推荐的应用（只有服务器推广的完整版客户端），已安装的可以打开
 */
public class GainPointsActivity extends BaseActivity implements ItemActionListener {

	private DownloadAdapter adapter;

	public static Intent createIntent(Context context) {
		return new ActivityIntentBuilder(context, GainPointsActivity.class).intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_gain_point_activity);
		findViewById(R.id.sub_gain_point_share_btn).setOnClickListener(new ShareProgramClickListener(this));
		ListView listView = (ListView) findViewById(R.id.sub_gain_point_listview);
		// Header is not selectable, so item positions are shifted by one.
		listView.addHeaderView(getLayoutInflater().inflate(R.layout.gain_point_list_header_view, listView, false), null, false);
		adapter = new DownloadAdapter(this);
		adapter.listener = this;
		String url = SubTextConfig.getAppDownUrl();
		String packageName = SubTextConfig.getAppDownPackage();
		// The app row appears when either the download url or the package name is set.
		if (!StringUtils.isEmpty(url) || !StringUtils.isEmpty(packageName)) {
			Episode app = new Episode();
			app.title = getString(R.string.lizhi_app_name);
			// duration carries the subtitle text here, not a length.
			app.duration = getString(R.string.about_update_to_full_editon);
			app.status = 5;
			app.packageName = packageName;
			adapter.items.add(app);
		}
		listView.setAdapter(adapter);
	}

	/** 从别的应用回来时刷新安装状态 */
	@Override
	protected void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
	}

	/** 打开已安装的应用 */
	@Override
	public void onPlay(Episode episode) {
		// Both row buttons do the same thing; UpdateHelper decides between launching and
		// installing.
		UpdateHelper.launchOrInstall(this);
	}

	/** 下载安装应用 */
	@Override
	public void onDelete(Episode episode) {
		UpdateHelper.launchOrInstall(this);
	}
}
