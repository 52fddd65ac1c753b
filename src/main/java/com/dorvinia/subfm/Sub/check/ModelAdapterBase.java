package com.dorvinia.subfm.Sub.check;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * Description: 以电台 id 为数据的列表 adapter：setItems 在已有的后面追加一页 id，getItems 取已有的全部 id
 */
public abstract class ModelAdapterBase extends BaseAdapter {

	/**
	 * Elements are Long radio ids, despite the raw type.
	 */
	public abstract void setItems(List list);

	public abstract List<Long> getItems();
}
