package com.zenbevia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> implements View.OnClickListener {

    private LayoutInflater mInflater;
    /**
     * Parallel to mDatas by index; rebuilt by getStrings on every bind.
     */
    String[] strings;
    private Context mContext;
    private List<Attachments> mDatas;
    private ImageLoader imageLoader;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    private DisplayImageOptions options;// 这个类是载入图片的设置类
    public GalleryAdapter(Context context, List<Attachments> datats) {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
        this.mContext = context;
        imageLoader = ImageLoader.getInstance();// imageLoader的话就是载入图片的工具类
        // The shared ImageLoader singleton is configured with defaults each time an adapter is
        // constructed.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        options = AbViewUtil.getOptions(R.drawable.ic_launcher);
    }


    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the position stored at bind time, so it must be set before any click can
            // arrive.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.activity_recycler_item,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mImg = (ImageView) view
                .findViewById(R.id.id_index_gallery_item_image);
        // Row clicks go to the adapter's onClick; clicks landing on the image are taken by the
        // image's own listener set in onBindViewHolder.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The URI array is rebuilt before every bind, so it matches the current list even if
        // attachments were added or removed.
        getStrings();
        // An attachment with no media id gets an empty URI, which leaves the loader's placeholder
        // and fallback images from options in place.
        if (!AbStrUtil.isEmpty(mDatas.get(position).getMediaId())) {//为图片的Url地址赋值
            imageLoader.displayImage(strings[position], holder.mImg, options);
        } else {
            imageLoader.displayImage("", holder.mImg, options);
        }

        holder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置showimage的意图
                Intent it = new Intent(mContext, ShowNetWorkImageActivity.class);
                it.putExtra("urls", strings);
                it.putExtra("nowImage", strings[position]);
                mContext.startActivity(it);

            }
        });
        holder.itemView.setTag(position);
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    String[] getStrings() {
        strings = new String[mDatas.size()];
        for (int i = 0; i < mDatas.size(); i++) {
            String mediaId;
            if (!mDatas.get(i).getState().equals("1")) {
                mediaId = WebUrl.FULL_PIC + mDatas.get(i).getMediaId();
            } else {
                mediaId = "file://" + mDatas.get(i).getMediaId();
            }

            strings[i] = mediaId;
        }
        return strings;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
