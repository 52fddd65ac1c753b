package com.dorvinia.subfm.Sub.check.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.Sub.check.activity.BaseRadioActivity;
import com.dorvinia.subfm.Sub.check.activity.SubCheckVicePlayControl4;
import com.dorvinia.subfm.Sub.check.adapters.CardRowModel;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.notification.Observer;
import com.dorvinia.subfm.util.StringUtils;

import lorrotix.fangfa.R;

/**
 * Description: 模板 2-4 的一行两张电台卡片（封面、名字、节目数）；点卡片播放该电台并打开副播放界面
 */
public final class CardRowView extends LinearLayout implements View.OnClickListener, Observer {

	private final View[] cards = new View[2];
	private CardRowModel itemModel;

	public CardRowView(Context context) {
		super(context);
		for (int i = 0; i < cards.length; i++) {
			cards[i] = inflate(context, R.layout.aa_check_list_template4_item, null);
			cards[i].setOnClickListener(this);
			addView(cards[i], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
		}
		AppContext.getNotificationCenter().addObserver("radio_update_key", this);
	}

	public void setItemModel(CardRowModel itemModel) {
		this.itemModel = itemModel;
		for (int i = 0; i < cards.length; i++) {
			Album album = AppContext.getStorage().radioStorage.getRadio(itemModel.radioIds[i]);
			cards[i].setVisibility(itemModel.radioIds[i] > 0 ? VISIBLE : INVISIBLE);
			ImageView cover = (ImageView) cards[i].findViewById(R.id.item);
			cover.setImageResource(R.drawable.a_default_radio_list_cover);
			((TextView) cards[i].findViewById(R.id.name)).setText(album != null ? StringUtils.toDisplayText(album.name) : "");
			((TextView) cards[i].findViewById(R.id.program)).setText(album != null ? String.format(getContext().getString(
					R.string.radio_list_item_program_content), StringUtils.formatCount(album.programCount)) : "");
			if (album != null && album.cover != null && !StringUtils.isEmpty(album.cover.thumb.url))
				ImageLoader.getInstance().displayImage(album.cover.thumb.url, cover);
		}
	}

	@Override
	public void onClick(View v) {
		long radioId = itemModel == null ? 0 : itemModel.radioIds[v == cards[0] ? 0 : 1];
		if (radioId > 0) {
			BaseRadioActivity.playRadio(radioId);
			getContext().startActivity(SubCheckVicePlayControl4.createIntent(getContext(), radioId));
		}
	}

	@Override
	public Context getObserverContext() {
		return getContext();
	}

	@Override
	public void onUpdate(String key, Object data) {
		if (itemModel != null)
			setItemModel(itemModel);
	}
}
