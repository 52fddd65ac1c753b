/*
 * Shows downloaded programs as DownloadItem rows and tracks their edit-mode selection. bindView
 * fills a DownloadedListItem from the item's Download and from album and user lookups in storage,
 * and switches between a check image and an action button by editMode. selectedCount is kept by
 * selectAll and by the SelectionListener registered on every row, and notifySelectionChanged
 * reports whether every item is selected. deleteDownloads disables the selected downloads in the
 * download service and hands them to a DeleteTask thread, which reports back through a handler
 * message.
 */
package com.dorvinia.subfm.Sub.history;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.activities.adapter.BaseItemAdapter;
import com.dorvinia.subfm.activities.adapter.ListItemHolder;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.User;
import com.dorvinia.subfm.model.Download;
import com.dorvinia.subfm.model.DownloadItem;
import com.dorvinia.subfm.download.DownloadSwitch;
import com.dorvinia.subfm.util.DateUtils;
import com.dorvinia.subfm.views.DownloadBtn;
import com.dorvinia.subfm.views.DownloadedListItem;
import com.dorvinia.subfm.views.SelectionCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public final class DownloadedListAdapter extends BaseItemAdapter
{
  /**
   * Read in bindView; change it through setEditMode so that the rows are rebound.
   */
  public boolean editMode;
  /**
   * Not derived from items; it must equal the number of selected items for notifySelectionChanged
   * to report correctly.
   */
  public int selectedCount;
  /**
   * One shared instance, attached to every bound row, that adjusts selectedCount and forwards
   * events to callback.
   */
  private SelectionCallback checkListener = new SelectionListener(this);
  SelectionCallback callback;

  public DownloadedListAdapter(Context context, SelectionCallback callback)
  {
    super(context, 2130903144);
    this.callback = callback;
  }

  @Override
  public final View bindView(ListItemHolder holder, Object object, int position)
  {
    DownloadItem downloadItem = (DownloadItem)object;
    DownloadedListItem listItem = (DownloadedListItem)holder.itemView;
    boolean inEditMode = this.editMode;
    listItem.item = downloadItem;
    listItem.titleView = ((TextView)holder.findView(2131231021));
    listItem.titleView.setText(downloadItem.download.name);
    listItem.newFlag = downloadItem.download.newFlag;
    listItem.dateView = ((TextView)holder.findView(2131231011));
    // createTime is in seconds and is multiplied by 1000 to give the milliseconds SimpleDateFormat
    // expects, in the default time zone; the day string is then placed into a format string
    // resource.
    listItem.dateView.setText(String.format(listItem.getResources().getString(2131296460), new Object[] { new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(downloadItem.download.createTime * 1000L)) }));
    listItem.stateIcon = ((ImageView)holder.findView(2131231022));
    listItem.downloadBtn = ((DownloadBtn)holder.findView(2131231025));
    // The date header shows only when updateDateHeaders marked this item and its status is 8;
    // otherwise the header and the state icon are both hidden.
    if ((downloadItem.showDateHeader) && (downloadItem.download.status == 8))
    {
      holder.findView(2131231016).setVisibility(View.VISIBLE);
    }
    else
    {
      holder.findView(2131231016).setVisibility(View.GONE);
      listItem.stateIcon.setVisibility(View.GONE);
    }
    Album album = AppContext.getStorage().radioStorage.getRadio(downloadItem.download.radioId);
    User category = AppContext.getStorage().userDao.getUser(downloadItem.download.jockey);
    // Shows "album-user" only when both lookups succeed, and otherwise clears the text so a
    // recycled row shows nothing stale.
    if ((album != null) && (category != null))
      ((TextView)holder.findView(2131231023)).setText(album.name + "-" + category.name);
    else
      ((TextView)holder.findView(2131231023)).setText("");
    listItem.actionButton = ((ImageView)holder.findView(2131231019));
    // The position tag lets the row's shared click listener find which item was tapped.
    listItem.actionButton.setTag(Integer.valueOf(position));
    listItem.actionButton.setOnClickListener(listItem.actionClickListener);
    listItem.durationView = ((TextView)holder.findView(2131231024));
    listItem.downloadBtn.setDownloadViewsRender(listItem.downloadViewsRender);
    listItem.downloadBtn.setDownload(downloadItem.download);
    ImageView checkView = (ImageView)holder.findView(2131231020);
    // In edit mode the check image replaces the action button and reflects the item's selected
    // flag.
    if (inEditMode)
    {
      checkView.setTag(Integer.valueOf(position));
      if (listItem.item.selected)
        checkView.setImageResource(2130837676);
      else
        checkView.setImageResource(2130837618);
      checkView.setOnClickListener(listItem.checkClickListener);
      checkView.setVisibility(View.VISIBLE);
      listItem.actionButton.setVisibility(View.GONE);
    }
    else
    {
      checkView.setVisibility(View.GONE);
      listItem.actionButton.setVisibility(View.VISIBLE);
    }
    int duration = downloadItem.download.duration;
    // Duration is in seconds: 125 gives "02'05''". Minutes are not capped, so 3725 gives
    // "62'05''".
    listItem.durationView.setText(String.format("%02d'%02d''", new Object[] { Integer.valueOf(duration / 60), Integer.valueOf(duration % 60) }));
    listItem.updateNewFlag(downloadItem.download.newFlag);
    // Set on every bind so that recycled rows show the play state of their current program.
    listItem.setPlaying(DownloadedListItem.isPlaying(listItem.item.download.programId));
    listItem.setCheckChangeListener(this.checkListener);
    return listItem;
  }

  public final void notifySelectionChanged()
  {
    if (this.callback != null)
    {
      // A null or empty list never counts as all selected, even when selectedCount is 0.
      boolean allSelected = (this.items != null) && (!this.items.isEmpty()) && (this.selectedCount == this.items.size());
      this.callback.onSelectionToggled(allSelected);
    }
  }

  /**
   * Copies every field into the Download already in the list instead of replacing it, so views
   * that hold that object see the new values. Only the first match by programId is updated, and
   * with no match nothing is notified.
   */
  public final void updateDownload(Download download)
  {
    // A null list becomes empty, so the loop finds nothing.
    if (this.items == null)
      this.items = new ArrayList();
    int count = this.items.size();
    for (int i = 0; i < count; i++)
    {
      Download current = ((DownloadItem)this.items.get(i)).download;
      if ((current != null) && (current.programId == download.programId))
      {
        current.size = download.size;
        current.albumName = download.albumName;
        current.filePath = download.filePath;
        current.speed = download.speed;
        current.jockey = download.jockey;
        current.extra = download.extra;
        current.mimeType = download.mimeType;
        current.imageUrl = download.imageUrl;
        current.url = download.url;
        current.retryCount = download.retryCount;
        current.id = download.id;
        current.currentSize = download.currentSize;
        current.errorCode = download.errorCode;
        current.newFlag = download.newFlag;
        current.radioId = download.radioId;
        current.status = download.status;
        current.createTime = download.createTime;
        current.name = download.name;
        current.duration = download.duration;
        current.priority = download.priority;
        notifyDataSetChanged();
        return;
      }
    }
  }

  /**
   * When the list is null or empty, or no item is selected, it only sends the message. Otherwise
   * the deletion runs on a new thread, and the message comes from there.
   */
  public final void deleteDownloads(List downloadItems, Handler handler, int what)
  {
    if ((downloadItems != null) && (!downloadItems.isEmpty()))
    {
      ArrayList selectedItems = new ArrayList();
      try
      {
        // If the service API or its download switch is missing, storage is asked to start the
        // service and nothing is selected for deletion this time.
        DownloadSwitch service = AppContext.getServiceApi() == null ? null : AppContext.getServiceApi().getDownloadSwitch();
        if (service == null)
        {
          AppContext.getStorage().downloadStorage.startService();
        }
        else
        {
          for (Object object : downloadItems)
          {
            DownloadItem downloadItem = (DownloadItem)object;
            if (downloadItem.selected)
            {
              // Each selected item is unselected and disabled in the service before DeleteTask
              // runs.
              downloadItem.selected = false;
              selectedItems.add(downloadItem);
              service.setDownloadEnabled(downloadItem.download.programId, false);
            }
          }
        }
      }
      catch (RemoteException e)
      {
        // A RemoteException ends the loop; items gathered before it are still deleted.
        Logger.error(e);
      }
      if (selectedItems.isEmpty())
        handler.sendEmptyMessage(what);
      else
        new Thread(new DeleteTask(this, selectedItems, handler, what)).start();
    }
    else
    {
      handler.sendEmptyMessage(what);
    }
  }

  /**
   * Sets every item's flag and sets selectedCount to match, but does not refresh the views. An
   * empty list leaves the count unchanged.
   */
  public final void selectAll(boolean selected)
  {
    if ((this.items != null) && (!this.items.isEmpty()))
    {
      for (int i = -1 + this.items.size(); i >= 0; i--)
        ((DownloadItem)this.items.get(i)).selected = selected;
      if (selected)
        this.selectedCount = this.items.size();
      else
        this.selectedCount = 0;
    }
  }

  // true when one of the first count items holds the same download id
  public final boolean containsBefore(int count, Download download)
  {
    if ((this.items != null) && (!this.items.isEmpty()))
    {
      for (int i = 0; i < count; i++)
      {
        if (download.id == ((DownloadItem)this.items.get(i)).download.id)
          return true;
      }
      return false;
    }
    return false;
  }

  /**
   * Marks the first item, and each item whose createTime falls on a different day from the item
   * before it. For example, three items on day A, day A and day B get true, false and true. Only
   * adjacent items are compared, so the list's order decides where headers appear.
   */
  public final void updateDateHeaders()
  {
    if ((this.items != null) && (!this.items.isEmpty()))
    {
      int count = this.items.size();
      long lastTime = 0L;
      for (int i = 0; i < count; i++)
      {
        DownloadItem downloadItem = (DownloadItem)this.items.get(i);
        boolean showHeader;
        if (i == 0)
          showHeader = true;
        else if (!DateUtils.isSameDay(lastTime, downloadItem.download.createTime))
          showHeader = true;
        else
          showHeader = false;
        downloadItem.showDateHeader = showHeader;
        lastTime = downloadItem.download.createTime;
      }
    }
  }

  /**
   * Rebinds all rows so the check images and action buttons swap.
   */
  public final void setEditMode(boolean editMode)
  {
    this.editMode = editMode;
    notifyDataSetChanged();
  }
}
