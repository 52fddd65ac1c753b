/*
 * Backs a list of Episode rows. getView inflates a row once and caches its views in a ViewHolder
 * stored as the view tag. On every bind it fills title, duration, icon and a status image, and
 * attaches new play and delete listeners. Whether play or delete is visible depends on whether the
 * episode's package is installed, and taps go to the public ItemActionListener.
 */
package com.dorvinia.subfm.Sub.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvinia.subfm.Sub.promo.UpdateHelper;
import com.dorvinia.subfm.model.Episode;
import com.dorvinia.subfm.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class DownloadAdapter extends BaseAdapter
{
  private Context context;
  /**
   * Public and changed directly by callers, who must call notifyDataSetChanged for the list to
   * show the change.
   */
  public List items;
  /**
   * May be null; the click listeners check it at tap time.
   */
  public ItemActionListener listener;

  public DownloadAdapter(Context context)
  {
    this.items = new ArrayList();
    this.context = context;
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int position)
  {
    if ((position >= 0) && (position < this.items.size()))
      return this.items.get(position);
    return null;
  }

  @Override
  public final long getItemId(int position)
  {
    // The id is the position, so ids do not stay stable when items change.
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // An out-of-range position returns convertView untouched, which may be null.
    if ((position >= 0) && (position < this.items.size()))
    {
      Episode episode = (Episode)this.items.get(position);
      ViewHolder holder;
      if (convertView == null)
      {
        convertView = LayoutInflater.from(this.context).inflate(2130903128, null);
        holder = new ViewHolder(this);
        holder.icon = ((ImageView)convertView.findViewById(2131230984));
        holder.titleView = ((TextView)convertView.findViewById(2131230985));
        holder.statusIcon = ((ImageView)convertView.findViewById(2131230986));
        holder.playButton = ((TextView)convertView.findViewById(2131230987));
        holder.deleteButton = ((TextView)convertView.findViewById(2131230988));
        holder.durationView = ((TextView)convertView.findViewById(2131230989));
        convertView.setTag(holder);
      }
      else
      {
        holder = (ViewHolder)convertView.getTag();
      }
      holder.item = episode;
      // rows are recycled, so the listeners follow the item shown now
      holder.playButton.setOnClickListener(new PlayClickListener(this, episode));
      holder.deleteButton.setOnClickListener(new DeleteClickListener(this, episode));
      if (!StringUtils.isEmpty(episode.iconUrl))
        ImageLoader.getInstance().displayImage(episode.iconUrl, holder.icon);
      holder.titleView.setText(episode.title);
      holder.durationView.setText(episode.duration);
      int status = episode.status;
      ImageView statusIcon = holder.statusIcon;
      // Statuses 1 to 5 each set their own image; any other value leaves the image from the row's
      // last use.
      switch (status)
      {
      case 1:
        statusIcon.setImageResource(2130837710);
        break;
      case 2:
        statusIcon.setImageResource(2130837711);
        break;
      case 3:
        statusIcon.setImageResource(2130837712);
        break;
      case 4:
        statusIcon.setImageResource(2130837713);
        break;
      case 5:
        statusIcon.setImageResource(2130837714);
        break;
      default:
        break;
      }
      // An installed package shows only the play button, otherwise only delete, so the two never
      // show together.
      if (UpdateHelper.isPackageInstalled(episode.packageName))
      {
        holder.playButton.setVisibility(View.VISIBLE);
        holder.deleteButton.setVisibility(View.GONE);
      }
      else
      {
        holder.playButton.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.VISIBLE);
      }
    }
    return convertView;
  }
}
