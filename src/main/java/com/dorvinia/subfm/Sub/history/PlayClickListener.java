/*
 * Forwards a play tap on a row to the DownloadAdapter's listener, with the episode bound when the
 * row was shown. The listener is read at tap time, and nothing happens if it is null.
 */
package com.dorvinia.subfm.Sub.history;

import android.view.View;

import com.dorvinia.subfm.model.Episode;

final class PlayClickListener
  implements View.OnClickListener
{
  final DownloadAdapter adapter;
  final Episode item;

  PlayClickListener(DownloadAdapter adapter, Episode item)
  {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.adapter.listener != null)
      this.adapter.listener.onPlay(this.item);
  }
}
