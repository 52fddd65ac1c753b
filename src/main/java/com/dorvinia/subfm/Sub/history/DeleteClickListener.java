/*
 * Forwards a delete tap on a row to the DownloadAdapter's listener, with the episode that was
 * bound when the row was shown. The listener is read at tap time, and nothing happens if it is
 * null.
 */
package com.dorvinia.subfm.Sub.history;

import android.view.View;

import com.dorvinia.subfm.model.Episode;

final class DeleteClickListener
  implements View.OnClickListener
{
  final DownloadAdapter adapter;
  final Episode item;

  DeleteClickListener(DownloadAdapter adapter, Episode item)
  {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.adapter.listener != null)
      this.adapter.listener.onDelete(this.item);
  }
}
