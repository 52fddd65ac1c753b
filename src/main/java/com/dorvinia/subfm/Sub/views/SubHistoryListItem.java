package com.dorvinia.subfm.Sub.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.model.HistoryItem;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.views.SelectionCallback;

import lorrotix.fangfa.R;

/**
 * Description: 播放历史的一行（frag_history_list_item 的根视图）：播放按钮报告行号，编辑时的勾选报告选中与否
 */
public class SubHistoryListItem extends RelativeLayout {

	public HistoryItem historyItem;
	public ImageView checkImage;
	public ImageView actionImage;
	public TextView nameText;
	public TextView durationText;
	public TextView sourceText;
	public TextView progressText;
	private SelectionCallback checkChangeListener;

	/** 播放按钮：报告它的行号 */
	public final View.OnClickListener actionClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The row position is read from the view's tag, which must hold an Integer. Nothing is
			// reported without a listener.
			if (checkChangeListener != null)
				checkChangeListener.onPositionSelected(((Integer) view.getTag()).intValue());
		}
	};

	/** 编辑时的勾选 */
	public final View.OnClickListener checkClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The flag lives on the HistoryItem, so a recycled row shows its own item's state.
			// historyItem must be set and the clicked view must be an ImageView.
			historyItem.selected = !historyItem.selected;
			((ImageView) view).setImageResource(historyItem.selected ? R.drawable.a_btn_selected : R.drawable.a_btn_optional);
			if (checkChangeListener != null)
				checkChangeListener.onSelectionToggled(historyItem.selected);
		}
	};

	public SubHistoryListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 这个节目是播放器当前的节目 */
	public static boolean isCurrentProgram(long programId) {
		Program program = PlayListManager.getPlayer().getCurrentProgram();
		// Returns false when the player has no current program.
		return program != null && program.id == programId;
	}

	/** 当前节目的名字以选中的颜色显示 */
	public void setCurrent(boolean current) {
		// The colors are the nav bar's selected and unselected colors.
		nameText.setTextColor(getResources().getColor(current ? R.color.sub_navibar_selected_color : R.color.sub_navibar_unselected_color));
	}

	public void setCheckChangeListener(SelectionCallback listener) {
		this.checkChangeListener = listener;
	}
}
