/*
 * Adapter that turns a caller-supplied list of DrogNameEnty into auto_seach_list_item rows, each
 * showing the entry's name. The rows are sized with the LayoutUtil passed to the constructor.
 */
package com.valrarix.oldversion.activity.drogsersh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.model.DrogNameEnty;
import com.valrarix.oldversion.util.LayoutUtil;

import java.util.List;

public class SearchAutoAdapter extends BaseAdapter {
	private View view;
	private RelativeLayout list_item_rl;
	private TextView auto_content;
	private ImageView shoort_line;
	/**
	 * Holds the caller's list reference, not a copy; getCount and getView read it at call time.
	 */
	public List<DrogNameEnty> li;
	private LayoutUtil mLayouts;
	
	public SearchAutoAdapter(LayoutUtil layoutUtil,List<DrogNameEnty> drogname){
		mLayouts = layoutUtil;
		li = drogname;
	}
	
	@Override
	public int getCount() {
		return li.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The item id is simply the position; getItem returns null.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Recycled views are reused, and the sizing and text are applied again on every call.
		if (convertView ==null) {
			view = View.inflate(ApplicationData.context, R.layout.auto_seach_list_item, null);
		}else{
			view = convertView;
		}
		list_item_rl = (RelativeLayout) view.findViewById(R.id.list_item_rl);
		auto_content = (TextView) view.findViewById(R.id.auto_content);
		shoort_line = (ImageView) view.findViewById(R.id.shoort_line);
		
		mLayouts.drawViewLayout(list_item_rl, 0.0f, 0.088f, 0.0f, 0.0f);
		mLayouts.drawViewLayout(auto_content, 0.0f, 0.0f, 0.053f, 0.0f);
		mLayouts.drawViewlLayout(shoort_line, 0.972f, 0.0f, 0.03125f, 0.03125f, 0.0f);
		
		auto_content.setText(li.get(position).getName());
		
		return view;
	}
	

}
