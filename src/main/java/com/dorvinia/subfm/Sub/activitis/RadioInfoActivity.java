package com.dorvinia.subfm.Sub.activitis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.Sub.views.SubTitleView;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.activities.adapter.ProgramListAdapter;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.proto.PlaybackSession;
import com.dorvinia.subfm.proto.ResponseMessage;
import com.dorvinia.subfm.protocol.PlayerResponse;
import com.dorvinia.subfm.protocol.ResponseParser;
import com.dorvinia.subfm.service.NetworkTask;
import com.dorvinia.subfm.service.RequestListener;
import com.dorvinia.subfm.service.request.ProgramListRequest;
import com.dorvinia.subfm.sync.GroupInfoRequest;
import com.dorvinia.subfm.sync.ProgramInfoRequest;
import com.dorvinia.subfm.util.ActivityIntentBuilder;
import com.dorvinia.subfm.util.StringUtils;
import com.dorvinia.subfm.views.LoadingFooterView;

import lorrotix.fangfa.R;

/**
 * Description: 电台详情：电台信息（命令字 0x36）与分页的节目列表（0x37），点节目播放
 */
public class RadioInfoActivity extends BaseActivity implements RequestListener {

	private static final int PAGE_SIZE = 10;

	private long radioId;
	/** 0 自有服务器, 1 喜马拉雅, 2 蜻蜓：只有自有服务器的电台向服务器取信息 */
	private int platform;
	private SubTitleView titleView;
	private ImageView coverView;
	private TextView introView;
	private LoadingFooterView footer;
	private ProgramListAdapter adapter;
	private ProgramInfoRequest infoRequest;
	private GroupInfoRequest pageRequest;
	private boolean loading;
	private boolean lastPage;

	public static Intent createIntent(Context context, long radioId, int platform) {
		return new ActivityIntentBuilder(context, RadioInfoActivity.class).putExtra("key_radio_id", radioId)
				.putExtra("key_platform", platform).intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fminfo);
		radioId = getIntent().getLongExtra("key_radio_id", 0L);
		platform = getIntent().getIntExtra("key_platform", 0);
		if (radioId <= 0) {
			finish();
			return;
		}

		titleView = (SubTitleView) findViewById(R.id.header);
		titleView.setLeftButtonOnClickListener(new RadioInfoBackListener(this));
		View detailView = View.inflate(this, R.layout.view_fminfo_detail_list_item, null);
		coverView = (ImageView) detailView.findViewById(R.id.fminfo_detail_item_img_jacket_cover);
		introView = (TextView) detailView.findViewById(R.id.fminfo_detail_item_text_intro);
		footer = new LoadingFooterView(this);
		footer.setVisibility(View.GONE);
		adapter = new ProgramListAdapter(this, radioId, null);
		ListView listView = (ListView) findViewById(R.id.fminfo_listview);
		listView.addHeaderView(detailView, null, false);
		listView.addFooterView(footer, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RadioInfoProgramClickListener(this));

		AppContext.getNetwork().addListener(54, this);
		AppContext.getNetwork().addListener(55, this);
		refreshRadio();
		if (platform == 0) {
			// 先取电台信息，存好电台再分页取节目
			Album album = AppContext.getStorage().radioStorage.getRadio(radioId);
			loading = true;
			footer.setVisibility(View.VISIBLE);
			infoRequest = new ProgramInfoRequest(radioId, album != null ? album.radioStamp : 0);
			AppContext.getNetwork().send(infoRequest);
		}
		listView.setOnScrollListener(new RadioInfoScrollListener(this));
	}

	@Override
	protected void onDestroy() {
		AppContext.getNetwork().removeListener(54, this);
		AppContext.getNetwork().removeListener(55, this);
		super.onDestroy();
	}

	private void refreshRadio() {
		Album album = AppContext.getStorage().radioStorage.getRadio(radioId);
		if (album != null) {
			titleView.setTitle(album.name);
			introView.setText(album.intro);
			if (album.cover != null && !StringUtils.isEmpty(album.cover.thumb.url)) {
				ImageLoader.getInstance().displayImage(album.cover.thumb.url, coverView);
			}
		}
	}

	/** 下一页节目：从已有的条数往后取一页 */
	final void loadMore() {
		if (platform != 0 || loading || lastPage) {
			return;
		}
		Album album = AppContext.getStorage().radioStorage.getRadio(radioId);
		loading = true;
		footer.setVisibility(View.VISIBLE);
		pageRequest = new GroupInfoRequest(radioId, adapter.getCount(), PAGE_SIZE, album != null ? album.programStamp : 0);
		AppContext.getNetwork().send(pageRequest);
	}

	@Override
	public void onTaskResult(int errType, int errCode, String errMsg, NetworkTask task) {
		boolean ok = (errType == 0 || errType == 4) && errCode < 249;
		if (task != null && task == infoRequest) {
			infoRequest = null;
			PlaybackSession session = ((PlayerResponse) ((ProgramInfoRequest) task).reqResp.getResponse()).response;
			if (ok && session != null && session.hasRcode() && session.rcode == 0) {
				refreshRadio();
			}
			loading = false;
			loadMore();
		} else if (task != null && task == pageRequest) {
			pageRequest = null;
			GroupInfoRequest request = (GroupInfoRequest) task;
			ResponseMessage response = ((ResponseParser) request.reqResp.getResponse()).response;
			if (ok && response != null && response.hasRcode() && response.rcode == 0) {
				lastPage = response.getProgramsCount() < ((ProgramListRequest) request.reqResp.getRequest()).limit;
				adapter.notifyDataSetChanged();
			} else {
				// 取不到就停在这里，不在每次布局时重发
				lastPage = true;
			}
			loading = false;
			footer.setVisibility(View.GONE);
		}
	}
}
