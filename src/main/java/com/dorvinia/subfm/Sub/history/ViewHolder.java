/*
 * Caches the views of one DownloadAdapter row and its current episode; it is stored as the row
 * view's tag so that recycled rows skip findViewById.
 */
package com.dorvinia.subfm.Sub.history;

import android.widget.ImageView;
import android.widget.TextView;

import com.dorvinia.subfm.model.Episode;

final class ViewHolder
{
  public Episode item;
  public ImageView icon;
  public TextView titleView;
  public TextView playButton;
  public TextView deleteButton;
  public ImageView statusIcon;
  public TextView durationView;
  final DownloadAdapter adapter;

  ViewHolder(DownloadAdapter adapter)
  {
    this.adapter = adapter;
  }
}
