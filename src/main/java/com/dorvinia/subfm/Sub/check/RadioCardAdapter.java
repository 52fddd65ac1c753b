package com.dorvinia.subfm.Sub.check;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.util.DisplayUtil;

/**
 * Card adapter showing album name and program count. The cover view is sized to half the screen
 * width.
 */
public final class RadioCardAdapter extends CardAdapterBase{

	private Context context;

	public RadioCardAdapter(Context context){
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.card_item_content, null);
			holder = new CardViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.title_text);
			holder.count = (TextView) convertView.findViewById(R.id.count_text);
			holder.cover = convertView.findViewById(R.id.cover_view);
			// Sizing happens only at inflation. A recycled view keeps the params it was given
			// then.
			int width = holder.outer.context.getResources().getDisplayMetrics().widthPixels;
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.cover.getLayoutParams();
			// Example: on a 1080 px wide screen, if dipToPx returns 30, the width is 540 - 30 =
			// 510 px and the height is 204 px.
			layoutParams.width = width / 2 - DisplayUtil.dipToPx(holder.outer.context, 10.0F);
			// Height is 40% of the width. The cast truncates any fraction.
			layoutParams.height = (int) (layoutParams.width * 0.4);
			convertView.setTag(holder);
		}else{
			holder = (CardViewHolder)convertView.getTag();
		}
		long contentId = getItemId(position);
		Album album = AppContext.getStorage().radioStorage.getRadio(contentId);
		if(album != null){
			holder.title.setText(album.name);
			holder.count.setText(String.format(holder.outer.context.getResources().getString(R.string.cotent_text_item_count), album.programCount));
		}
		return convertView;
	}

	static final class CardViewHolder {
		final RadioCardAdapter outer;
		TextView title;
		TextView count;
		View cover;

		CardViewHolder(RadioCardAdapter outer) {
			this.outer = outer;
		}
	}
}
