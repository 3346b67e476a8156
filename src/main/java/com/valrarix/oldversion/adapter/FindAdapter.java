/*
 * Binds ListItem rows to row layouts registered with AddType, so one list can mix several layouts.
 * Each row's mType indexes the registered layouts, and each key of its value map is a view id in
 * that layout. The first time a layout is inflated, getView finds each key present in it and
 * caches those views in a ViewHolder stored as the view's tag. Every row, fresh or recycled, then
 * has its values and click listeners pushed through SetValue.
 */
package com.valrarix.oldversion.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FindAdapter extends BaseAdapter {
	private List<ListItem> data;
	private LayoutInflater mInflater;
	private ArrayList<Integer> typeList = new ArrayList<Integer>();
	private Context context;
	public FindAdapter(Context context, List<ListItem> data) {
		this.data = data;
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}
	/**
	 * Registration order sets the type index: the first call is type 0, the next type 1, and so
	 * on. Every mType in the data must match a call made before the first getView.
	 */
	public void AddType(int mResource){
		typeList.add(mResource);
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public int getItemViewType(int position) {
		return data.get(position).mType;
	}

	@Override
	public int getViewTypeCount() {
		// With no registered layouts the adapter still reports one view type, since a ListView
		// needs at least one.
		return typeList.size() == 0 ? 1 : typeList.size();
	}

	@Override
	public ListItem getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			holder = new ViewHolder();
			ListItem item = getItem(position);
			// Views are looked up from this first item's keys only, so rows sharing a layout type
			// should use the same key set. Keys not found in the layout are skipped.
			convertView = mInflater.inflate(typeList.get(type), null);
			Iterator<Integer> it = item.mMap.keySet().iterator();
			int tmp;
			while (it.hasNext()) {
				tmp = it.next();
				View obj = convertView.findViewById(tmp);
				if (obj != null) {
					holder.listObject.add(obj);
					holder.listID.add(tmp);
				}
			}
			// If this first item has no listener map, no listener views are cached, and later
			// items reusing this view get no listeners set.
			if (item.listenerMap != null) {
				it = item.listenerMap.keySet().iterator();
				while (it.hasNext()) {
					tmp = it.next();
					View obj = convertView.findViewById(tmp);
					if (obj != null) {
						holder.listListener.add(obj);
						holder.listListenerId.add(tmp);
					}
				}
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.SetValue(data.get(position));
		return convertView;
	}

	public class ViewHolder {
		ArrayList<Object> listObject = new ArrayList<Object>();
		ArrayList<Integer> listID = new ArrayList<Integer>();
		ArrayList<Object> listListener = new ArrayList<Object>();
		ArrayList<Integer> listListenerId = new ArrayList<Integer>();

		/**
		 * Walks the cached views in step with their ids, because listObject and listID, like the
		 * listener pair, were filled together in the same order. Always returns false.
		 */
		public boolean SetValue(ListItem item) {
			if (item.listenerMap != null) {
				int i = 0;
				Object listener;
				int id;
				// An id missing from the listener map yields null, which clears that view's click
				// listener.
				for (Object obj : listListener) {
					id = listListenerId.get(i);
					listener = item.listenerMap.get(id);
					((View) obj).setOnClickListener((View.OnClickListener) listener);
					i++;
				}
			}
			int i = 0;
			int tmpInt;
			String tmpStr;
			int id;
			for (Object obj : listObject) {
				id = listID.get(i);
				Object value = item.mMap.get(id);
				// For text views, a String sets the text and shows the view, and an Integer is
				// passed straight to setVisibility, so View.GONE hides it. Null or any other type
				// hides the view.
				if (obj.getClass().equals(TextView.class)
						|| TextView.class.isAssignableFrom(obj.getClass())) {
					if (value!=null&&!value.getClass().equals(String.class)
							&& !value.getClass().equals(Integer.class)) {
						((TextView) obj).setVisibility(View.GONE);
					} else if (value!=null&&value.getClass().equals(String.class)) {
						tmpStr = value.toString();
						((TextView) obj).setText(tmpStr);
						((TextView) obj).setVisibility(View.VISIBLE);
					}else if(value!=null&&value.getClass().equals(Integer.class)){
						tmpInt = Integer.valueOf(value.toString());
						((TextView) obj).setVisibility(tmpInt);
					}else{
						((TextView) obj).setVisibility(View.GONE);
					}
				} else if (obj.getClass().equals(ImageView.class)
						|| ImageView.class.isAssignableFrom(obj.getClass())) {
					// An Integer is taken as a drawable resource id and a Bitmap is shown as it
					// is. Null or any other type leaves the image unchanged.
					if (value!=null&&value.getClass().equals(Integer.class)) {
						((ImageView) obj).setImageResource((Integer) value);
					}
					if (value!=null&&value.getClass().equals(Bitmap.class)) {
						((ImageView) obj).setImageBitmap((Bitmap) value);
					}
				}
				i++;
			}
			return false;
		}

	}

}
