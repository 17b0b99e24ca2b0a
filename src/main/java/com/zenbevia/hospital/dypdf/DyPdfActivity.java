/*
 * Displays a local file whose path comes from the Intent data, with an optional "title" extra for
 * the header. onCreate tries to open the file with PdfRenderer. On success, a list shows one
 * bitmap per page. On any failure, the file name and an open button are shown instead, and
 * openWithOtherApp passes the file to another app through a FileProvider URI. The renderer is
 * shared with the adapter and closed in onDestroy.
 */
package com.zenbevia.hospital.dypdf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ToastUtil;

import java.io.File;
import java.io.IOException;

/**
 * Shows a downloaded document. The Intent data is the local file's path. A PDF is drawn page by
 * page; any other file shows its name and an "open" button that hands it to another app.
 */
public class DyPdfActivity extends BaseActivity {
    private PdfRenderer renderer;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dy_pdf_activity);
        String title = getIntent().getStringExtra("title");
        ((TextView) findView(R.id.pdf_title)).setText(title == null ? "详情" : title);
        Uri data = getIntent().getData();
        // Only the path part of the URI is used, so the data has to point to a local file.
        file = data == null || data.getPath() == null ? null : new File(data.getPath());
        // A missing path, a directory or a file that does not exist ends the screen after a toast.
        if (file == null || !file.isFile()) {
            ToastUtil.showMessage("文件不存在");
            finish();
            return;
        }
        ListView pages = findView(R.id.pdf_pages);
        ParcelFileDescriptor fd = null;
        try {
            fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            // The renderer takes over the descriptor and closes it when it is closed. That is why
            // the catch closes fd only when no renderer was created.
            renderer = new PdfRenderer(fd);
            pages.setAdapter(new PageAdapter());
            findView(R.id.pdf_name).setVisibility(View.GONE);
            findView(R.id.pdf_open).setVisibility(View.GONE);
        } catch (Throwable e) {
            // Not a PDF (or unreadable as one): offer it to another app instead.
            if (renderer != null) {
                renderer.close();
            } else if (fd != null) {
                try {
                    fd.close();
                } catch (IOException ignored) {
                }
            }
            // Cleared so that onDestroy does not close the renderer a second time.
            renderer = null;
            pages.setVisibility(View.GONE);
            ((TextView) findView(R.id.pdf_name)).setText(file.getName());
            findView(R.id.pdf_open).setOnClickListener(v -> openWithOtherApp());
        }
    }

    private void openWithOtherApp() {
        // The extension is taken from the file URI; report.docx gives "docx", which is lowercased
        // before the lookup.
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext == null ? "" : ext.toLowerCase());
        try {
            Uri uri = FileProvider.getUriForFile(this, "com.zenbevia.yunnangk.provider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // An unknown extension falls back to a generic type, so any app can still be offered.
            intent.setDataAndType(uri, mime == null ? "*/*" : mime);
            // Lets the receiving app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showMessage("没有可以打开此文件的应用");
        }
    }

    @Override
    protected void onDestroy() {
        if (renderer != null) {
            renderer.close();
        }
        super.onDestroy();
    }

    private class PageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The adapter is only set after the renderer opened, so renderer is non-null here.
            return renderer.getPageCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled ImageView is reused, but every call still renders a new bitmap.
            ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(DyPdfActivity.this);
            iv.setAdjustViewBounds(true);
            // Before layout the list reports a width of 0, so the screen width is used instead.
            int width = parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
            PdfRenderer.Page page = renderer.openPage(position);
            // The height keeps the page's aspect ratio in integer arithmetic: a 595 x 842 page at
            // 1080 px wide gives 1080*842/595 = 1528 px. Math.max keeps the height at least 1.
            Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
            // Pages can be transparent, so the bitmap is filled white before drawing.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            // PdfRenderer allows one open page at a time, so the page is closed before another row
            // opens the next one.
            page.close();
            iv.setImageBitmap(bitmap);
            return iv;
        }
    }
}
