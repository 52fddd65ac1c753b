/*
 * Pages a fixed list of fragments in a ViewPager, using each fragment's root view as the page. The
 * constructor installs the adapter as the pager's adapter and page listener. instantiateItem adds
 * a fragment to the FragmentManager on first use, and onPageSelected pauses the previous page's
 * fragment and resumes the new one before notifying pageListener.
 */
package com.dorvinia.subfm.Sub.history;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;

import com.dorvinia.subfm.Sub.fragments.PageChangeCallback;

import java.util.List;

public final class FragmentPageAdapter extends PagerAdapter
  implements OnPageChangeListener
{
  /**
   * Starts at 0, the pager's first page.
   */
  private int currentPage;
  private List fragments;
  private FragmentManager fragmentManager;
  public PageChangeCallback pageListener;
  private ViewPager viewPager;

  public FragmentPageAdapter(FragmentManager fragmentManager, ViewPager viewPager, List fragments)
  {
    this.fragments = fragments;
    this.fragmentManager = fragmentManager;
    this.viewPager = viewPager;
    this.viewPager.setAdapter(this);
    this.viewPager.setOnPageChangeListener(this);
  }

  @Override
  public final int getCount()
  {
    return this.fragments.size();
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position)
  {
    Fragment fragment = (Fragment)this.fragments.get(position);
    if (!fragment.isAdded())
    {
      FragmentTransaction transaction = this.fragmentManager.beginTransaction();
      String tag = fragment.getClass().getSimpleName();
      transaction.add(fragment, tag);
      transaction.commit();
      // Runs the add at once so the fragment's view exists for the lines below.
      this.fragmentManager.executePendingTransactions();
    }
    // A view that is already attached is not added a second time.
    if (fragment.getView().getParent() == null)
      container.addView(fragment.getView());
    // The view itself is the page key, which is why isViewFromObject compares by identity.
    return fragment.getView();
  }

  @Override
  public final void onPageSelected(int position)
  {
    int previousPage = this.currentPage;
    ((Fragment)this.fragments.get(previousPage)).onPause();
    if (((Fragment)this.fragments.get(position)).isAdded())
      ((Fragment)this.fragments.get(position)).onResume();
    this.currentPage = position;
    if (this.pageListener != null)
      this.pageListener.onPageSelected(position);
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object)
  {
    // Only the view is detached; the fragment stays added, so instantiateItem later re-adds the
    // same view without a transaction.
    container.removeView(((Fragment)this.fragments.get(position)).getView());
  }

  @Override
  public final boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public final void onPageScrollStateChanged(int state)
  {
  }
}
