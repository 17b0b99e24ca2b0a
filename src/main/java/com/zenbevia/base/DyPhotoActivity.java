/*
 * Lets a subclass collect pictures. showPhotoDialog offers camera or album, checks the matching
 * runtime permission, and starts the camera or the picker for a result. onActivityResult shows a
 * non-cancelable progress dialog and hands the path or paths to CompressImageUtil, together with
 * photoHandler and the message code that handler expects. The handler closes the dialog and calls
 * AddImgFile or AddImgFiles. showPhotoDialog must run before a result arrives, because it creates
 * photoHandler and records isMuti, and the camera path is set through takePhotos.
 */
package com.zenbevia.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;

import com.zenbevia.dialog.TakePhotoDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.img.CompressImageUtil;
import com.zenbevia.img.PhotoNumsBean;
import com.zenbevia.img.SelectPhotoActivity;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.PhotoBitmapUtils;
import com.zenbevia.utils.ToastUtil;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * BaseActivity that lets the user add photos from the camera or the album. The chosen pictures
 * are compressed and handed to AddImgFile (one) or AddImgFiles (several).
 */
public abstract class DyPhotoActivity extends BaseActivity {

    /**
     * These request codes tell the camera result from the album result in onActivityResult.
     */
    private static final int REQUEST_TAKE_PHOTO = 0x7101;
    private static final int REQUEST_SELECT_PHOTO = 0x7102;
    /**
     * These message codes tell the handler whether msg.obj holds one path or a list of paths.
     */
    private static final int COMPRESS_IMAGE = 23;
    private static final int COMPRESS_IMAGES = 24;

    private TakePhotoDialog takePhotoDialog;
    private boolean isMuti;
    /**
     * This is the file the camera writes into; takePhotos sets it, and it is read when
     * REQUEST_TAKE_PHOTO returns.
     */
    private String photoPath = "";
    private MyHandler photoHandler;

    public abstract void AddImgFile(String path);

    public void AddImgFiles(List<String> paths) {
    }

    /** Uploads a local picture (blocking, off the main thread); its file id, or "" on failure. */
    public String uploadAttachment(String localPath) {
        JSONObject reply = MainBizImpl.getInstance().syncUploadPicture(localPath);
        JSONObject data = reply.optJSONObject("data");
        // The id is returned only when code is "0" and a data object exists; for example
        // {"code":"0","data":{"fileId":"a1"}} gives "a1", and any other code gives "".
        return "0".equals(reply.optString("code")) && data != null ? data.optString("fileId") : "";
    }

    /** Offers camera or album; isMuti lets the album pick up to 8 pictures. */
    public void showPhotoDialog(boolean isMuti) {
        this.isMuti = isMuti;
        // The handler and the dialog are made once and reused on later calls, while isMuti is
        // updated on every call.
        if (photoHandler == null) {
            photoHandler = new MyHandler(this) {
                @Override
                public void handleMessage(Message msg) {
                    // Compression can finish after the activity is gone; the weak reference is
                    // then cleared and the message is ignored.
                    if (mactivity.get() == null) {
                        return;
                    }
                    dismissdialog();
                    if (msg.what == COMPRESS_IMAGE) {
                        AddImgFile(String.valueOf(msg.obj));
                    } else if (msg.what == COMPRESS_IMAGES) {
                        // The unchecked cast relies on COMPRESS_IMAGES messages carrying a
                        // List<String>.
                        AddImgFiles((List<String>) msg.obj);
                    }
                }
            };
        }
        if (takePhotoDialog == null) {
            takePhotoDialog = new TakePhotoDialog(this, new MyDialogInterface.PhotoListener() {
                @Override
                public void takePhoto() {
                    if (granted(Manifest.permission.CAMERA)) {
                        takePhotos();
                    }
                }

                @Override
                public void selectloacl() {
                    if (granted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        selectPhotos();
                    }
                }
            });
        }
        takePhotoDialog.show();
    }

    private boolean granted(String permission) {
        // When the permission is missing, it is requested and the action does not start; nothing
        // here resumes it after the grant, so the user taps the option again.
        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showMessage("需要开启权限才可以使用此功能!");
            ActivityCompat.requestPermissions(this, new String[]{permission}, 0);
            return false;
        }
        return true;
    }

    private void takePhotos() {
        try {
            // The camera app writes into this file, which is created beforehand at the path it was
            // given.
            photoPath = PhotoBitmapUtils.getPhotoFileName(this);
            File file = new File(photoPath);
            if (!file.exists()) {
                file.createNewFile();
            }
            Uri uri = Build.VERSION.SDK_INT >= 24
                    ? FileProvider.getUriForFile(this, "com.zenbevia.yunnangk.provider", file)
                    : Uri.fromFile(file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // This grants the camera app write access to the content URI so it can save the
            // picture there.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showMessage("无法打开相机");
        }
    }

    private void selectPhotos() {
        Intent intent = new Intent(this, SelectPhotoActivity.class);
        if (isMuti) {
            intent.putExtra("size", 0);
            // The picker limit is set before the picker starts: 8 in multi mode, 1 otherwise.
            PhotoNumsBean.getInstant().setNumber(8);
        } else {
            intent.putExtra("size", "0");
            PhotoNumsBean.getInstant().setNumber(1);
        }
        startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so no progress dialog is left open.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_TAKE_PHOTO) {
            showUncacleBleProcessdialog(this);
            CompressImageUtil.getCompressImageUtilInstance().startCompressImage(photoHandler, COMPRESS_IMAGE, photoPath);
        } else if (requestCode == REQUEST_SELECT_PHOTO && data != null && data.hasExtra("result")) {
            // The returned list is copied; an empty selection returns before the progress dialog
            // appears.
            List<String> paths = new ArrayList<>((List<String>) data.getSerializableExtra("result"));
            if (paths.isEmpty()) {
                return;
            }
            showUncacleBleProcessdialog(this);
            if (isMuti) {
                CompressImageUtil.getCompressImageUtilInstance().startCompressImages(photoHandler, COMPRESS_IMAGES, paths);
            } else {
                // In single mode only the last returned path is compressed; for example ["a","b"]
                // compresses "b".
                CompressImageUtil.getCompressImageUtilInstance().startCompressImage(photoHandler, COMPRESS_IMAGE, paths.get(paths.size() - 1));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The photo dialog is dismissed so it does not outlive the activity's window.
        if (takePhotoDialog != null) {
            takePhotoDialog.dismiss();
        }
        super.onDestroy();
    }
}
