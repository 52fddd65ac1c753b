/*
 * Title bar with a left icon and a title text, inflated from its own layout. Callers set the title
 * and the icon's click handler through the two setters.
 */
package com.dorvinia.subfm.Sub.template13.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lorrotix.fangfa.R;

public class SubTem13HeaderView extends RelativeLayout {
   private TextView titleView;
   private ImageView leftIcon;

   public SubTem13HeaderView(Context context) {
      this(context, null);
   }

   public SubTem13HeaderView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // inflate attaches the layout to this view, so the lookups below find its children and the
      // setters can use them directly.
      inflate(context, R.layout.item_sub_tem13_header_view, this);
      this.leftIcon = (ImageView) this.findViewById(R.id.image_left_icon);
      this.titleView = (TextView) this.findViewById(R.id.text_title);
   }

   public void setLeftIconClickListener(OnClickListener listener) {
      this.leftIcon.setOnClickListener(listener);
   }

   public void setTitle(String title) {
      this.titleView.setText(title);
   }
}
