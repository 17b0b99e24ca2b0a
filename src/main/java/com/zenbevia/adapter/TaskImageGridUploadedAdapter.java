/*
 * Backs a grid of uploaded task images. Each string in the list is either a relative image path or
 * the marker string for an add tile. Paths are loaded through Universal Image Loader from the
 * download base URL. Tapping the add tile calls ChangePhotos with its position, and tapping a
 * delete icon calls DeleteImage and then refreshes the grid. Every refresh through
 * notifyDataSetChanged also calls the optional AdapterNotify, so the host can recheck its own
 * state after each change.
 */
package com.zenbevia.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class TaskImageGridUploadedAdapter extends BaseAdapter {
    private Context context;
    private List<String> data;
    private LayoutInflater inflater;
    private ChangePhotos changePhotos;
    private DeleteImage deleteImage;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * When false, delete icons are hidden and get no click handler, which leaves the grid
     * read-only. Only the six-argument constructor sets this.
     */
    boolean e_enble = true;

    /**
     * Caps how many entries are shown, and 0 means no cap. The four-argument constructor never
     * sets it, so it stays 0 there.
     */
    int maxSize;

    public static final int P_RESULT = 3;

    // 构造方法
    @SuppressWarnings("unused")
    public TaskImageGridUploadedAdapter(Activity context, List<String> data,
                                        ChangePhotos changePhotos, DeleteImage deleteImage, int maxSize) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(this.context);
        this.changePhotos = changePhotos;
        this.deleteImage = deleteImage;
        // imageLoader
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = ImageLoaderConfiguration
                .createDefault(context);
        imageLoader.init(config);
        // Shows a loading placeholder while fetching and the launcher icon for an empty URI or a
        // failed load. Downloads are cached on disk.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.image_loading)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher).cacheOnDisc(true)
                .build();

        this.maxSize = maxSize;
    }

    @SuppressWarnings("unused")
    public TaskImageGridUploadedAdapter(Activity context, List<String> data,
                                        ChangePhotos changePhotos, DeleteImage deleteImage, int maxSize, boolean e_enble) {
        this.context = context;
        this.e_enble = e_enble;
        this.data = data;
        this.inflater = LayoutInflater.from(this.context);
        this.changePhotos = changePhotos;
        this.deleteImage = deleteImage;
        // imageLoader
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = ImageLoaderConfiguration
                .createDefault(context);
        imageLoader.init(config);
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.image_loading)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher).cacheOnDisc(true)
                .build();

        this.maxSize = maxSize;
    }

    @SuppressWarnings("unused")
    public TaskImageGridUploadedAdapter(Context context, List<String> data,
                                        ChangePhotos changePhotos, DeleteImage deleteImage) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(this.context);
        this.changePhotos = changePhotos;
        this.deleteImage = deleteImage;
        // imageLoader
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = ImageLoaderConfiguration
                .createDefault(context);
        imageLoader.init(config);
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.image_loading)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher).cacheOnDisc(true)
                .build();
    }

    AdapterNotify adapterNotify;

    public AdapterNotify getAdapterNotify() {
        return adapterNotify;
    }

    public void setAdapterNotify(AdapterNotify adapterNotify) {
        this.adapterNotify = adapterNotify;
    }

    @Override
    public int getCount() {
        // Null data gives 0. Otherwise a non-zero maxSize caps the count: 7 paths with maxSize 5
        // give 5 cells, so the last two entries are never shown, and 7 paths with maxSize 0 give
        // 7.
        return data == null ? 0 : maxSize != 0 ? (data.size() > maxSize ? maxSize : data.size()) : data.size();
    }

    /**
     * Replaces the whole list and refreshes, which also triggers AdapterNotify.
     */
    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();

    }

    public List<String> getData() {
        return this.data;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi;

        // A fresh row is inflated on every call and convertView is not reused. A cell therefore
        // never carries listeners or visibility over from another position, which is why the
        // delete icon is only ever hidden below and never made visible again.
        vi = inflater.inflate(R.layout.task_image_grid_uploaded_item, null);
        ViewHolder holder = new ViewHolder();
        holder.imageView = vi.findViewById(R.id.imageView);
        holder.delete_iv = vi.findViewById(R.id.delete_iv);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The literal string marks the add tile and is matched ignoring case. Taps on any
                // other image do nothing.
                if (data.get(position).equalsIgnoreCase(
                        "R.drawable.img_add")) {
                    changePhotos.changePhotos(position);
                }

            }
        });
        // No delete listener is attached when there is no callback or editing is off, matching the
        // icon being hidden below.
        if (deleteImage != null && e_enble) {
            holder.delete_iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    deleteImage.deleteImage(position);
                    // The adapter removes nothing itself. Any change to the list has to come from
                    // the callback before this refresh redraws the grid and fires AdapterNotify.
                    notifyDataSetChanged();

                }
            });
        }

        String path = data.get(position);
        if (path.equalsIgnoreCase("R.drawable.img_add")
                || deleteImage == null || !e_enble)
            holder.delete_iv.setVisibility(View.GONE);
        if (path.equalsIgnoreCase("R.drawable.img_add")) {
            holder.imageView.setImageResource(R.drawable.img_add);

        } else {
            Log.i("test", "  path :　" + path);
            imageLoader
                    .displayImage(
                            WebUrl.PIC_DOWNLOAD_URL + path,
                            holder.imageView, options);
        }
        return vi;
    }

    static class ViewHolder {
        public ImageView imageView;
        public ImageView delete_iv;

    }

    public interface ChangePhotos {
        void changePhotos(int position);

    }

    public interface DeleteImage {
        void deleteImage(int position);

    }

    /**
     * @param changePhotos the changePhotos to set
     */
    public void setChangePhotos(ChangePhotos changePhotos) {
        this.changePhotos = changePhotos;
    }

    /**
     * @param deleteImage the deleteImage to set
     */
    public void setDeleteImage(DeleteImage deleteImage) {
        this.deleteImage = deleteImage;
    }

    @Override
    public void notifyDataSetChanged() {
        // The base refresh runs first, so the listener is called after the adapter's observers
        // have already been told of the change.
        super.notifyDataSetChanged();
        if (adapterNotify != null)
            adapterNotify.notifyCheck();
    }

    public interface AdapterNotify {
        void notifyCheck();
    }
}
