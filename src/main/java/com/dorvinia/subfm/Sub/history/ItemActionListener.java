/*
 * Receives play and delete requests for an episode row in DownloadAdapter.
 */
package com.dorvinia.subfm.Sub.history;

import com.dorvinia.subfm.model.Episode;

public abstract interface ItemActionListener
{
  public abstract void onPlay(Episode episode);

  public abstract void onDelete(Episode episode);
}
