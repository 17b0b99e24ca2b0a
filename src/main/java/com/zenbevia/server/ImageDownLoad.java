/*
 * Saves an image to external storage and registers it with the gallery, with all the work started
 * from the constructor. For a url without "http" it copies an already cached file from the
 * DeYaCache folder into the target folder; otherwise it downloads the url there through xUtils.
 * Each success path calls sendBrod, which inserts the bitmap into MediaStore and broadcasts a
 * media-scan intent. getPath builds the target from filename, which the constructor takes from the
 * url's last segment.
 */
package com.zenbevia.server;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zenbevia.gk.R;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.view.ImageUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

@SuppressWarnings("deprecation")
public class ImageDownLoad {

	public static final String APK_DOWNLOAD_ID = "apkDownloadId";

	public static final String TAG = "MainActivity";
	public static final String DOWNLOAD_FOLDER_NAME = "感控工作间";
	private NotificationManager manager;
	private long progress;
	private Notification notification;
	private Message msg;
	private RemoteViews contentView;
	public String filename = "";
	private String notificationTitle;
	private String notificationDescription;
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
		};
	};

	private Context context;

	public ImageDownLoad(Context context, String url, String notificationTitle,
                         String notificationDescription) {
		try {
			// filename keeps the leading slash, e.g. ".../p/abc" gives "/abc", which getPath later
			// turns into "/abc.jpg" under DOWNLOAD_FOLDER_NAME.
			filename = url.substring(url.lastIndexOf("/"), url.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.context = context;
		this.notificationTitle = notificationTitle;
		this.notificationDescription = notificationDescription;
		try {
			manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			com.lidroid.xutils.HttpUtils http = new com.lidroid.xutils.HttpUtils();
			// When storage is not mounted the check shows a toast and nothing else happens.
			if (isExternalStorageAvaliable()) {
				final String apkPath = getPath();
				File f = new File(apkPath);
				// oldPath uses the raw url segment, without the ".jpg" that getPath may have added
				// to the target name.
				final String oldPath = getSDPath() + url.substring(url.lastIndexOf("/"), url.length());
				String s = context.getResources().getString(R.string.app_name);
				// A url lacking "http" is treated as a cached file name; if copyFile returns false
				// no toast or broadcast follows.
				if(!url.contains("http")) {
					if(f.exists()) {
						ToastUtil.showMessage("图片已保存到相册" + s);
						sendBrod(context, apkPath, f, oldPath);
					} else if(!f.exists()){
						boolean isSuccess = ImageUtil.copyFile(oldPath, apkPath);
						if(isSuccess) {
							sendBrod(context, apkPath, f, oldPath);
							ToastUtil.showMessage("图片已保存到相册" + s);
						}
					}
					return;
				}
				// Any file already at the target is deleted before the download starts.
				f.delete();
				notification = new Notification(R.drawable.share_logo, "开始下载",
						System.currentTimeMillis());
				http.download(url, apkPath,
						true, true, new RequestCallBack<File>() {

							@Override
							public void onStart() {

							}

							@Override
							public void onLoading(long total, long current,
												  boolean isUploading) {
								// progress is only stored; e.g. 250 of 1000 bytes gives 25, and
								// both 0 and completion give 100.
								if (current == total || current == 0) {
									progress = 100;
								} else {
									progress = (int) ((current / (float) total) * 100);
								}
							}

							@Override
							public void onSuccess(ResponseInfo<File> responseInfo) {
								manager.cancel(0);
								mHandler.handleMessage(msg);
								sendBrod(context, apkPath, f, oldPath);
								ToastUtil.showMessage("图片保存于手机存储的根目录中的"
										+ ImageDownLoad.DOWNLOAD_FOLDER_NAME
										+ "文件夹下");
							}

							@Override
							public void onFailure(HttpException error,
												  String msg) {
								ToastUtil.showMessage(msg);
							}
						});
			}
		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}

	private void sendBrod(Context context, final String apkPath, File f, final String oldPath) {
		// insertImage adds a copy of the decoded bitmap titled with filename, separate from the
		// scan broadcast for the file itself.
		MediaStore.Images.Media.insertImage(context.getContentResolver(), BitmapFactory.decodeFile(apkPath),
				filename, null);
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(f);
		intent.setData(uri);
		context.sendBroadcast(intent);
	}

	private String getPath() {
		String s = "";
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			// A name containing ".jpg" or ".png" anywhere is kept; otherwise ".jpg" is appended to
			// the field, which also changes the MediaStore title used later.
			if(!filename.contains(".jpg") && !filename.contains(".png"))
			filename = filename + ".jpg";
			s = new StringBuilder(Environment.getExternalStorageDirectory()
					.getAbsolutePath()).append(File.separator)
					.append(DOWNLOAD_FOLDER_NAME).append(filename).toString();
		} else {
			s = "";
		}
		return s;

	}
	/**
	 * Creates DeYaCache on external storage if absent; returns null when storage is not mounted.
	 */
	private static File getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DeYaCache/");
			if (!sdDir.exists()) {
				sdDir.mkdirs();
				Log.i("1111", sdDir + "不存在");
			}
			Log.i("1111", "" + sdDir);
		}
		return sdDir;
	}
	/**
	 * 判断SDCard是否存在[当没有外挂SD卡时，内置ROM也被识别为存在sd卡]
	 * 
	 */
	public boolean isExternalStorageAvaliable() {
		boolean stat = false;
		String SDState = Environment.getExternalStorageState();
		if ("mounted".equals(SDState)) {
			stat = true;
		} else {
			Toast.makeText(context, "未检测到SD卡...", Toast.LENGTH_SHORT).show();
		}
		return stat;
	}
	/**
	 * Requires notification, which only the constructor's download branch creates; otherwise it is
	 * null here.
	 */
	public void sendNotification() {
		contentView = new RemoteViews(context.getPackageName(),
				R.layout.layout_updatenotification);
		contentView.setProgressBar(R.id.pb, 100, 0, false);
		notification.contentView = contentView;
		manager.notify(0, notification);
	}
}
