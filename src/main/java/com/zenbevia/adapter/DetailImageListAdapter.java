/*
 * Fills each grid cell with an attachment image loaded through Universal Image Loader, with a
 * default drawable set by AbViewUtil.getOptions. Each bind rebuilds the full URL array from the
 * list, so a tap can hand the viewer every image together with the tapped one. A delete tap only
 * reports its position; the adapter does not remove the item itself.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zenbevia.gk.R;
import com.zenbevia.img.ShowNetWorkImageActivity;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.Attachments;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Image grid of a detail page. A tap opens the image viewer; the delete icon (hidden with
 * setDeletVisible(View.GONE)) reports its position to ImageAdapterInter.
 */
public class DetailImageListAdapter extends DYSimpleAdapter<Attachments> {
    private final ImageAdapterInter adapterInter;
    private final DisplayImageOptions options;
    /**
     * Applies to every cell at once, and setDeletVisible redraws all of them.
     */
    private int deletVisible = View.VISIBLE;

    public DetailImageListAdapter(Context context, List<Attachments> list, ImageAdapterInter adapterInter) {
        super(context, list);
        this.adapterInter = adapterInter;
        options = AbViewUtil.getOptions(R.drawable.defult_img);
    }

    public void setImageList(List<Attachments> list) {
        setList(list);
    }

    public void setDeletVisible(int visibility) {
        deletVisible = visibility;
        notifyDataSetChanged();
    }

    @Override
    protected void setView(final int position, View convertView) {
        ImageView imageView = findView(convertView, R.id.imageView);
        ImageView deleteIv = findView(convertView, R.id.delete_iv);
        // Built on each bind from the whole list, so binding n cells means n passes over the list;
        // the click listener keeps the array exactly as it was at bind time.
        final String[] urls = getUrls();
        ImageLoader.getInstance().displayImage(urls[position], imageView, options);
        imageView.setOnClickListener(v -> {
            Intent it = new Intent(context, ShowNetWorkImageActivity.class);
            it.putExtra("urls", urls);
            it.putExtra("nowImage", urls[position]);
            context.startActivity(it);
        });
        deleteIv.setVisibility(deletVisible);
        deleteIv.setOnClickListener(v -> {
            if (adapterInter != null)
                adapterInter.ondeletImage(position);
        });
    }

    /**
     * Local images (state "1") are shown from the file, the others from the server.
     */
    private String[] getUrls() {
        // Sized by getCount, so a null list gives an empty array; index i matches list position i,
        // which setView relies on when it reads urls[position].
        String[] urls = new String[getCount()];
        for (int i = 0; i < urls.length; i++) {
            Attachments att = list.get(i);
            urls[i] = "1".equals(att.getState()) ? "file://" + att.getFile_name() : WebUrl.FULL_PIC + att.getFile_name();
        }
        return urls;
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_image_grid_uploaded_item;
    }

    public interface ImageAdapterInter {
        void ondeletImage(int position);
    }
}
