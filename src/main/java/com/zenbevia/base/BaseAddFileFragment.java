/*
 * Lets a fragment add image attachments from the camera or a local picker, and also hosts an area
 * chooser popup. initBaseView builds both dialogs. The photo dialog leads either to takePhotos,
 * which records the target file in resullist, or to getloacalimg. onActivityResult then calls
 * startUploadActivity, which compresses through CompressImageUtil on myHandler. onRecieveMessage
 * receives the result: code COMPRESS_IMAGE passes one path to AddImgFile, and code 24 passes a
 * list to AddImgFiles. isMuti picks single or multiple mode, and resullist is kept across
 * recreation through onSaveInstanceState and onCreate.
 */
package com.zenbevia.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.zenbevia.dialog.AreaChoosePop;
import com.zenbevia.dialog.TakePhotoDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.img.CompressImageUtil;
import com.zenbevia.img.PhotoNumsBean;
import com.zenbevia.img.PictureUtil;
import com.zenbevia.img.SelectPhotoActivity;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.vo.NewDepartVos;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.baron.gpermission.Permission;
import me.baron.gpermission.PermissionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//添加图片附件
public abstract class BaseAddFileFragment extends BaseServerFragment {
    /**
     * Camera request code, told apart from REQUEST_SELECT_LOCAL_PHOTO (2) in onActivityResult.
     */
    private static final int REQUEST_TAKE_PHOTO = 0;
    public static final int UPLOAD_SUC = 386;
    /**
     * Handler code for a single compressed image, whose path arrives in msg.obj; the multi-image
     * case uses the literal 24 instead.
     */
    public static final int COMPRESS_IMAGE = 23;
    /**
     * Static, so it is shared by every instance; it holds the absolute path of the most recent
     * camera target file.
     */
    private static String mCurrentPhotoPath;
    private static final int REQUEST_SELECT_LOCAL_PHOTO = 2;
    // 权限切面使用的 initPermissison 连接点
    private static JoinPoint.StaticPart initPermissionPart;
    /**
     * Public so subclasses can show it from their own buttons.
     */
    public TakePhotoDialog takePhotoDialog;
    private AreaChoosePop areaChoosePop;
    /**
     * Image paths for the current batch: createImageFile appends one path per capture, while the
     * picker result replaces the whole list; startUploadActivity compresses from it.
     */
    List<String> resullist = new ArrayList<>();
    /**
     * Running count of added images: +1 per captured photo and +n for n picked photos;
     * setImageSize overwrites it, and multi mode passes it to the picker.
     */
    int size;

    static {
        // Runs once at class load, so initPermissionPart exists before any initPermissison call
        // builds a join point from it.
        makeInitPermissionPart();
    }

    /**
     * Describes the execution of initPermissison as a static join point, which initPermissison
     * turns into a concrete join point for each call.
     */
    private static void makeInitPermissionPart() {
        Factory factory = new Factory("BaseAddFileFragment.java", BaseAddFileFragment.class);
        initPermissionPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initPermissison", "com.zenbevia.base.BaseAddFileFragment", "", "", "", "void"),
                123);
    }

    @Override
    protected void initBaseView() {
        // Each option only checks its runtime permission and shows a toast when it is missing; it
        // does not request it here.
        takePhotoDialog = new TakePhotoDialog(getContext(), new MyDialogInterface.PhotoListener() {
            @Override
            public void takePhoto() {
                try {
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) !=
                            PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showMessage("需要开启权限才可以使用此功能!");
                    } else {
                        // Clearing first means that after createImageFile the list holds just the
                        // new photo, which startUploadActivity takes as the last element.
                        resullist.clear();
                        takePhotos();
                    }
                } catch (Exception e) {
                    // Any exception from the permission check or from takePhotos is reported with
                    // the same permission toast.
                    ToastUtil.showMessage("需要开启权限才可以使用此功能!");
                }
            }

            @Override
            public void selectloacl() {
                // Both read and write storage must be granted for the picker to open.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showMessage("需要开启权限才可以使用此功能!");
                } else {
                    getloacalimg();
                }
            }
        });

        areaChoosePop = new AreaChoosePop(getActivity(), new MyDialogInterface.AreaChoose() {
            @Override
            public void areaChoose(NewDepartVos.DataBean.ChildrenBean vos) {
                onAreaChooseSuc(vos.getInpatientArea(), vos.getId() + "");
            }

            @Override
            public void areaMutiChoose(List<NewDepartVos.DataBean.ChildrenBean> childrens) {
                // Joins names and ids with commas and no trailing comma; areas A (id 3) and B (id
                // 7) give "A,B" and "3,7", and an empty list gives two empty strings.
                String names = "";
                String ids = "";
                for (int i = 0; i < childrens.size(); i++) {
                    NewDepartVos.DataBean.ChildrenBean vos = childrens.get(i);
                    if (i == childrens.size() - 1) {
                        names += vos.getInpatientArea();
                        ids += vos.getId();
                    } else {
                        names += vos.getInpatientArea() + ",";
                        ids += vos.getId() + ",";
                    }
                }
                onAreaChooseSuc(names, ids + "");
            }
        });
        // Runtime permissions exist only from API 23 (M); below that they are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initPermissison();
        }
    }

    @Permission(permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE}, rationales = {
            2131361849, 2131361953, 2131362145}, rejects =
            {2131361850, 2131361954, 2131362146})
    @SuppressWarnings("all")
    private void initPermissison() {
        // 权限申请交由 PermissionAspect 处理
        JoinPoint point = Factory.makeJP(initPermissionPart, this, this);
        PermissionAspect aspect = PermissionAspect.aspectOf();
        // Order matters: FragmentPermissionClosure.run reads index 0 as the fragment and index 1
        // as the join point.
        Object[] os = {this, point};
        // If the aspect proceeds, the closure calls the empty initPermissionBody, so any
        // permission request comes from the aspect alone.
        aspect.aroundJoinPoint(new FragmentPermissionClosure(os).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body that the aspect runs through FragmentPermissionClosure; it does no work of its
     * own.
     */
    static final void initPermissionBody(BaseAddFileFragment fragment, JoinPoint point) {
    }

    /**
     * Receives display names and ids from the area popup, comma-joined in multi-choice mode; does
     * nothing by default.
     */
    protected void onAreaChooseSuc(String name, String ids) {
    }

    /**
     * Receives the path of one compressed image once COMPRESS_IMAGE arrives.
     */
    public abstract void AddImgFile(String path);

    public String getToolsShort() {
        return "";
    }

    public void showProgress() {
    }

    /**
     * False: the picker allows 1 image and only the last path is compressed. True: the picker
     * allows 8 and the whole list is compressed.
     */
    public boolean isMuti;

    /**
     * The camera writes straight into the file from createImageFile, and the result returns as
     * REQUEST_TAKE_PHOTO; if creating the file throws IOException, the camera is not launched.
     */
    public void takePhotos() {
        try {
            File photo = createImageFile();
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // android7.0及以上使用FileProvider，低于7.0的老版本直接使用文件Uri
            if (Build.VERSION.SDK_INT >= 24) {
                // The authority string must match a FileProvider declared in the app manifest, or
                // getUriForFile throws.
                Uri imageUri = FileProvider
                        .getUriForFile(getActivity(),
                                "com.zenbevia.yunnangk.provider", photo);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            }
            startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRecieveMessage(Message msg) {
        super.onRecieveMessage(msg);
        switch (msg.what) {
            case COMPRESS_IMAGE:
                // msg.obj is turned into a string and used as the file path.
                File file = new File(msg.obj + "");
                Log.i("1111", file.exists() + "");
                AddImgFile(file.toString());
                dismissdialog();

                break;
            // 24 is the multi-image code used by startUploadActivity, and msg.obj is the list of
            // compressed paths.
            case 24:
                dismissdialog();
                List<String> paths = (List<String>) msg.obj;
                AddImgFiles(paths);
                break;
        }
    }

    /**
     * Hook for multi-image results; does nothing by default.
     */
    public  void AddImgFiles(List<String> s){


    }

    /**
     * Compresses resullist rather than opening another screen; single mode reads the last element,
     * so the list must not be empty.
     */
    private void startUploadActivity() {
        Intent datas = new Intent();
        datas.putExtra("picList", (Serializable) resullist);
        Log.i("111111111", TaskUtils.gson.toJson(resullist));
        if (!isMuti) {
            CompressImageUtil.getCompressImageUtilInstance().startCompressImage(myHandler, COMPRESS_IMAGE, resullist.get(resullist.size() - 1));
        } else {
            CompressImageUtil.getCompressImageUtilInstance().startCompressImages(myHandler, 24, resullist);
        }
        // The host activity's result carries the full uncompressed list under "picList".
        getActivity().setResult(Activity.RESULT_OK, datas);
    }

    public void setImageSize(int size) {
        this.size = size;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores paths saved before recreation, so a path recorded before the camera opened is
        // still there when onActivityResult runs.
        if (null != savedInstanceState && null != savedInstanceState.getStringArrayList("BaseAddFileFragment.resullist")) {
            resullist = savedInstanceState.getStringArrayList("BaseAddFileFragment.resullist");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied into an ArrayList because putStringArrayList needs one, while resullist may be
        // another List type taken from the picker result.
        outState.putStringArrayList("BaseAddFileFragment.resullist", new ArrayList<>(resullist));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:

                // A cancelled capture skips compression and leaves size unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    startUploadActivity();
                    size++;
                    showprocessdialog();
                }
                break;
            case REQUEST_SELECT_LOCAL_PHOTO:
                // Picker results check no resultCode, only that the "result" extra is present; the
                // returned list replaces resullist.
                if (data != null) {
                    if (data.hasExtra("result")) {
                        resullist = (List<String>) data.getExtras().getSerializable("result");
                        size += resullist.size();
                        startUploadActivity();
                        showprocessdialog();
                    }

                }
        }
    }

    protected abstract void onChooseSuc(String name, String ids);

    protected void onChooseSuc(NewDepartVos.DataBean.ChildrenBean vos) {

    }

    /**
     * PhotoNumsBean holds the picker's limit globally: 8 in multi mode, 1 otherwise.
     */
    public void getloacalimg() {
        Intent intent = new Intent(getActivity(), SelectPhotoActivity.class);
        if (isMuti) {
            intent.putExtra("size", size);
            PhotoNumsBean.getInstant().setNumber(8);
        } else {
            intent.putExtra("size", "0");
            PhotoNumsBean.getInstant().setNumber(1);
        }
        startActivityForResult(intent, REQUEST_SELECT_LOCAL_PHOTO);
    }

    @SuppressLint("SimpleDateFormat")
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String imageFileName = "activity_" + timeStamp + ".jpg";
        File albumF = PictureUtil.getAlbumDir();
        File imageF = new File(albumF, imageFileName);
        mCurrentPhotoPath = imageF.getAbsolutePath();
        resullist.add(mCurrentPhotoPath);
        return imageF;
    }
}
