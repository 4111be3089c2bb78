/*
 * Base list adapter that inflates one layout per row and leaves filling it to a subclass through
 * bindViewById. getView makes a BasicViewHolder for each newly inflated row, which stores itself
 * as the view's tag so recycled rows reuse it, and the holder caches child views by id.
 */
package com.galnovex.module.telematics.common.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicAdapter<T> extends BaseAdapter {

	private List<T> mDatas = new ArrayList<>();
	private int layouId;

	public BasicAdapter(List<T> datas, int layouId) {
		super();
		// The caller's list is kept, not copied, so later changes to it are what getCount and
		// getItem read.
		this.mDatas = datas;
		this.layouId = layouId;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BasicViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), layouId, null);
			holder = new BasicViewHolder(convertView);
		} else {
			// Recycled rows carry the holder that its constructor set as their tag.
			holder = (BasicViewHolder) convertView.getTag();
		}
		bindViewById(getItem(position), holder);
		return convertView;

	}

	/**
	 * 为View绑定数据
	 * 
	 * @param item
	 * @param holder
	 */
	protected abstract void bindViewById(T item,BasicViewHolder holder);
			
	/**
	 * 内部持有者
	 * 
	 *
	 */
	public static class BasicViewHolder {

		private View itemView;
		private SparseArray<View> sparseArray;

		public BasicViewHolder(View itemView) {
			super();
			sparseArray = new SparseArray<>();
			this.itemView = itemView;
			itemView.setTag(this);
		}

		/**
		 * 获取相应ID的View
		 * 
		 * @param itemid
		 * @return
		 */
		public View findViewByItemId(int itemid) {
			// A child is looked up once and then served from the cache; a null result is not
			// cached, so an absent id is searched again on every call.
			if (sparseArray.get(itemid) == null) {
				sparseArray.put(itemid, itemView.findViewById(itemid));
			}
			return sparseArray.get(itemid);
		}

	}

}
