package com.dorvinia.subfm.Sub.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import lorrotix.fangfa.R;

/**
 * Description: 模板9的电台网格，每格显示电台封面和名称，条目 id 为电台 id
 */
public final class RadioHistoryAdapter extends BaseAdapter
{
  private Context context;
  private List radioIds = new ArrayList();

  public RadioHistoryAdapter(Context context)
  {
    this.context = context;
  }

  public final void setData(List list)
  {
    this.radioIds = list;
    notifyDataSetChanged();
  }

  @Override
  public final int getCount()
  {
    return this.radioIds.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.radioIds.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    if ((position >= 0) && (position < this.radioIds.size()))
      return ((Long)this.radioIds.get(position)).longValue();
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
      convertView = LayoutInflater.from(this.context).inflate(R.layout.bb_check_radio_list_item7, null);
    ImageView cover = (ImageView)convertView.findViewById(R.id.radio_cover);
    TextView title = (TextView)convertView.findViewById(R.id.radio_name);
    cover.setImageResource(R.drawable.a_default_radio_list_cover);
    Album album = AppContext.getStorage().radioStorage.getRadio(getItemId(position));
    if (album != null)
    {
      title.setText(album.name);
      if ((album.cover != null) && (album.cover.original != null) && (!StringUtils.isEmpty(album.cover.original.url)))
        ImageLoader.getInstance().displayImage(album.cover.original.url, cover);
    }
    return convertView;
  }
}
