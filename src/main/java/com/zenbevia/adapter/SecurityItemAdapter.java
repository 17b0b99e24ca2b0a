/*
 * Renders settings rows from plain strings, choosing the layout by substring. A string containing
 * "V" is a version label placed beside a fixed title, with a red dot when isNew. A string
 * containing "账户与安全" becomes the title with a fixed "退出" label, and one containing "橄榄" sits
 * beside the mall title. The checks run in that order, so a string that matches several takes the
 * first branch.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;

import java.util.List;

public class SecurityItemAdapter extends DYSimpleAdapter<String> {

	/**
	 * Affects only the red dot on the version row.
	 */
	boolean isNew;
	
	public SecurityItemAdapter(Context context, List<String> list, boolean isNew) {
		super(context, list);
		this.isNew = isNew;
	}

	@Override
	protected void setView(final int position, View convertView) {

		TextView lv_title = BaseViewHolder.get(convertView, R.id.lv_title);
		TextView tv_edition = BaseViewHolder.get(convertView, R.id.tv_edition);
		ImageView iv_smallred = BaseViewHolder.get(convertView, R.id.iv_smallred);
		
		// The colour is chosen before the branches: red for any string containing "橄榄" and
		// edt_broad otherwise, whichever branch then runs.
		tv_edition.setTextColor(list.get(position).contains("橄榄")?ContextCompat.getColor(context,R.color.red):ContextCompat.getColor(context,R.color.edt_broad));
		
		if(list.get(position).contains("V")){
			
			tv_edition.setVisibility(View.VISIBLE);
			tv_edition.setText(list.get(position));
			lv_title.setText("版本更新记录");
			
			iv_smallred.setVisibility(isNew?View.VISIBLE:View.GONE);
			
		}else if(list.get(position).contains("账户与安全")){
			
			tv_edition.setVisibility(View.VISIBLE);
			iv_smallred.setVisibility(View.GONE);
			lv_title.setText(list.get(position));
			tv_edition.setText("退出");
			
		}else if(list.get(position).contains("橄榄")){
			
			tv_edition.setVisibility(View.VISIBLE);
			iv_smallred.setVisibility(View.GONE);
			tv_edition.setText(list.get(position));
			lv_title.setText(context.getString(R.string.str_integral_mall));
			
		}else{
			
			// Plain rows show only the title; the label and the dot are hidden so that recycled
			// views drop them.
			tv_edition.setVisibility(View.GONE);
			iv_smallred.setVisibility(View.GONE);
			
			lv_title.setText(list.get(position));
			
		}
		

	}

	@Override
	public int getLayoutId() {
		return R.layout.lv_security_item;
	}

}
