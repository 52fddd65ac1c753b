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
import com.dorvinia.subfm.Sub.history.HistoryListAdapter;
import com.dorvinia.subfm.Sub.views.SubHistoryListItem;
import com.dorvinia.subfm.activities.fragments.base.BaseFragment;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.audioengine.playlist.PlayListListener;
import com.dorvinia.subfm.model.HistoryItem;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.views.SelectionCallback;

import java.util.ArrayList;

import lorrotix.fangfa.R;

/**
 * Description: 首页的播放历史：最近播放的在前，点播放按钮播放（当前节目则暂停或继续），编辑时勾选后删除
 */
public final class PlayHistoryFragment extends BaseFragment implements SelectionCallback, PlayListListener, View.OnClickListener,
		Handler.Callback {

	private HistoryListAdapter adapter;
	private TextView editText;
	private View bottomMenu;
	private CheckBox selectAllBox;
	/**
	 * Tracked here instead of being read from the adapter, and flipped only by the edit click.
	 */
	private boolean editMode;
	private final Handler handler = new Handler(Looper.getMainLooper(), this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.activity_play_history_list, container, false);
		ListView listView = (ListView) view.findViewById(R.id.play_history_list);
		listView.setEmptyView(view.findViewById(R.id.play_history_empty_view));
		adapter = new HistoryListAdapter(getActivity(), this);
		listView.setAdapter(adapter);
		editText = (TextView) view.findViewById(R.id.sub_playhistory_edit);
		view.findViewById(R.id.sub_playhistory_edit_layout).setOnClickListener(this);
		bottomMenu = view.findViewById(R.id.history_list_bottom_view);
		selectAllBox = (CheckBox) view.findViewById(R.id.sub_history_list_select_all_checkbox);
		selectAllBox.setOnClickListener(this);
		view.findViewById(R.id.sub_history_list_delete_text).setOnClickListener(this);
		PlayListManager.addListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		reload();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PlayListManager.removeListener(this);
	}

	private void reload() {
		// A fresh list, so reloading replaces the rows instead of appending to them.
		adapter.items = new ArrayList();
		adapter.selectedCount = 0;
		selectAllBox.setChecked(false);
		adapter.addItems(AppContext.getStorage().playRadioDao.getPlayedPrograms());
	}

	@Override
	public void onClick(View view) {
		if (view == selectAllBox) {
			adapter.selectAll(selectAllBox.isChecked());
			adapter.notifyDataSetChanged();
		} else if (view.getId() == R.id.sub_history_list_delete_text) {
			adapter.deleteSelected(adapter.items, handler, 0);
		} else {
			// Any other click is the edit layout: it flips edit mode and clears all checks first.
			editMode = !editMode;
			adapter.selectAll(false);
			selectAllBox.setChecked(false);
			adapter.setEditMode(editMode);
			editText.setText(editMode ? R.string.sub_history_list_finish : R.string.sub_history_list_edit);
			bottomMenu.setVisibility(editMode ? View.VISIBLE : View.GONE);
		}
	}

	/** 删除完成 */
	@Override
	public boolean handleMessage(Message msg) {
		// Only the select-all box is reset here; the list is not reloaded.
		selectAllBox.setChecked(false);
		return true;
	}

	/** 行的播放按钮 */
	@Override
	public void onPositionSelected(int position) {
		Program program = ((HistoryItem) adapter.getItem(position)).programItem;
		// Tapping the current program pauses or resumes it; any other program starts from its
		// radio's list.
		if (SubHistoryListItem.isCurrentProgram(program.id))
			AppContext.getPlayer().togglePlay();
		else
			PlayListManager.playProgramInList(program.radioId, program.id);
	}

	@Override
	public void onSelectionToggled(boolean allSelected) {
		selectAllBox.setChecked(allSelected);
	}

	/** 换了节目：刷新列表，新播放的节目排到最前 */
	@Override
	public void onProgramChanged(boolean goNext, long radioId, Program program) {
		// Skipped in edit mode because reload drops the user's checks.
		if (!editMode)
			reload();
	}

	/**
	 * Left empty; only the radio-aware overload refreshes the list.
	 */
	@Override
	public void onProgramChanged(boolean isPlaying, Program program) {
	}
}
