/*
 * Builds an in-app gallery by scanning the shared Pictures and DCIM folders, then lets the user
 * tick pictures and returns their paths. onCreate works out the limit, scans, sorts by
 * modification time, and sets up a grid whose taps call toggle. toggle edits selected, then
 * redraws the grid and the counter, because the adapter reads photos and selected directly. done
 * sends the selection back as RESULT_OK, and back sends RESULT_CANCELED.
 */
package com.zenbevia.img;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The device album: the pictures under the shared Pictures and DCIM folders, newest first. The
 * user ticks up to PhotoNumsBean's number minus the extra "size" (pictures the caller already
 * has; an int, or a String in single mode) and confirms. The result is RESULT_OK with "result",
 * an ArrayList of the picked paths. Back returns RESULT_CANCELED with no data.
 */
public class SelectPhotoActivity extends Activity {

    /**
     * Absolute paths in display order, filled once in onCreate.
     */
    private final List<String> photos = new ArrayList<>();
    /**
     * Paths in the order they were ticked. There are no duplicates, because toggle removes a path
     * that is already present.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    /**
     * How many pictures may still be picked; never below 0.
     */
    private int max;
    private TextView doneTv;
    private PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_photo_activity);
        Object size = getIntent().getExtras() == null ? null : getIntent().getExtras().get("size");
        // The caller's existing count is subtracted from the total. Number 9 with size 3 leaves 6,
        // and a size above the number gives 0 rather than a negative limit.
        max = Math.max(PhotoNumsBean.getInstant().getNumber() - AbStrUtil.getNotNullInt(size), 0);
        if (!ImageLoader.getInstance().isInited()) {
            // The grid loads images through ImageLoader, which must be initialised before
            // displayImage. A default configuration is used only if none was set up earlier.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 0);
        findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), 0);
        // Newest first by lastModified; each comparison reads the file times again.
        Collections.sort(photos, (a, b) -> Long.compare(new File(b).lastModified(), new File(a).lastModified()));

        doneTv = findViewById(R.id.tv_select_done);
        doneTv.setOnClickListener(v -> done());
        findViewById(R.id.tv_select_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_select_empty).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        GridView gridView = findViewById(R.id.gv_select_photo);
        adapter = new PhotoAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> toggle(photos.get(position)));
        // Shows the counter at "完成(0/max)" before any tap.
        updateDone();
    }

    private void findPhotos(File dir, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        // Stops at folders that cannot be listed, and after four nested levels below each root
        // folder.
        if (files == null || depth > 4) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Hidden folders are skipped.
                if (!f.getName().startsWith(".")) {
                    findPhotos(f, depth + 1);
                }
            } else if (f.getName().toLowerCase(Locale.ROOT).matches(".+\\.(jpg|jpeg|png|gif|bmp|webp)") && f.length() > 0) {
                // Only non-empty files with a common picture extension are kept, matched
                // regardless of case.
                photos.add(f.getAbsolutePath());
            }
        }
    }

    private void toggle(String path) {
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (max == 1) {
            // With a limit of 1, a tap replaces the previous pick instead of being refused.
            selected.clear();
            selected.add(path);
        } else if (selected.size() >= max) {
            // With max 0, every new pick ends here. The message names PhotoNumsBean's total, which
            // includes the pictures the caller already has.
            ToastUtil.showMessage("最多选择" + PhotoNumsBean.getInstant().getNumber() + "张图片");
            return;
        } else {
            selected.add(path);
        }
        // Every cell is redrawn so that the check boxes follow the selection.
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        doneTv.setText("完成(" + selected.size() + "/" + max + ")");
    }

    private void done() {
        // Confirming with nothing ticked shows a toast and keeps the screen open.
        if (selected.isEmpty()) {
            ToastUtil.showMessage("请选择图片");
            return;
        }
        Intent data = new Intent();
        // A copy of the list is sent as a Serializable ArrayList of Strings.
        data.putExtra("result", new ArrayList<>(selected));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectPhotoActivity.this).inflate(R.layout.select_photo_item, parent, false);
            }
            String path = photos.get(position);
            ImageView imageView = convertView.findViewById(R.id.iv_select_photo);
            CheckBox checkBox = convertView.findViewById(R.id.cb_select_photo);
            ImageLoader.getInstance().displayImage("file://" + path, imageView);
            // The check state comes from selected rather than from the CheckBox, so a recycled
            // cell shows the state of its current picture.
            checkBox.setChecked(selected.contains(path));
            return convertView;
        }
    }
}
