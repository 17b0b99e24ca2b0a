/*
 * Feeds a grid of attachment thumbnails that can end with one extra "add" tile, and passes add and
 * delete taps to the host through AdapterInter. getCount decides whether that tile exists from the
 * list size, maxSize and enable. setView then tells the tile apart from a photo by comparing the
 * position with list.size(). getStrings rebuilds the shared strings array of image addresses,
 * which setView reads both for loading thumbnails and for the full-screen viewer, so the array is
 * rebuilt on every notifyDataSetChanged.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.img.ShowNetWorkImageActivity;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.Attachments;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class ImagWithAddAdapter extends DYSimpleAdapter {

	/**
	 * Kept to start the full-screen viewer activity from row clicks.
	 */
	private Context context;

	private ImageLoader imageLoader;

	private DisplayImageOptions options;

	private final DisplayImageOptions options2;

	private List<Attachments> list;

    public static final int P_RESULT = 3; 
    
    /**
     * Cap on the tile count; 0 turns the cap off because getCount only applies it when maxSize is
     * not 0.
     */
    int maxSize = 8;
	
	AdapterInter	adapterInter;
	
	/**
	 * Image addresses parallel to list: index i holds the address for list item i.
	 */
	String[]	strings;
	
	/**
	 * When false, no add tile is counted and photo rows hide their delete badge.
	 */
	boolean	 enable = true;

	public ImagWithAddAdapter(Context context, List<Attachments> list2, AdapterInter adapter) {
		super(context, list2);
		this.context = context;
		this.list = list2;
		adapterInter = adapter;
		imageLoader = ImageLoader.getInstance();
		// The loader is a shared instance, and it is configured here with default settings before
		// any display call.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = AbViewUtil.getOptions(R.drawable.ic_launcher);
		options2 = AbViewUtil.getOptions(R.drawable.img_add);
	}

	public void setMaxSize(int size){
		maxSize = size;
	}
	
	/**
	 * Refreshes so that getCount adds or drops the add tile and the rows rebind their delete
	 * badges.
	 */
	public void setEnable(boolean enable){
		
		this.enable = enable;
		
		notifyDataSetChanged();
	}
	
	/**
	 * Example: with 3 photos, maxSize 8 and enable true the count is 4, three photos plus the add
	 * tile; with 8 photos it is 8 and there is no add tile; with an empty list and enable false it
	 * is 0.
	 */
	@Override
	public int getCount() {

		// 1.当集合为0或不存在的时候，显示1个图标

		// 2.集合大小达到最大

		// 3.集合大小字段达到其他大小的时候

		if (list == null || list.size()==0)

			return enable?1:0;

		if (maxSize != 0 && list.size() >= maxSize )

			return  maxSize ;

		else
			
			return enable?(list.size() + 1):list.size();

	}

	@Override
	protected void setView(final int position, View convertView) {
		ImageView imageView = BaseViewHolder.get(convertView, R.id.imageView);
		ImageView delete_iv = BaseViewHolder.get(convertView, R.id.delete_iv);

		// The delete badge is hidden only on the add tile, whose position equals list.size().
		delete_iv.setVisibility(position == list.size() ? View.GONE:View.VISIBLE);

        if (position == list.size())  {
        
        	// The add tile reports list.size() to onAddPhoto as its position.
        	imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					adapterInter.onAddPhoto(position);
				}
			});
        	
            // The add tile gets an empty address with options2, which the constructor built from
            // the img_add drawable.
            imageLoader.displayImage("", imageView, options2);

            delete_iv.setOnClickListener(null);

        } else if (position < list.size()) {

        	// The viewer receives every address plus the tapped one; strings is read at click
        	// time, so it reflects the latest rebuild.
        	imageView.setOnClickListener(view -> {
				Intent it = new Intent(context, ShowNetWorkImageActivity.class);
				it.putExtra("urls", strings);
				it.putExtra("nowImage", strings[position]);
				context.startActivity(it);
			});
        	
        	// Rebuilds strings so that strings[position] matches the current list before it is
        	// used below.
        	getStrings();
        	
            // Items with an empty file name get an empty address with the launcher-icon options.
            if (!AbStrUtil.isEmpty(list.get(position).getFile_name())){
            	
            	imageLoader.displayImage(strings[position], imageView, options);
            	
            }else{
            	
            	imageLoader.displayImage("", imageView, options);
            } 
            
            // When enable is false, the badge is hidden rather than wired.
            if(enable)
            	
            	delete_iv.setOnClickListener(view -> adapterInter.onDelet(position));
            
            else
            	
            	delete_iv.setVisibility(View.GONE);

        } else {

            imageView.setImageResource(R.drawable.img_add);

        }
        
		delete_iv.setOnClickListener(view -> adapterInter.onDelet(position));

	}


	@Override
	public int getLayoutId() {
		return R.layout.task_image_grid_uploaded_item;
	}    
    
    /**
     * Host callbacks; both receive adapter positions.
     */
    public interface AdapterInter{
    	
    	void onDelet(int position);
    	
    	void onAddPhoto(int position);
    	
    }
    
    String[] getStrings(){
    	strings = new String[list.size()];
    	for(int i = 0; i<list.size(); i++){
    		if(!list.get(i).getState().equals("1"))
    			strings[i] = WebUrl.FULL_PIC+list.get(i).getFile_name();
    		else
    			strings[i] = "file://"+list.get(i).getFile_name();
    	}
    	
    	return strings;
    }

	@Override
	public void notifyDataSetChanged() {
		// Rebuilds strings before the rows rebind, so the viewer and thumbnail loading see the new
		// list.
		getStrings();
		super.notifyDataSetChanged();
	}
}
