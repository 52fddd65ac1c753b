/*
 * Passes one history row's selection events to its adapter. Position picks go to the adapter's
 * outer callback when one is set, and check toggles change the adapter's selection count.
 */
package com.dorvinia.subfm.Sub.history;

import com.dorvinia.subfm.views.SelectionCallback;

final class HistoryItemListener implements SelectionCallback
{
    final HistoryListAdapter adapter;
    
    HistoryItemListener(HistoryListAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    @Override
    public final void onPositionSelected(int position)
    {
        if (this.adapter.selectionCallback != null)
            this.adapter.selectionCallback.onPositionSelected(position);
    }
    
    @Override
    public final void onSelectionToggled(boolean selected)
    {
        // Adds 1 on select and subtracts 1 on deselect, then recomputes the select-all state.
        this.adapter.selectedCount = (selected ? 1 : -1) + this.adapter.selectedCount;
        this.adapter.updateSelectAllState();
    }
}
