package com.dorvinia.subfm.Sub.template13.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.dorvinia.subfm.R;
import com.dorvinia.subfm.Sub.check.views.ProgramItemView;

final class RadioListItemClickListener implements AdapterView.OnItemClickListener {
   RadioListItemClickListener(RadioListFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onItemClick(AdapterView<?> list, View view, int position, long id) {
      if (view instanceof ProgramItemView) {
         view.findViewById(R.id.text_play_state).performClick();
      }

   }

   final RadioListFragment owner;
}
