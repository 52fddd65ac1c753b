package com.dorvinia.subfm.Sub.check;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.util.StringUtils;

/**
 * Adapter that shows each album's cover, name and program count. The item id is used as the album
 * id in radioStorage.
 */
public final class ImageItemAdapter extends CardAdapterBase{

	private Context context;

	public ImageItemAdapter(Context context){
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Views are inflated only when there is no recycled view. The holder goes into the tag
			// so the lookups below run once per view.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.image_item, null);
			holder = new ViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.base_image);
			holder.title = (TextView) convertView.findViewById(R.id.title_text);
			holder.count = (TextView) convertView.findViewById(R.id.count_text);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		long contentId = getItemId(position);
		Album album = AppContext.getStorage().radioStorage.getRadio(contentId);
		// If no album is found, the view is returned untouched, so a recycled view keeps what it
		// showed before.
		if(album != null){
			holder.title.setText(album.name);
			holder.count.setText(String.format(holder.outer.context.getResources().getString(R.string.cotent_text_item_count), album.programCount));
			// The default background is set before any load, so a recycled view never keeps the
			// previous album's cover when this album has no usable URL.
			holder.image.setImageDrawable(holder.outer.context.getResources().getDrawable(R.drawable.common_default_radio_bg));

	        // Every link in the chain may be null. An empty URL also keeps the default image.
	        if (album.cover != null && album.cover.original != null && !StringUtils.isEmpty(album.cover.original.url)) {
	        	ImageLoader.getInstance().displayImage(album.cover.original.url, holder.image);
	        }
		}
		return convertView;
	}

	static final class ViewHolder {
		final ImageItemAdapter outer;
		ImageView image;
		TextView title;
		TextView count;

		ViewHolder(ImageItemAdapter outer) {
			this.outer = outer;
		}
	}
}
