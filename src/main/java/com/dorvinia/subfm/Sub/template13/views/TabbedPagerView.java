/*
 * Tab strip above a pager with swiping turned off, so pages change only through the tabs.
 * Fragments are queued with addTab and handed to a FragmentPageAdapter by initTabs. initTabs must
 * run before a tab tap reaches setTabIndex, which reads fragmentList. A tap flows through
 * TabSwitchListener to setTabIndex, which moves both the strip and the pager. isContentAtTop
 * reports the current page's isAtTop flag.
 */
package com.dorvinia.subfm.Sub.template13.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.Sub.history.FragmentPageAdapter;
import com.dorvinia.subfm.Sub.template13.fragments.BaseTabFragment;
import com.dorvinia.subfm.Sub.views.IndexChangeListener;
import com.dorvinia.subfm.Sub.views.NAVGroupLayout;
import com.dorvinia.subfm.Sub.views.ScrollableViewPager;
import com.dorvinia.subfm.views.ContentViewCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TabbedPagerView extends LinearLayout implements ContentViewCallback {
   public ScrollableViewPager pager;
   /**
    * Null until initTabs fills it from pendingFragments in the same order.
    */
   public List fragmentList;
   /**
    * Fragments in tab order; isContentAtTop indexes this list with curTabIndex.
    */
   public List pendingFragments = new ArrayList();
   private NAVGroupLayout navGroup;
   private TabClickListener tabClickListener;
   private int curTabIndex = 0;

   private IndexChangeListener tabSwitchListener = new TabSwitchListener(this);

   public TabbedPagerView(Context context) {
      this(context, (byte) 0);
   }

   private TabbedPagerView(Context context, byte b) {
      super(context, null);
      this.setOrientation(LinearLayout.VERTICAL);
      inflate(context, R.layout.item_sub_tem13_tabbed_pager, this);
      this.setBackgroundResource(R.color.app_light_white);
      this.navGroup = (NAVGroupLayout) this.findViewById(R.id.group_tab_nav);
      this.pager = (ScrollableViewPager) this.findViewById(R.id.view_pager);
      // Keeps up to two pages on each side of the current one alive instead of recreating them.
      this.pager.setOffscreenPageLimit(2);
      // Swiping is off; only setTabIndex changes the page.
      this.pager.setCanScroll(false);
      String[] items = this.getResources().getStringArray(R.array.sub_tem13_tab_items);
      this.navGroup.setTabs(items, this.tabSwitchListener);
   }

   public final void initTabs() {
      this.fragmentList = new ArrayList();
      Iterator localIterator = this.pendingFragments.iterator();

      while (localIterator.hasNext()) {
         BaseTabFragment baseTabFragment = (BaseTabFragment) localIterator.next();
         this.fragmentList.add(baseTabFragment);
      }

      // The cast requires this view to be created with a BaseActivity context, whose fragment
      // manager backs the adapter.
      FragmentPageAdapter adapter = new FragmentPageAdapter(((BaseActivity) this.getContext()).fragmentManager, this.pager, this.fragmentList);
      adapter.pageListener = new TabPageListener(this);
   }

   public final void addTab(BaseTabFragment fragment) {
      this.pendingFragments.add(fragment);
   }

   @Override
   public final boolean isContentAtTop() {
      // Throws IndexOutOfBoundsException if no tab has been added.
      BaseTabFragment fragment = (BaseTabFragment) this.pendingFragments.get(this.curTabIndex);
      Logger.error("ann checkScrollAtTop mCurPageIndex = %s, fragment = %s, isAtTop = %s", this.curTabIndex, fragment, fragment.isAtTop);
      return fragment.isAtTop;
   }

   public final int getCurTagIndex() {
      return this.curTabIndex;
   }

   public final void setOnTabClickListener(TabClickListener listener) {
      this.tabClickListener = listener;}

   public final void setRadioId(long id) {
      AppContext.getStorage().radioStorage.getRadio(id);
   }

   public final void setTabIndex(int index) {
      // Out-of-range indexes are ignored: with 3 fragments, index 3 leaves the current tab
      // unchanged.
      if (index >= 0 && index < this.fragmentList.size()) {
         this.curTabIndex = index;
         this.navGroup.setPosition(index);
         this.pager.setCurrentItem(index);
      }

   }
}
