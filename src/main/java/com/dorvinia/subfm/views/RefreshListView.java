package com.dorvinia.subfm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import lorrotix.fangfa.R;

/**
 * Description: 下拉刷新、上拉加载更多的列表（XListView），头部显示上次刷新时间
 */
public class RefreshListView extends ListView {
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;
	private static final int SCROLL_DURATION = 400;
	private static final float OFFSET_RATIO = 1.8F;

	private float lastY = -1;
	private Scroller scroller;
	private boolean scrollBackHeader;
	private XListViewListener listener;

	private LinearLayout headerView;
	private View headerContainer;
	private View headerContent;
	private TextView headerHint;
	private TextView headerTime;
	private View headerProgress;
	private int headerHeight;
	private boolean enablePullRefresh = true;
	private boolean pullRefreshing;

	private View footerView;
	private View footerContent;
	private TextView footerHint;
	private View footerProgress;
	private int pullLoadDelta;
	private boolean enablePullLoad;
	private boolean pullLoading;
	private boolean footerAdded;

	public RefreshListView(Context context) {
		super(context);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		float density = getResources().getDisplayMetrics().density;
		headerHeight = (int) (60 * density);
		pullLoadDelta = (int) (50 * density);

		// 头部：高度随下拉变化的容器，内容贴在底部
		headerView = new LinearLayout(context);
		headerView.setGravity(android.view.Gravity.BOTTOM);
		headerContainer = inflate(context, R.layout.xlistview_header, null);
		headerView.addView(headerContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		headerContent = headerContainer.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) headerContainer.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) headerContainer.findViewById(R.id.xlistview_header_time);
		headerProgress = headerContainer.findViewById(R.id.xlistview_header_progressbar);
		addHeaderView(headerView);

		footerView = inflate(context, R.layout.xlistview_footer, null);
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = footerView.findViewById(R.id.xlistview_footer_progressbar);
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 页脚须在设置adapter之前加入
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	// 每次加载完成后调用方据是否还有数据重新设置，同时结束“加载中”
	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (enable) {
			pullLoading = false;
			footerContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
			footerContent.setOnClickListener(new LoadMoreClickListener(this));
		} else {
			footerContent.setVisibility(View.GONE);
			footerContent.setOnClickListener(null);
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	// 代码触发一次下拉刷新
	public void startRefresh() {
		if (!enablePullRefresh || pullRefreshing)
			return;
		pullRefreshing = true;
		setHeaderState(STATE_LOADING);
		setHeaderHeight(headerHeight);
		if (listener != null)
			listener.onRefresh();
	}

	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	void startLoadMore() {
		if (!enablePullLoad || pullLoading)
			return;
		pullLoading = true;
		setFooterState(STATE_LOADING);
		if (listener != null)
			listener.onLoadMore();
	}

	private void setHeaderState(int state) {
		headerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		headerHint.setText(state == STATE_LOADING ? R.string.xlistview_header_hint_loading
				: state == STATE_READY ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
	}

	private void setFooterState(int state) {
		footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		footerHint.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		footerHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
	}

	private int getHeaderHeight() {
		return headerContainer.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerContainer.getLayoutParams();
		params.height = Math.max(0, height);
		headerContainer.setLayoutParams(params);
	}

	private int getFooterMargin() {
		return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterMargin(int margin) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
		params.bottomMargin = Math.max(0, margin);
		footerContent.setLayoutParams(params);
	}

	private void resetHeaderHeight() {
		int height = getHeaderHeight();
		if (height == 0 || (pullRefreshing && height <= headerHeight))
			return;
		int finalHeight = pullRefreshing ? headerHeight : 0;
		scrollBackHeader = true;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void resetFooterHeight() {
		int margin = getFooterMargin();
		if (margin > 0) {
			scrollBackHeader = false;
			scroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1)
			lastY = ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (enablePullRefresh && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RATIO));
				if (!pullRefreshing)
					setHeaderState(getHeaderHeight() > headerHeight ? STATE_READY : STATE_NORMAL);
				setSelection(0);
			} else if (enablePullLoad && getLastVisiblePosition() == getCount() - 1 && (getFooterMargin() > 0 || deltaY < 0)) {
				setFooterMargin(getFooterMargin() - (int) (deltaY / OFFSET_RATIO));
				if (!pullLoading)
					setFooterState(getFooterMargin() > pullLoadDelta ? STATE_READY : STATE_NORMAL);
			}
			break;
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (enablePullRefresh && !pullRefreshing && getHeaderHeight() > headerHeight) {
					pullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (listener != null)
						listener.onRefresh();
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == getCount() - 1) {
				if (getFooterMargin() > pullLoadDelta)
					startLoadMore();
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollBackHeader)
				setHeaderHeight(scroller.getCurrY());
			else
				setFooterMargin(scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}
}
