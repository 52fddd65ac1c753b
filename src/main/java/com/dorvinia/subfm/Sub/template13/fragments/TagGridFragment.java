/*
 * Builds a tag grid page from four string arrays in the resources. Covers and names are paired
 * into TagItems, and the chart titles with their per-chart counts tell TagGridBuilder how to split
 * that single list into titled sections inside the container.
 */
package com.dorvinia.subfm.Sub.template13.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.template13.tags.TagGridBuilder;
import com.dorvinia.subfm.Sub.template13.tags.TagItem;
import com.dorvinia.subfm.activities.fragments.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public final class TagGridFragment extends BaseFragment {
   private LinearLayout container;

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
      View view = inflater.inflate(R.layout.include_tem13_tag_grid_layout, null);
      this.container = (LinearLayout)view.findViewById(R.id.container);
      String[] tagCovers = getActivity().getResources().getStringArray(R.array.sub_tem13_chart_tag_cover);
      String[] tagNames = getActivity().getResources().getStringArray(R.array.sub_tem13_chart_tag_name);
      List<TagItem> tagItems = new ArrayList<TagItem>();
      if (tagCovers != null && tagNames != null) {
         // Pairs by index and stops at the shorter array, so an extra cover or name is dropped.
         for (int i = 0; i < tagCovers.length && i < tagNames.length; ++i) {
            TagItem item = new TagItem();
            item.cover = tagCovers[i];
            item.tagName = tagNames[i];
            tagItems.add(item);
         }

         String[] titles = getActivity().getResources().getStringArray(R.array.sub_tem13_chart_title);
         String[] nums = getActivity().getResources().getStringArray(R.array.sub_tem13_chart_num);
         // Titles and nums must have equal length, otherwise populate adds nothing and the page
         // stays empty.
         TagGridBuilder.populate(getActivity(), this.container, tagItems, titles, nums);
      }

      return view;
   }
}
