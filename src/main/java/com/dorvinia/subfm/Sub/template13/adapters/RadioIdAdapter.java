/*
 * Adapter over a list of radio ids, held as Long values in the public items list, that renders
 * each one as a RadioItemView.
 */
package com.dorvinia.subfm.Sub.template13.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvinia.subfm.Sub.template13.views.RadioItemView;

import java.util.ArrayList;
import java.util.List;

public final class RadioIdAdapter extends BaseAdapter {

    /**
     * Callers fill this directly and then call notifyDataSetChanged; every element is unboxed as a
     * Long in getItemId.
     */
    public List items = new ArrayList();
    private Context context;

    public RadioIdAdapter(final Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(final int pos) {
        if (pos < 0 || pos >= items.size()) {
            return null;
        }
        return items.get(pos);
    }

    /**
     * Out-of-range positions return 0 rather than throwing.
     */
    @Override
    public final long getItemId(final int pos) {
        if (pos < 0 || pos >= items.size()) {
            return 0;
        }
        return (Long) items.get(pos);
    }

    @Override
    public final View getView(final int pos, final View convertView,
                              final ViewGroup parent) {
        RadioItemView result;
        // A recycled view is reused only when it is a RadioItemView; otherwise a new one is built.
        if (convertView == null || !(convertView instanceof RadioItemView)) {
            result = new RadioItemView(context);
        } else {
            result = (RadioItemView) convertView;
        }
        result.setRadioId(getItemId(pos));
        return result;
    }
}
