package com.zenbevia.acaide.hospital.organization;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * Base for the swipeable organization lists. It keeps one inflater created from the constructor's
 * context.
 */
public abstract class SwipeBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>{

	private LayoutInflater mInflater;


	/**
	 * Initiates inflater
	 *
	 * @param context A {@link Context} used to create the inflater
	 */
	public SwipeBaseAdapter(Context context) {
		mInflater = LayoutInflater.from(context);

	}

	/**
	 * Gets current object {@link LayoutInflater}
	 *
	 */
	public LayoutInflater getInflater() {
		return mInflater;
	}


	public abstract void setOnItemClickListener(SwipeBaseAdapter.OnItemClickLisener clickListener);

	/**
	 * Activities call this with autoList, the filtered list, after changing it.
	 */
	public abstract void notifyDataSetChanged(List autoList1);



	/**
	 * An interface to raise onItemClick event
	 */
	public interface OnItemClickLisener {
		void onItemClick(View view, int position);
	}


}
