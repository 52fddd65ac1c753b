package com.dorvinia.subfm.Sub.fragments;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.Sub.history.DownloadedListAdapter;
import com.dorvinia.subfm.activities.fragments.base.BaseFragment;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.model.Download;
import com.dorvinia.subfm.model.DownloadItem;
import com.dorvinia.subfm.util.database.DownloadListener;
import com.dorvinia.subfm.views.SelectionCallback;

import java.util.ArrayList;
import java.util.List;

import lorrotix.fangfa.R;

/**
 * Description: 首页的已下载节目：按下载日期分组，点播放按钮离线播放（特殊电台 2），编辑时勾选后删除节目与文件
 */
public final class DownloadListFragment extends BaseFragment implements SelectionCallback, DownloadListener, View.OnClickListener,
		Handler.Callback {

	private DownloadedListAdapter adapter;
	private TextView editText;
	private View bottomMenu;
	private CheckBox selectAllBox;
	/**
	 * Bound to the main looper, so the delete-finished message is handled on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper(), this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.sub_download_list_framgment, container, false);
		ListView listView = (ListView) view.findViewById(R.id.downloaded_list);
		listView.setEmptyView(view.findViewById(R.id.downloaded_list_empty_view));
		adapter = new DownloadedListAdapter(getActivity(), this);
		listView.setAdapter(adapter);
		editText = (TextView) view.findViewById(R.id.sub_download_list_edit_text);
		editText.setOnClickListener(this);
		bottomMenu = view.findViewById(R.id.view_downloaded_bottom_menu);
		selectAllBox = (CheckBox) view.findViewById(R.id.collect_downloaded_list_select_all_checkbox);
		selectAllBox.setOnClickListener(this);
		view.findViewById(R.id.collect_downloaded_list_delete_btn).setOnClickListener(this);
		// Registered when the view is created and removed only in onDestroy.
		AppContext.getStorage().downloadStorage.addListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilt on every resume, so downloads that finished while away appear.
		reload();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppContext.getStorage().downloadStorage.removeListener(this);
	}

	/** 下载完成的节目，最新的在前 */
	private void reload() {
		List items = new ArrayList();
		for (Object object : AppContext.getStorage().downloadStorage.getAll()) {
			// Only downloads with status 8 are listed; all others are skipped.
			if (((Download) object).status == 8) {
				DownloadItem item = new DownloadItem();
				item.download = (Download) object;
				items.add(item);
			}
		}
		adapter.items = items;
		// Replacing the list drops every selection, so the count and the select-all box are reset
		// along with it.
		adapter.selectedCount = 0;
		selectAllBox.setChecked(false);
		// Headers are rebuilt from the new items before the list is redrawn.
		adapter.updateDateHeaders();
		adapter.notifyDataSetChanged();
	}

	private void setEditMode(boolean editMode) {
		adapter.setEditMode(editMode);
		editText.setText(editMode ? R.string.sub_download_list_finish : R.string.sub_download_list_edit);
		bottomMenu.setVisibility(editMode ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View view) {
		if (view == editText) {
			// Selection is cleared on every edit toggle, so each mode starts with nothing checked.
			adapter.selectAll(false);
			setEditMode(!adapter.editMode);
		} else if (view == selectAllBox) {
			adapter.selectAll(selectAllBox.isChecked());
			adapter.notifyDataSetChanged();
		} else {
			// Any other click is treated as delete, the only other view wired to this listener.
			// The whole list is passed, and message 0 on handler reports completion.
			adapter.deleteDownloads(adapter.items, handler, 0);
		}
	}

	/** 删除完成 */
	@Override
	public boolean handleMessage(Message msg) {
		reload();
		return true;
	}

	/** 行的播放按钮：离线播放这个节目 */
	@Override
	public void onPositionSelected(int position) {
		// Plays from radio 2 with the program id of this row.
		PlayListManager.playRadioProgram(2, 2L, ((DownloadItem) adapter.getItem(position)).download.programId);
		// Redraws the rows so the change shows after play starts.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onSelectionToggled(boolean allSelected) {
		selectAllBox.setChecked(allSelected);
	}

	@Override
	public void onDeleted(long programId) {
		// Deletion and completion change which rows exist, so both rebuild the list.
		reload();
	}

	@Override
	public void onChanged(long programId) {
	}

	@Override
	public void onPaused() {
	}

	@Override
	public void onCompleted(long programId) {
		reload();
	}

	@Override
	public void onItemUpdated(Download download) {
		// Progress updates patch a single row instead of rebuilding the list.
		adapter.updateDownload(download);
	}
}
