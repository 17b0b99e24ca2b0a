/*
 * Reacts to the DownloadManager's download-complete broadcast by looking up that download and,
 * when it succeeded, opening the downloaded file's local path in DyPdfActivity with a fixed title.
 */
package com.zenbevia.web;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.zenbevia.hospital.dypdf.DyPdfActivity;

/**
 * When a DownloadManager download finishes, opens the downloaded file in DyPdfActivity.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        // -1 marks a missing extra, and the check below stops on it before any query is made.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null || id < 0) {
            return;
        }
        // Filtering by one id gives at most one row; moveToFirst is false when the download no
        // longer exists, and any status other than successful opens nothing.
        Cursor c = dm.query(new DownloadManager.Query().setFilterById(id));
        try {
            if (c != null && c.moveToFirst()
                    && c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                String local = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                Intent open = new Intent(context, DyPdfActivity.class);
                open.setAction(Intent.ACTION_VIEW);
                // The local URI is a full URI string; getPath keeps only its path part, and that
                // path becomes the data of the view intent.
                open.setData(Uri.parse(Uri.parse(local).getPath()));
                open.putExtra("title", "详情");
                // A receiver's context is not an Activity, so starting an activity from it needs a
                // new task.
                open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(open);
            }
        } finally {
            // Closing in finally releases the cursor whether or not the activity was started.
            if (c != null) {
                c.close();
            }
        }
    }
}
