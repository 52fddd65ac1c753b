/*
 * Header holding a navigation tab group whose tab titles come from a string array resource. Tab
 * changes go through NavHeaderListener to the ChangeIndexListener given to setChangeIndexListener.
 * That listener may be set after construction, because NavHeaderListener reads the field on every
 * change.
 */
package com.dorvinia.subfm.Sub.template13.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.views.IndexChangeListener;
import com.dorvinia.subfm.Sub.views.NAVGroupLayout;

@SuppressLint({"ResourceAsColor"})
public class SubNavHeaderView extends RelativeLayout {
   public NAVGroupLayout navGroup;
   private ImageView iconView;
   // Package-visible so NavHeaderListener can read it; null until set.
   ChangeIndexListener changeIndexListener;
   private IndexChangeListener navListener = new NavHeaderListener(this);

   public SubNavHeaderView(Context context) {
      this(context, null);
   }

   public SubNavHeaderView(Context context, AttributeSet attrs) {
      super(context, attrs);
      inflate(context, R.layout.item_tem13_nav_header_view, this);
      this.navGroup = (NAVGroupLayout) this.findViewById(R.id.group_nav);
      this.iconView = (ImageView) this.findViewById(R.id.icon_view);
      this.navGroup.setTitleColor(getResources().getColor(R.color.subpage_tab_text));
      String[] items = this.getResources().getStringArray(R.array.sub_672_nav_tab_items);
      // Passes navListener rather than changeIndexListener, so the tabs work even before a
      // listener is set.
      this.navGroup.setTabs(items, this.navListener);
   }

   public void setChangeIndexListener(ChangeIndexListener listener) {
      this.changeIndexListener = listener;
   }
}
