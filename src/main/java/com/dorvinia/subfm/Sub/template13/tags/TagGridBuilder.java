/*
 * Lays out tags as titled chart sections, each a grid of square cells three to a row. populate
 * cuts the shared tag list into sections using running totals of the counts in nums. buildRow
 * inflates one section, sets its title and packs its tags into horizontal rows. The spacing in
 * pixels is computed once from 12 dp and kept in a static field for later calls.
 */
package com.dorvinia.subfm.Sub.template13.tags;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.template13.views.TagItemView;
import com.dorvinia.subfm.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public final class TagGridBuilder {
   /**
    * Zero means not yet computed; populate sets it before any row is built.
    */
   private static int spacing = 0;

   // Sums the tag counts of all charts up to and including the given index.
   private static int sumThrough(int index, String[] nums) {
      int total = 0;

      // For example, nums {"3","5"} with index 1 gives 8; an index past the end sums the whole
      // array. A non-numeric entry makes parseInt throw.
      for (int i = 0; i <= index && i < nums.length; ++i) {
         total += Integer.parseInt(nums[i]);
      }

      return total;
   }

   private static View buildRow(Context context, List<TagItem> items, String title) {
      LinearLayout row = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.include_tem13_tag_grid, null);
      TextView chartTitle = (TextView) row.findViewById(R.id.text_chart_title);
      chartTitle.setText(title);
      LinearLayout tags = new LinearLayout(context);
      tags.setOrientation(LinearLayout.HORIZONTAL);
      // Cell side is the screen width minus three spacings, split three ways; at a 1080 px screen
      // and 36 px spacing that is (1080 - 108) / 3 = 324 px.
      int w = (DisplayUtil.getScreenWidth(context) - spacing * 3) / 3;

      for (int i = 0; i < items.size(); ++i) {
         TagItemView itemView = new TagItemView(context);
         itemView.setTagName(items.get(i).tagName);
         itemView.setCover(items.get(i).cover);
         LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w);
         // Every cell except the first in its row gets a left margin of half a spacing.
         if (i % 3 > 0) {
            lp.setMargins(spacing / 2, 0, 0, 0);
         }

         tags.addView(itemView, lp);
         // A row is closed after every third tag or at the last tag, so 7 tags give rows of 3, 3
         // and 1.
         if ((i + 1) % 3 == 0 || i == items.size() - 1) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, spacing / 2);
            row.addView(tags, lp);
            // A fresh row starts only while tags remain; an empty list adds no row and the section
            // shows only its title.
            if (i < items.size() - 1) {
               tags = new LinearLayout(context);
               tags.setOrientation(LinearLayout.HORIZONTAL);
            }
         }
      }

      return row;
   }

   public static void populate(Context context, LinearLayout container, List<TagItem> items, String[] titles, String[] nums) {
      // When the arrays differ in length, nothing is added at all.
      if (titles.length == nums.length) {
         if (spacing == 0) {
            spacing = DisplayUtil.dipToPx(context, 12.0F);
         }

         for (int i = 0; i < titles.length; ++i) {
            List tagItems = new ArrayList<TagItem>();
            int t;
            // Section i takes items from the running total before it up to its own total: with
            // nums {"3","5"}, section 0 gets items 0 to 2 and section 1 gets items 3 to 7, each
            // cut off at the end of the list.
            if (i == 0) {
               int end = sumThrough(0, nums);
               for (t = 0; t < end && t < items.size(); ++t) {
                  tagItems.add(items.get(t));
               }
            } else {
               for (t = sumThrough(i-1, nums); t < sumThrough(i, nums) && t < items.size(); ++t) {
                  tagItems.add(items.get(t));
               }
            }

            container.addView(buildRow(context, tagItems, titles[i]));
         }

      }
   }
}
