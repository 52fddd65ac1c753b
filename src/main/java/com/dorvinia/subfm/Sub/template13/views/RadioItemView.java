/*
 * Vertical card showing a stored radio's square cover, name and duration. setRadioId looks the
 * radio up in local storage and fills the views, loading the cover asynchronously through the
 * image loader. onMeasure keeps the cover as wide as the card and equally tall.
 */
package com.dorvinia.subfm.Sub.template13.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.util.StringUtils;

public final class RadioItemView extends LinearLayout {
   private ImageView coverView;
   private TextView titleView;
   private TextView timeView;

   public RadioItemView(Context context) {
      this(context, (byte)0);
   }

   private RadioItemView(Context context, byte b) {
      super(context, null);
      inflate(context, R.layout.item_sub_tem13_radio_view, this);
      this.setOrientation(LinearLayout.VERTICAL);
      this.coverView = (ImageView) this.findViewById(R.id.image_radio_cover);
      this.titleView = (TextView) this.findViewById(R.id.text_radio_title);
      this.timeView = (TextView) this.findViewById(R.id.text_time);
   }

   // Keeps the cover square and as wide as this view.
   @Override
   protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // The second measure pass runs only when the widths differ, so once the cover matches, later
      // passes skip the extra work.
      if(this.coverView.getMeasuredWidth() != this.getMeasuredWidth()) {
         android.view.ViewGroup.LayoutParams params = this.coverView.getLayoutParams();
         params.width = this.getMeasuredWidth();
         params.height = this.getMeasuredWidth();
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }

   }

   public final void setRadioId(long id) {
      Album album = AppContext.getStorage().radioStorage.getRadio(id);
      if (album != null) {
         // The cover stays unchanged when the album has no original cover URL; an id missing from
         // storage leaves all three views as they were.
         if (album.cover != null && album.cover.original != null) {
            String coverUrl = album.cover.original.url;
            if (!StringUtils.isEmpty(coverUrl)) {
               ImageLoader.getInstance().displayImage(coverUrl, this.coverView);
            }
         }

         this.titleView.setText(album.name);
         // The duration is multiplied by 1000 before formatting, so 95 becomes 95000.
         this.timeView.setText(StringUtils.formatTime(album.duration * 1000));
      }

   }
}
