/*
 * Shows a city list in which the "locate" and "popular" rows each hold a grid of cities and every
 * other row is a plain name under an alphabetical section header. The constructor sorts the items
 * and builds a ContactsSectionIndexer over that sorted order. getView then picks a row kind
 * through getItemViewType and binds it. Grid rows read locationItems or hotItems, which callers
 * set later. Tapping a city in a grid opens HospitalQuiryActivity with that CityItem.
 */
package com.zenbevia.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.MyGridView;
import com.zenbevia.vo.CityItem;

import java.util.Collections;
import java.util.List;

/**
 * The adapter's data is the sorted item list, so positions passed to getView match the positions
 * the indexer was built on.
 */
public class ContactListAdapter extends ArrayAdapter<ContactItemInterface> {
	/**
	 * Holds the title and grid views of a grid row, so a recycled grid row skips the findViewById
	 * calls.
	 */
	public class ViewHolder {

		TextView rank;
		MyGridView gridView;
	}

	Context mContext;
	private int resource;
	LayoutInflater inflater;
	/**
	 * Cities for the "定位城市" grid row; null until setLocationItems is called.
	 */
	List<ContactItemInterface> locationItems;
	/**
	 * Cities for every other grid row; null until setHotItems is called.
	 */
	List<CityItem> hotItems;

	final int TYPE_1 = 0;
	final int TYPE_2 = 1;

	public ContactListAdapter(Context _context, int _resource,
			List<ContactItemInterface> _items) {
		// initalize the adapter
		super(_context, _resource, _items);
		resource = _resource;
		mContext = _context;
		inflater = LayoutInflater.from(_context);
		// Sorting must come before the indexer is built, because the indexer works from list
		// positions. Items with a null index string sort to the front.
		Collections.sort(_items, new ContactItemComparator());
		setIndexer(new ContactsSectionIndexer(_items));
	}

	/**
	 * 获取Header部分的TextView对象
	 * 
	 * @param rowView
	 *            视图view
	 * @return TextView对象
	 */

	public TextView getSectionTextView(View rowView) {
		TextView sectionTextView = (TextView) rowView
				.findViewById(R.id.sectionTextView);
		return sectionTextView;
	}

	// 如果是联系人中的第一项，则显示在InforRow顶部的section header
	public void showSectionViewIfFirstItem(View rowView,
			ContactItemInterface item, int position) {
		TextView sectionTextView = getSectionTextView(rowView);
		LinearLayout ll_section = (LinearLayout) rowView
				.findViewById(R.id.ll_section);
		if (inSearchMode) // 如果处于查询模式则直接返回
		{
			ll_section.setVisibility(View.GONE);
			rowView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
			return;
		}

		// A row opens a section when its index differs from the row above, so only that row shows
		// the letter header.
		if (indexer.isFirstItemInSection(position)) {
			// 显示第一个字母做为section header的内容
			String sectionTitle = indexer.getSectionTitle(item
					.getItemForIndex());
			sectionTextView.setText(sectionTitle);
			ll_section.setVisibility(View.VISIBLE); // 显示整个header
			rowView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
		} else {
			// When the next row starts a new section, this row's divider is hidden so no line sits
			// just above that header.
			if (indexer.isFirstItemInSection(position + 1)) {
				rowView.findViewById(R.id.view_line).setVisibility(View.GONE);
			} else {
				rowView.findViewById(R.id.view_line).setVisibility(
						View.VISIBLE);
			}
			ll_section.setVisibility(View.GONE); // 隐藏header内容

		}
	}

	public void populateDataForRow(View parentView, ContactItemInterface item,
			int position) {
		// 显示主记录
		View rowView = parentView.findViewById(R.id.infoRowContainer);
		TextView nameView = rowView.findViewById(R.id.cityName);
		// The index string itself is shown as the city name.
		nameView.setText(item.getItemForIndex());
	}

	public int getItemViewType(int position) {
		ContactItemInterface item = getItem(position);
		String sectionTitle = item.getDisplayInfo();
		// Any row whose display info contains "定位" or "热门" becomes a grid row; every other row is
		// a plain name row.
		if (sectionTitle.contains("定位") || sectionTitle.contains("热门")) {
			return TYPE_1;
		}
		return TYPE_2;
	}

	public void setLocationItems(List<ContactItemInterface> locationItems) {
		this.locationItems = locationItems;
		// Rebinds the grid rows so they pick up the new list.
		this.notifyDataSetChanged();
	}

	public void setHotItems(List<CityItem> hotItems) {
		this.hotItems = hotItems;
		this.notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View convertView1 = null;
		ViewHolder holder = null;
		LinearLayout parentView = null;
		int type = getItemViewType(position);
		ContactItemInterface item = getItem(position);
		// Recycled views arrive per view type, so a recycled view is reused as the same kind of
		// row it was created for.
		if (convertView == null) {
			switch (type) {
			case TYPE_1: {
				convertView = inflater.inflate(R.layout.item_runrank, parent,
						false);
				holder = new ViewHolder();
				
				
				holder.rank = convertView.findViewById(R.id.tv_city);
				holder.gridView = (MyGridView) convertView
						.findViewById(R.id.gridview);
			
				convertView.setTag(holder);
			}
				break;
			case TYPE_2: {
				// The plain row is the caller's layout inflated into a fresh LinearLayout, and
				// that wrapper is what gets returned and later recycled.
				String inflater = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater vi = (LayoutInflater) getContext()
						.getSystemService(inflater);
				parentView = new LinearLayout(getContext());				
				vi.inflate(resource, parentView, true);
			}
				break;
			}
		} else {
			switch (type) {
			case TYPE_1:
				holder = (ViewHolder) convertView.getTag();
				break;
			case TYPE_2:
				parentView = (LinearLayout) convertView;
				break;
			}

		}
		switch (type) {
		case TYPE_1: {

			holder.rank.setText(item.getDisplayInfo());

			// Only the "定位城市" row shows location cities; any other grid row, such as the popular
			// one, shows hotItems.
			if (item.getDisplayInfo().contains("定位城市")) {
				// A new grid adapter is built on every bind, so a changed list shows up on the
				// next redraw.
				ItemAdapter adapter = new ItemAdapter(mContext, locationItems);
				holder.gridView.setAdapter(adapter);
			} else {
				ItemAdapter adapter = new ItemAdapter(mContext, hotItems);
				holder.gridView.setAdapter(adapter);
			}
		}
			break;
		case TYPE_2: {

			showSectionViewIfFirstItem(parentView, item, position); // 第一条记录显示字母部分
			populateDataForRow(parentView, item, position);
		}
			break;
		}
		convertView1 = type == TYPE_1 ? convertView : parentView;		
		return convertView1;

	}

	

	private class ItemAdapter extends DYSimpleAdapter<CityItem> {

		public ItemAdapter(Context context, List list) {
			super(context, list);
		}

		@Override
		protected void setView(final int position, View convertView) {
			TextView txt = BaseViewHolder.get(convertView, R.id.txt);
			CityItem cityItem = (CityItem) getItem(position);
			// When display info is empty, the area name is shown instead.
			if (AbStrUtil.isEmpty(cityItem.getDisplayInfo())) {
				txt.setText(cityItem.getAreaName());
			} else {
				txt.setText(cityItem.getDisplayInfo());
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(ContactListAdapter.this.mContext, HospitalQuiryActivity.class);
					Bundle bundle=new Bundle();
					// The tapped CityItem is passed as a Serializable under the key "cityItem".
					bundle.putSerializable("cityItem", ItemAdapter.this.list.get(position));
					intent.putExtras(bundle);
					ContactListAdapter.this.mContext.startActivity(intent);
								
				}
			});

		}

		@Override
		public int getLayoutId() {
			return R.layout.city_grid_txt_item;
		}

	}

	/**
	 * 查询模式状态true
	 */
	private boolean inSearchMode = false;

	public boolean isInSearchMode() {
		return inSearchMode;
	}

	/**
	 * Changing the mode does not refresh the list; headers change only when rows are next bound.
	 */
	public void setInSearchMode(boolean inSearchMode) {
		this.inSearchMode = inSearchMode;
	}

	private ContactsSectionIndexer indexer = null;

	public ContactsSectionIndexer getIndexer() {
		return indexer;
	}

	public void setIndexer(ContactsSectionIndexer indexer) {
		this.indexer = indexer;
	}

}
