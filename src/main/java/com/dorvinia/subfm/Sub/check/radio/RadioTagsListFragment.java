/*
 * Shows a radio's name and tags, each tag inflated from a list item layout. onCreateView reads
 * radio_id from the arguments, looks up that album and its tag ids in storage, builds one text
 * view per known tag, and passes the views to layoutTags, which packs them into rows of four
 * inside tagsLayout.
 */
package com.dorvinia.subfm.Sub.check.radio;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.activities.fragments.base.BaseFragment;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.Tag;
import com.dorvinia.subfm.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RadioTagsListFragment extends BaseFragment {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.a_sub_radiotags_list, null);
		// A missing argument gives 0, and then only a stored album with id 0 would fill the view.
		this.radioId = getArguments().getLong("radio_id", 0L);
        this.titleText = (TextView) view.findViewById(R.id.radio_name_text);
        this.tagsLayout = (LinearLayout) view.findViewById(R.id.tags_layout);
        Album album = AppContext.getStorage().radioStorage.getRadio(this.radioId);
        if (album != null) {
        	this.titleText.setText(album.name);
			List tagIds = AppContext.getStorage().radioTagStorage.getTagIds(this.radioId);
			if (tagIds.size() > 0) {
				LayoutInflater inflater2 = LayoutInflater.from(getActivity());
				List tagViews = new ArrayList();
				TextView tagView;
				Tag tag;
				for (int i = 0; i < tagIds.size(); i++) {
					// Ids are boxed Integers. An id with no stored tag is skipped, and if every id
					// is skipped, layoutTags still appends one empty row.
					tag = AppContext.getStorage().tagDao.get((Integer) tagIds.get(i));
					if (tag == null) {
						continue;
					}
					tagView = (TextView) inflater2.inflate(R.layout.item_sub_radiotag_listed, null);
					tagView.setText(tag.name);
					tagViews.add(tagView);
				}
				this.layoutTags(tagViews);
			}
        }
        
		return view;
	}

	// Lays the tag views out four to a line.
	private void layoutTags(List tags) {
		TextView tv;
		LinearLayout tagLine = new LinearLayout(getActivity());
		FragmentActivity activity = getActivity();
		// With a 1080 px screen and 240 px returned for 80 dp, each tag is (1080 - 240) / 4 = 210
		// px wide and 26 * 210 / 60 = 91 px high; multiplying before dividing keeps integer
		// division from losing precision.
		int tagWidth = (DisplayUtil.getScreenWidth(getActivity())
				- DisplayUtil.dipToPx(activity, 80.0F)) / 4;
		int tagHeight = 26 * tagWidth / 60;
		int tagMargin = DisplayUtil.dipToPx(getActivity(), 16.0F);
		LinearLayout.LayoutParams layoutParams;
		LinearLayout.LayoutParams lineParams;
		int lineNo = 0;
		int lineTagNo = 0;
		Iterator iterator = tags.iterator();
		while (iterator.hasNext()) {
			tv = (TextView) iterator.next();
			layoutParams = new LinearLayout.LayoutParams(tagWidth, tagHeight);
			lineTagNo++;
			// The fourth tag of a row gets no right margin. A count of five still gets one,
			// because that tag becomes the first of a new row just below.
			if (lineTagNo != 4) {
				layoutParams.rightMargin = tagMargin;
			} else {
				layoutParams.rightMargin = 0;
			}

			// With six tags, tags one to four fill row 0; the fifth adds that row to tagsLayout
			// and starts row 1, which gets a 16 dp top margin.
			if (lineTagNo > 4) {
				this.tagsLayout.addView(tagLine);
				lineNo++;
				tagLine = new LinearLayout(getActivity());
				lineTagNo = 1;
			}
			lineParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			if (lineNo > 0) {
				lineParams.topMargin = DisplayUtil.dipToPx(getActivity(), 16.0F);
			}
			tagLine.setLayoutParams(lineParams);
			tagLine.addView(tv);
			tv.setLayoutParams(layoutParams);
		}
		// The last row, full or not, is added only here, after the loop.
		tagsLayout.addView(tagLine);
	}
	
	private long radioId;
	private TextView titleText;
	private LinearLayout tagsLayout;
}
