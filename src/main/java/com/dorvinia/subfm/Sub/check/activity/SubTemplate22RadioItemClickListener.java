/*
 * Opens the shared RadioInfoActivity for a tapped row by resolving the row's id to an Album in the
 * app's radio storage, then passing that album's id and platId.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorvinia.subfm.Sub.activitis.RadioInfoActivity;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.model.Album;

final class SubTemplate22RadioItemClickListener implements AdapterView.OnItemClickListener {
    final SubTemplate22RadiolistActivity activity;

    SubTemplate22RadioItemClickListener(SubTemplate22RadiolistActivity subTemplate22RadiolistActivity) {
        this.activity = subTemplate22RadiolistActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // An empty adapter skips the storage lookup.
        if (this.activity.adapter.getCount() > 0) {
            Album album = AppContext.getStorage().radioStorage.getRadio(this.activity.adapter.getItemId(position));
            // When storage returns no album for the id, nothing opens.
            if (album != null) {
                this.activity.startActivity(RadioInfoActivity.createIntent(this.activity, album.id, album.platId));
            }
        }
    }
}
