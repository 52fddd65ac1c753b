/*
 * Relays row selection events to DownloadedListAdapter. Position taps go to the adapter's
 * callback, and each toggle moves selectedCount by one, so checking two rows and then unchecking
 * one leaves it one higher, before the all-selected state is reported again.
 */
package com.dorvinia.subfm.Sub.history;

import com.dorvinia.subfm.views.SelectionCallback;

final class SelectionListener
  implements SelectionCallback
{
  final DownloadedListAdapter adapter;

  SelectionListener(DownloadedListAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onPositionSelected(int position)
  {
    if (this.adapter.callback != null)
      this.adapter.callback.onPositionSelected(position);
  }

  @Override
  public final void onSelectionToggled(boolean selected)
  {
    this.adapter.selectedCount = (selected ? 1 : -1) + this.adapter.selectedCount;
    this.adapter.notifySelectionChanged();
  }
}
