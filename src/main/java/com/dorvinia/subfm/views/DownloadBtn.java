package com.dorvinia.subfm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorvinia.subfm.model.Download;

/**
 * Description: 一个下载的状态，由所在的列表项决定怎样显示
 */
public class DownloadBtn extends TextView {

	/** 按下载的状态设置按钮的样子 */
	public interface ViewsRender {
		void render(DownloadBtn button, Download download);
	}

	private ViewsRender render;

	public DownloadBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDownloadViewsRender(ViewsRender render) {
		this.render = render;
	}

	public void setDownload(Download download) {
		if (render != null)
			render.render(this, download);
	}
}
