package com.dorvinia.subfm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.model.Download;
import com.dorvinia.subfm.model.DownloadItem;
import com.dorvinia.subfm.model.Program;

import lorrotix.fangfa.R;

/**
 * Description: 已下载列表的一行（sub_downloaded_list_item 的根视图）：播放按钮报告行号，编辑时的勾选报告选中与否
 */
public class DownloadedListItem extends RelativeLayout {

	public DownloadItem item;
	public TextView titleView;
	public TextView dateView;
	public TextView durationView;
	public ImageView stateIcon;
	public ImageView actionButton;
	public DownloadBtn downloadBtn;
	public boolean newFlag;
	private SelectionCallback checkChangeListener;

	/** 下载按钮按下载的状态显示进度或“已下载” */
	public final DownloadBtn.ViewsRender downloadViewsRender = new DownloadBtn.ViewsRender() {
		@Override
		public void render(DownloadBtn button, Download download) {
			// Status 8, or a size of 0 or less, shows "Downloaded", which also avoids dividing by
			// zero. Otherwise 3000000 of 12000000 shows "25%". Multiplying by 100L keeps the
			// product in long.
			button.setText(download.status == 8 || download.size <= 0 ? getResources().getString(R.string.sub_download_title_bar_downloaded)
					: (int) (download.currentSize * 100L / download.size) + "%");
		}
	};

	/** 播放按钮：报告它的行号 */
	public final View.OnClickListener actionClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The view's tag must be the Integer row position, or this cast fails.
			if (checkChangeListener != null)
				checkChangeListener.onPositionSelected(((Integer) view.getTag()).intValue());
		}
	};

	/** 编辑时的勾选 */
	public final View.OnClickListener checkClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The item's selected flag is flipped first, and both the icon and the callback then
			// follow the new value.
			item.selected = !item.selected;
			((ImageView) view).setImageResource(item.selected ? R.drawable.a_btn_selected : R.drawable.a_btn_optional);
			if (checkChangeListener != null)
				checkChangeListener.onSelectionToggled(item.selected);
		}
	};

	public DownloadedListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 这个节目正在播放 */
	public static boolean isPlaying(long programId) {
		Program program = PlayListManager.getPlayer().getCurrentProgram();
		// A matching id alone is not enough: the player must also be playing, so a paused program
		// counts as not playing.
		return program != null && program.id == programId && PlayListManager.isPlaying();
	}

	public void setPlaying(boolean playing) {
		stateIcon.setVisibility(playing ? View.VISIBLE : View.GONE);
	}

	/** 新下载完、还没听过的节目标题加粗 */
	public void updateNewFlag(boolean isNew) {
		titleView.getPaint().setFakeBoldText(isNew);
	}

	public void setCheckChangeListener(SelectionCallback listener) {
		this.checkChangeListener = listener;
	}
}
