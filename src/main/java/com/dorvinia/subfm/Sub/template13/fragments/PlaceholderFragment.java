/*
 * A tab page that only inflates a fixed layout, with no data or listeners, so its isAtTop flag
 * keeps its default of true.
 */
package com.dorvinia.subfm.Sub.template13.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lorrotix.fangfa.R;

public final class PlaceholderFragment extends BaseTabFragment {
   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
      View view = inflater.inflate(R.layout.fragment_dummy, null);
      return view;
   }
}
