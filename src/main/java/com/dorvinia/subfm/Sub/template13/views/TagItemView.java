/*
 * Tag cell showing a name and a cover picked by drawable name. Tapping it opens the group screen
 * for its tag through TagItemClickListener.
 */
package com.dorvinia.subfm.Sub.template13.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvinia.subfm.App;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.util.StringUtils;

public final class TagItemView extends RelativeLayout {
   /**
    * Read by TagItemClickListener when tapped; null until setTagName runs.
    */
   String tagName;
   Context context;
   private TextView nameView;
   private ImageView coverView;

   public TagItemView(Context context) {
      this(context, (byte) 0);
   }

   private TagItemView(Context context, byte b) {
      super(context, null);
      this.context = context;
      inflate(context, R.layout.item_tem13_tag_view, this);
      this.nameView = (TextView) this.findViewById(R.id.text_tag);
      this.coverView = (ImageView) this.findViewById(R.id.image_tag_cover);
      this.setOnClickListener(new TagItemClickListener(this));
   }

   public final void setCover(String name) {
      if(this.coverView != null && !StringUtils.isEmpty(name)) {
         // Finds the cover by resource name in the app package; getIdentifier returns 0 when no
         // drawable has that name.
         int resId = this.getResources().getIdentifier(name, "drawable", App.packageName);
         this.coverView.setImageResource(resId);
      }
   }

   public final void setTagName(String name) {
      if(this.nameView != null) {
         this.tagName = name;
         this.nameView.setText(name);
      }
   }
}
