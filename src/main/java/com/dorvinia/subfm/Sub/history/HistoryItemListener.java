package com.dorvinia.subfm.Sub.history;

import com.dorvinia.subfm.Sub.views.ItemSelectionListener;

final class HistoryItemListener implements ItemSelectionListener
{
    final HistoryListAdapter adapter;
    
    HistoryItemListener(HistoryListAdapter paramHistoryListAdapter)
    {
        this.adapter = paramHistoryListAdapter;
    }
    
    @Override
    public final void onPositionSelected(int paramInt)
    {
        if (this.adapter.selectionCallback != null)
            this.adapter.selectionCallback.onDownloadProgress(paramInt);
    }
    
    @Override
    public final void onSelectionToggled(boolean paramBoolean)
    {
        HistoryListAdapter localHistoryListAdapter = this.adapter;
        localHistoryListAdapter.selectedCount = (paramBoolean ? 1 : -1) + localHistoryListAdapter.selectedCount;
        this.adapter.updateSelectAllState();
    }
}
