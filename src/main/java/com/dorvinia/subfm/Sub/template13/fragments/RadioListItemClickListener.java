/*
 * Makes a tap anywhere on a program row act like a tap on that row's play or pause button; taps on
 * views of any other type, such as the footer, do nothing.
 */
package com.dorvinia.subfm.Sub.template13.fragments;

import android.view.View;
import android.widget.AdapterView;

import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.check.views.ProgramItemView;

final class RadioListItemClickListener implements AdapterView.OnItemClickListener {
   RadioListItemClickListener(RadioListFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onItemClick(AdapterView<?> list, View view, int position, long id) {
      if (view instanceof ProgramItemView) {
         view.findViewById(R.id.program_playorpause_btn).performClick();
      }

   }

   final RadioListFragment owner;
}
