package com.dorvinia.subfm.Sub.history;

import android.support.v4.app.Fragment;
import android.support.v4.app.u;
import android.support.v4.view.ViewPager;
import android.support.v4.view.af;
import android.support.v4.view.bf;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class FragmentPageAdapter extends af
  implements bf
{
  private int currentPage;
  private List fragments;
  private android.support.v4.app.m fragmentManager;
  public PageSelectedListener listener;
  private ViewPager viewPager;

  public FragmentPageAdapter(android.support.v4.app.m fragmentManager, ViewPager viewPager, List fragments)
  {
    this.fragments = fragments;
    this.fragmentManager = fragmentManager;
    this.viewPager = viewPager;
    this.viewPager.setAdapter(this);
    this.viewPager.setOnPageChangeListener(this);
  }

  @Override
  public final int a()
  {
    return this.fragments.size();
  }

  @Override
  public final Object a(ViewGroup container, int position)
  {
    Fragment fragment = (Fragment)this.fragments.get(position);
    if (!fragment.b())
    {
      u transaction = this.fragmentManager.a();
      String tag = fragment.getClass().getSimpleName();
      transaction.a(fragment, tag);
      transaction.a();
      this.fragmentManager.b();
    }
    if (fragment.I.getParent() == null)
      container.addView(fragment.I);
    return fragment.I;
  }

  @Override
  public final void a(int position)
  {
    int previousPage = this.currentPage;
    ((Fragment)this.fragments.get(previousPage)).i();
    if (((Fragment)this.fragments.get(position)).b())
      ((Fragment)this.fragments.get(position)).h();
    this.currentPage = position;
    if (this.listener != null)
      this.listener.onPageSelected(position);
  }

  @Override
  public final void a(ViewGroup container, int position, Object object)
  {
    container.removeView(((Fragment)this.fragments.get(position)).I);
  }

  @Override
  public final boolean a(View view, Object object)
  {
    return view == object;
  }
}
