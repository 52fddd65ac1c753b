/*
 * Deletes the selected downloads on a worker thread. For each item it removes the stored record by
 * program id, informs the playlist manager when that program is the current one and the player
 * state is 3, and deletes the media file and its ".prop" file. It then clears the passed list and
 * sends the handler's empty message so the caller can refresh.
 */
package com.dorvinia.subfm.Sub.history;

import android.os.Handler;
import android.webkit.URLUtil;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.model.Download;
import com.dorvinia.subfm.model.DownloadItem;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.util.FileUtils;
import com.dorvinia.subfm.util.database.StorageManager;

import java.io.File;
import java.util.List;

final class DeleteTask
  implements Runnable
{
  final DownloadedListAdapter adapter;
  /**
   * A list of DownloadItem that run empties, so the caller must not rely on its contents
   * afterwards.
   */
  final List items;
  final Handler handler;
  final int what;

  DeleteTask(DownloadedListAdapter adapter, List items, Handler handler, int what)
  {
    this.adapter = adapter;
    this.items = items;
    this.handler = handler;
    this.what = what;
  }

  @Override
  public final void run()
  {
    // With no player nothing is deleted, yet the list is still cleared and the message still sent.
    if (PlayListManager.getPlayer() != null)
    {
      int count = this.items.size();
      for (int i = 0; i < count; i++)
      {
        long playerState = AppContext.getPlayer().getState();
        long programId = ((DownloadItem)this.items.get(i)).download.programId;
        Download download = AppContext.getStorage().downloadStorage.getByProgramId(programId);
        // Items whose program id has no stored download are skipped, and their files stay in
        // place.
        if (download == null)
          continue;
        Program program = PlayListManager.getPlayer().getCurrentProgram();
        AppContext.getStorage().downloadStorage.deleteByProgramId(programId);
        // the deleted program is the one currently playing
        if ((playerState == 3L) && (program != null) && (program.id == programId))
          PlayListManager.removeDownloadedProgram(programId);
        if (download.filePath != null)
        {
          String filePath = download.filePath;
          FileUtils.deleteFile(new File(filePath));
        }
        else if (download.url != null)
        {
          // Without a stored path, the file name is derived from the URL with
          // URLUtil.guessFileName under the download directory.
          String guessedPath = StorageManager.getDownloadPath() + URLUtil.guessFileName(download.url, null, null);
          FileUtils.deleteFile(new File(guessedPath));
        }
        // For example, program id 42 gives the name 42.prop in the download directory.
        String propPath = StorageManager.getDownloadPath() + programId + ".prop";
        FileUtils.deleteFile(new File(propPath));
      }
    }
    this.items.clear();
    // Sent from the worker thread; the handler delivers it on its own looper.
    this.handler.sendEmptyMessage(this.what);
  }
}
