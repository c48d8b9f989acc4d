/*
 * List adapter for Baidu map search results, showing one row per PoiInfo with its name and
 * address. addObject swaps in a new result list and refreshes the list view. Rows are recycled,
 * and a ViewHolder stored in each row's tag avoids looking up the views again.
 */
package briraria.com.mobile.ui.act.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import briraria.com.mobile.R;

import java.util.List;

public class PoiSearchAdapter extends BaseAdapter {
	private List<PoiInfo> list;
	private Context context;


	/**
	 * The list is stored as given. getCount reads it directly, so it has to be non-null before the
	 * adapter is shown.
	 */
	public PoiSearchAdapter(Context context, List<PoiInfo> list, LatLng latLng) {
		super();
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}


	/**
	 * Replaces the whole list instead of appending, then redraws the rows.
	 */
	public void addObject(List<PoiInfo> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}


	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and gets a holder; a recycled row brings its holder in its
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_poi_search_item, null);
			holder.mpoi_name = (TextView) convertView.findViewById(R.id.mpoiNameT);
			holder.mpoi_address = (TextView) convertView.findViewById(R.id.mpoiAddressT);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts are set on every call, because a recycled row still shows the text of its
		// previous item.
		holder.mpoi_name.setText(list.get(position).name);
		holder.mpoi_address.setText(list.get(position).address);

		return convertView;
	}


	public class ViewHolder {
		public TextView mpoi_name;
		public TextView mpoi_address;
	}
}
