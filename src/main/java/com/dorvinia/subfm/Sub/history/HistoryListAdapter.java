/*
 * Backs the play-history list. addItems wraps Program objects into HistoryItem entries, and
 * bindView fills each row from the item plus stored album, user and play-position data. Edit mode
 * swaps each row's action image for a check image. selectedCount is kept in step through the
 * shared HistoryItemListener, selectAll and deleteSelected, and updateSelectAllState tells the
 * outer callback whether every item is selected.
 */
package com.dorvinia.subfm.Sub.history;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.views.SubHistoryListItem;
import com.dorvinia.subfm.activities.adapter.BaseItemAdapter;
import com.dorvinia.subfm.activities.adapter.ListItemHolder;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.User;
import com.dorvinia.subfm.model.HistoryItem;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.util.database.PlayRadioDao;
import com.dorvinia.subfm.views.SelectionCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HistoryListAdapter extends BaseItemAdapter {
    /**
     * Outer listener given to the constructor; it may be null, and both places that use it check
     * for that.
     */
    SelectionCallback selectionCallback;
    private boolean editing;
    /**
     * Number of items marked selected; changed by row toggles, selectAll and deleteSelected, and
     * compared with the item count in updateSelectAllState.
     */
    public int selectedCount;
    private SelectionCallback itemListener = new HistoryItemListener(this);

    public HistoryListAdapter(Context paramContext, SelectionCallback paramSelectionListener) {
        super(paramContext, R.layout.frag_history_list_item);
        this.selectionCallback = paramSelectionListener;
    }

    /**
     * Casts the item to HistoryItem and the holder's view to SubHistoryListItem, so both must come
     * from this adapter's list and row layout. Child views are looked up by id on each bind and
     * stored on the row.
     */
    @Override
    public final View bindView(ListItemHolder paramListItemHolder, Object paramObject,
                               int paramInt) {
        HistoryItem localHistoryItem = (HistoryItem) paramObject;
        SubHistoryListItem localSubHistoryListItem = (SubHistoryListItem) paramListItemHolder.itemView;
        boolean bool = this.editing;
        localSubHistoryListItem.historyItem = localHistoryItem;
        localSubHistoryListItem.checkImage = ((ImageView) paramListItemHolder.findView(2131230960));
        localSubHistoryListItem.actionImage = ((ImageView) paramListItemHolder.findView(2131230959));
        localSubHistoryListItem.nameText = ((TextView) paramListItemHolder.findView(2131230958));
        localSubHistoryListItem.durationText = ((TextView) paramListItemHolder.findView(2131230962));
        localSubHistoryListItem.sourceText = ((TextView) paramListItemHolder.findView(2131230961));
        localSubHistoryListItem.progressText = ((TextView) paramListItemHolder.findView(2131230963));
        Album localAlbum = AppContext.getStorage().radioStorage.getRadio(localSubHistoryListItem.historyItem.programItem.radioId);
        User localCategory = AppContext.getStorage().userDao.getUser(localSubHistoryListItem.historyItem.programItem.jockey);
        // The source line reads "album-user" only when both lookups succeed; otherwise it is set
        // empty so no earlier text stays in the row.
        if (localAlbum != null && localCategory != null) {
            localSubHistoryListItem.sourceText.setText(localAlbum.name + "-" + localCategory.name);
        } else {
            localSubHistoryListItem.sourceText.setText("");
        }
        localSubHistoryListItem.nameText.setText(localSubHistoryListItem.historyItem.programItem.name);
        // Splits the duration into quotient and remainder by 60, so a duration of 125 shows as
        // 02'05''.
        localSubHistoryListItem.durationText.setText(String.format("%02d'%02d''", new Object[]{Integer.valueOf(localSubHistoryListItem.historyItem.programItem.duration / 60), Integer.valueOf(localSubHistoryListItem.historyItem.programItem.duration % 60)}));
        localSubHistoryListItem.actionImage.setTag(Integer.valueOf(paramInt));
        localSubHistoryListItem.actionImage.setOnClickListener(localSubHistoryListItem.actionClickListener);
        // In edit mode the check image replaces the action image; it is tagged with the position
        // and shows the selected or unselected image. Otherwise the action image shows and the
        // check image is hidden.
        if (bool) {
            localSubHistoryListItem.checkImage.setTag(Integer.valueOf(paramInt));
            if (localHistoryItem.selected) {
                localSubHistoryListItem.checkImage.setImageResource(2130837676);
            } else {
                localSubHistoryListItem.checkImage.setImageResource(2130837618);
            }
            localSubHistoryListItem.checkImage.setOnClickListener(localSubHistoryListItem.checkClickListener);
            localSubHistoryListItem.checkImage.setVisibility(View.VISIBLE);
            localSubHistoryListItem.actionImage.setVisibility(View.GONE);
        } else {
            localSubHistoryListItem.checkImage.setVisibility(View.GONE);
            localSubHistoryListItem.actionImage.setVisibility(View.VISIBLE);
        }
        // stored play position in milliseconds; a negative value has its own label
        Integer localInteger = AppContext.getStorage().playRadioDao.getProgramPosition(localSubHistoryListItem
                .historyItem.programItem.id);
        if (localInteger == null) {
            localSubHistoryListItem.progressText.setText("");
        } else if (localInteger.intValue() < 0) {
            localSubHistoryListItem.progressText.setText(2131296458);
        } else if (localInteger.intValue() == 0) {
            if (!SubHistoryListItem.isCurrentProgram(localSubHistoryListItem.historyItem.programItem.id)) {
                localSubHistoryListItem.progressText.setText(localSubHistoryListItem.getContext().getString(2131296459) + "00'00''");
            } else {
                localSubHistoryListItem.progressText.setText("");
            }
        } else if (localInteger.intValue() > 0) {
            // Converts milliseconds to minutes and seconds: 125000 gives 2 and 5, shown after the
            // prefix string as 02'05''.
            localSubHistoryListItem.progressText.setText(localSubHistoryListItem.getContext().getString(2131296459) + String.format("%02d'%02d''", new Object[]{Integer.valueOf(localInteger.intValue() / 1000 / 60), Integer.valueOf(localInteger.intValue() / 1000 % 60)}));
        }
        localSubHistoryListItem.setCurrent(SubHistoryListItem.isCurrentProgram(localSubHistoryListItem.historyItem.programItem.id));
        localSubHistoryListItem.setCheckChangeListener(this.itemListener);
        return localSubHistoryListItem;
    }

    /**
     * Reports true only for a non-empty list whose selectedCount equals its size, such as 3 of 3
     * selected. An empty list reports false even with a count of 0, and nothing is sent without a
     * callback.
     */
    public final void updateSelectAllState() {
        if (this.selectionCallback != null) {
            boolean allSelected = false;
            if ((this.items != null) && (!this.items.isEmpty())
                    && (this.selectedCount == this.items.size()))
                allSelected = true;
            this.selectionCallback.onSelectionToggled(allSelected);
        }
    }

    /**
     * Creates the list on first use and wraps each element, which must be a Program, in a new
     * HistoryItem. The select-all state is recomputed because the item count changed.
     */
    public final void addItems(List paramList) {
        if (this.items == null)
            this.items = new ArrayList();
        Iterator localIterator = paramList.iterator();
        while (localIterator.hasNext())
            this.items.add(new HistoryItem(
                    (Program) localIterator.next()));
        notifyDataSetChanged();
        updateSelectAllState();
    }

    /**
     * Each selected entry is cleared, removed, counted off selectedCount and marked deleted with
     * flag 1 in PlayRadioDao. The handler always gets the given message code, even for a null or
     * empty list.
     */
    public final void deleteSelected(
            List paramList, Handler paramHandler, int paramInt) {
        if ((paramList == null) || (paramList.isEmpty())) {
            paramHandler.sendEmptyMessage(paramInt);
            return;
        }
        PlayRadioDao localPlayRadioDao = AppContext.getStorage().playRadioDao;
        int i = paramList.size();
        int j = 0;
        // removed entries shift the rest down, so the index only advances on kept ones
        while (j < i) {
            HistoryItem localHistoryItem = (HistoryItem) paramList.get(j);
            if (localHistoryItem.selected) {
                localHistoryItem.selected = false;
                this.selectedCount = (-1 + this.selectedCount);
                this.items.remove(j);
                i--;
                localPlayRadioDao.setProgramDeleted(localHistoryItem.programItem.id, 1);
            } else {
                j++;
            }
        }
        notifyDataSetChanged();
        paramHandler.sendEmptyMessage(paramInt);
    }

    /**
     * Sets every item's flag and makes selectedCount the item count or 0. It neither refreshes the
     * list nor calls updateSelectAllState, and with no items it leaves selectedCount unchanged.
     */
    public final void selectAll(boolean selected) {
        if ((this.items == null) || (this.items.isEmpty()))
            return;
        for (int i = -1 + this.items.size(); i >= 0; i--)
            ((HistoryItem) this.items.get(i)).selected = selected;
        if (selected) {
            this.selectedCount = this.items.size();
            return;
        }
        this.selectedCount = 0;
    }

    /**
     * Refreshing the list rebinds the visible rows, which is how they switch between check and
     * action images.
     */
    public final void setEditMode(boolean editing) {
        this.editing = editing;
        notifyDataSetChanged();
    }
}
