/*
 * Base screen for pages that attach pictures and pick wards. A photo dialog checks permissions,
 * then starts either the camera, writing to fileName, or SelectPhotoActivity. onActivityResult
 * fills resullist with the chosen paths and hands them to CompressImageUtil along with
 * baseFileHandler. That handler gets COMPRESS_IMAGE with one path, or 24 with a list, and passes
 * the results to AddImgFile or AddImgFiles in the subclass. Ward choices from areaChoosePop come
 * back through onAreaChooseSuc, and emojiFilter can be attached to every EditText in a layout.
 */
package com.zenbevia.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.dialog.AreaChoosePop;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.TakePhotoDialog;
import com.zenbevia.dialog.WelcomeInDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.img.CompressImageUtil;
import com.zenbevia.img.PhotoNumsBean;
import com.zenbevia.img.PictureUtil;
import com.zenbevia.img.SelectPhotoActivity;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.DyShareDialog;
import com.zenbevia.utils.PhotoBitmapUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.NewDepartVos;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.baron.gpermission.Permission;
import me.baron.gpermission.PermissionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 涉及图片、语音时需要继承的方法。
 */
public abstract class BaseAddFileActivity extends BaseFragmentActivity {

    /**
     * Labels for the two picture sources: taking a photo and choosing local pictures.
     */
    String[] titles2 = {"拍照",
            "本地图片"};

    /**
     * The two request codes are told apart in onActivityResult.
     */
    private static final int REQUEST_TAKE_PHOTO = 0;
    private static final int REQUEST_SELECT_LOCAL_PHOTO = 2;

    protected TakePhotoDialog bootomSelectDialog;
    WelcomeInDialog welcomeInDialog;

    /**
     * Paths from the latest pick. A local pick replaces the list, and a camera shot clears it and
     * adds only fileName. startUploadActivity reads it.
     */
    List<String> resullist = new ArrayList<String>();

    public AreaChoosePop areaChoosePop;

    private static String mCurrentPhotoPath;

    /**
     * Message codes for baseFileHandler. COMPRESS_IMAGE carries one compressed path and KNOW
     * carries text shown in the submitted-request dialog.
     */
    public static final int KNOW = 0X1024;
    public static final int UPLOAD_SUC = 0X182;
    public static final int COMPRESS_IMAGE = 0X17;
    public DisplayImageOptions optionsSquare;

    /**
     * Picks single or batch mode. It sets the picker cap in getloacalimg (8 or 1) and the
     * compression path in startUploadActivity.
     */
    public boolean isMuti;

    /**
     * Running count sent to the picker as "size" in batch mode. Each local pick adds its own
     * count, so picks of 2 and then 3 leave 5, unless setImageSize overrides it.
     */
    private int size;

    public MyHandler baseFileHandler;

    // Join point of initPermissison, used to run the permission aspect around it
    private static JoinPoint.StaticPart initPermissionPart;

    static {
        Factory factory = new Factory("BaseAddFileActivity.java", BaseAddFileActivity.class);
        initPermissionPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initPermissison", "com.zenbevia.base.BaseAddFileActivity", "", "", "", "void"),
                190);
    }

    /**
     * Rejects a whole insert if any character in it falls in the ranges. Returning "" drops the
     * text and returning null keeps it. Pasting "ok☀" inserts nothing, because U+2600 is in the
     * third range.
     */
    public InputFilter emojiFilter = new InputFilter() {
        // The first two classes match a high surrogate followed by a range of low surrogates, so
        // astral symbols are matched as whole pairs. The third class covers BMP symbols
        // U+2600–U+27FF.
        Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // find() looks anywhere in the inserted text, so one symbol blocks everything typed or
            // pasted with it.
            Matcher emojiMatcher = pattern.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtil.showMessage("不支持输入表情");
                return "";
            }
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera branch of onActivityResult adds fileName, so the path must survive if the
        // activity is recreated while the camera app is in front.
        if (null != savedInstanceState) {
            fileName = savedInstanceState.getString("BaseAddFileActivity.fileName", "");
        }
        // Created before any compression can post to it.
        initMyHandler();
        bootomSelectDialog = new TakePhotoDialog(mcontext,
                new MyDialogInterface.PhotoListener() {
                    @Override
                    public void takePhoto() {
                        try {
                            // Only checks CAMERA here and asks for nothing; without it the user
                            // just sees a toast.
                            if (ActivityCompat.checkSelfPermission(BaseAddFileActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ToastUtil.showMessage("需要开启权限才可以使用此功能!");

                            } else {
                                resullist.clear();
                                takePhotos();
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage("需要开启权限才可以使用此功能!");
                        }


                    }

                    @Override
                    public void selectloacl() {


                        // Local pictures need both read and write storage permission.
                        if (ActivityCompat.checkSelfPermission(BaseAddFileActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                                ActivityCompat.checkSelfPermission(BaseAddFileActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ToastUtil.showMessage("需要开启权限才可以使用此功能!");
                        } else {
                            getloacalimg();
                        }


                    }
                });
        optionsSquare = AbViewUtil.getOptions(R.drawable.ic_checkimg);
        areaChoosePop = new AreaChoosePop(mcontext, new MyDialogInterface.AreaChoose() {
            @Override
            public void areaChoose(NewDepartVos.DataBean.ChildrenBean wardlis) {
                onAreaChooseSuc(wardlis.getInpatientArea(), wardlis.getId() + "");
            }

            @Override
            public void areaMutiChoose(List<NewDepartVos.DataBean.ChildrenBean> wardlis) {
                // Joins the wards in order with commas. Wards A (id 3) and B (id 7) give "A,B" and
                // "3,7"; an empty list gives two empty strings.
                String names = "";
                String ids = "";
                for (int i = 0; i < wardlis.size(); i++) {
                    NewDepartVos.DataBean.ChildrenBean vos = wardlis.get(i);
                    if (i == wardlis.size() - 1) {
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
        // Runtime permissions exist only from Android M, so the request is skipped below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initPermissison();
        }
    }

    /**
     * Entries in permissions, rationales and rejects line up by position.
     */
    @Permission(permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
            ,
            rationales = {2131361849, 2131361953, 2131362145},
            rejects = {2131361850, 2131361954, 2131362146})
    private void initPermissison() {
        // The permission aspect requests the permissions around the empty body
        JoinPoint point = Factory.makeJP(initPermissionPart, this, this);
        // Packs the activity and join point into the closure. The aspect then runs its request
        // logic and may proceed into initPermissionBody.
        PermissionAspect aspect = PermissionAspect.aspectOf();
        Object[] args = {this, point};
        aspect.aroundJoinPoint(new InitPermissionClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Empty on purpose: all the work is the permission request made by the aspect around it.
     */
    static final void initPermissionBody(BaseAddFileActivity activity, JoinPoint point) {
    }

    private void initMyHandler() {
        baseFileHandler = new MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                // The handler keeps the activity through a weak reference; messages that arrive
                // after it is gone are dropped.
                Activity activity = baseFileHandler.mactivity.get();
                if (null != activity) {

                    switch (msg.what) {

                        // msg.obj is the path of the compressed file. It is appended, then the
                        // progress dialog from onActivityResult is closed.
                        case COMPRESS_IMAGE:

                            File file = new File(msg.obj + "");
                            Log.i("1111", file.exists() + "");
                            AddImgFile(file.toString());
                            dismissdialog();

                            break;
                        // Batch result from startCompressImages: msg.obj is the list of compressed
                        // paths.
                        case 24:

                            dismissdialog();

                            List<String> bitmapBytes = (List<String>) msg.obj;
                            AddImgFiles(bitmapBytes);
                            break;
                        case KNOW:

                            showDialog(BaseAddFileActivity.this, "申请已提交该医院管理员" + msg.obj + "进行审核\n请你耐心等待", true);
                            break;

                        default:
                            break;
                    }
                }
            }
        };
    }

    /**
     * Called with batch results; it does nothing here, so batch screens must override it.
     */
    public void AddImgFiles(List<String> filePath) {


    }

    /**
     * Clears the popup's ward data, the same as reSet.
     */
    public void reset() {
        areaChoosePop.setdata(null);
    }

    public void setIsMuti(boolean isMuti) {
        this.isMuti = isMuti;
    }

    public void showShareDialog(String type, String shareContent, String springLoadingVo) {
        DyShareDialog dyShareDialog = new DyShareDialog(this, type, shareContent, springLoadingVo);
        dyShareDialog.show();
    }

    public void reSet() {
        areaChoosePop.setdata(null);
    }

    public void onChooseArea(List<NewDepartVos.DataBean.ChildrenBean> wards) {


        areaChoosePop.setdata(wards);
        areaChoosePop.show();
    }

    /**
     * Same as onChooseArea but switches the popup to multi choice, so the result arrives through
     * areaMutiChoose.
     */
    public void onChooseMutiArea(List<NewDepartVos.DataBean.ChildrenBean> wards) {


        areaChoosePop.setdata(wards);
        areaChoosePop.setIsMuti(true);
        areaChoosePop.show();
    }

    /**
     * Hook for the subclass, given either one ward or comma-joined names and ids.
     */
    protected void onAreaChooseSuc(String wardName, String Code) {

    }

    ;

    /**
     * 添加选择的图片，到选择的listview中
     *
     * @param filePath
     */
    public abstract void AddImgFile(String filePath);

    /**
     * 获取录音的位置，录音的时间
     *
     * @param recordPath
     * @param duration_n
     */
    public abstract void AddRecordFile(String recordPath, double duration_n);

    public void showRecordPopWindow() {

    }

    /**
     * Dialogs are dismissed before super.onDestroy so their windows do not outlive the activity.
     */
    protected void onDestroy() {

        if (null != bootomSelectDialog)
            bootomSelectDialog.dismiss();
        if (null != fristDialog)
            fristDialog.dismiss();
        if (null != welcomeInDialog)
            welcomeInDialog.dismiss();
        super.onDestroy();
    }

    protected void onChooseDepartWithWardLis(NewDepartVos.DataBean.ChildrenBean wardlis) {

    }

    ;

    public boolean getdefultState() {
        return false;
    }

    /**
     * Sets the raw path list as the result without finishing the activity; the compressed files
     * come back later through baseFileHandler.
     */
    private void startUploadActivity() {
        Intent intent = new Intent();

        intent.putExtra("picList", (Serializable) resullist);

        Log.i("111111111", TaskUtils.gson.toJson(resullist));

        if (!isMuti) {

            // Single mode compresses only the last path, so if the picker returns three paths only
            // the third is used. The list must not be empty.
            CompressImageUtil.getCompressImageUtilInstance().startCompressImage(baseFileHandler,
                    COMPRESS_IMAGE, resullist.get(resullist.size() - 1));
        } else {

            CompressImageUtil.getCompressImageUtilInstance().startCompressImages(baseFileHandler,
                    24, resullist);
        }


        setResult(RESULT_OK, intent);
    }

    public void showProgress() {

    }

    String fileName = "";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("BaseAddFileActivity.fileName", fileName);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes any open dialog before the result is handled.
        dismissdialog();
        switch (requestCode) {

            case REQUEST_SELECT_LOCAL_PHOTO:
                // 本地选择图片成功
                if (null != data) {

                    if (data.hasExtra("result")) {

                        // The picker's list replaces resullist, and its count is added to size.
                        resullist =  (List<String>) data.getExtras().getSerializable("result");
                        size += resullist.size();
                        startUploadActivity();
                        // This progress dialog stays until the handler gets the compression
                        // result.
                        showprocessdialog(this);
                    }

                }
                break;
            case REQUEST_TAKE_PHOTO:
                // The camera wrote to fileName through EXTRA_OUTPUT, so that path becomes the only
                // entry.
                if (resultCode == Activity.RESULT_OK) {// 如果拍照成功

                    resullist.clear();
                    resullist.add(fileName);
                    showprocessdialog(this, false);
                    startUploadActivity();
                }
        }
    }

    public void setImageSize(int size) {
        this.size = size;
    }


    public void takePhotos() {
        try {
            // Creates the empty target file first so there is a real file to hand to the camera.
            fileName = PhotoBitmapUtils.getPhotoFileName(this);
            File imagefile= new File(fileName);
            if(!imagefile.exists()){
                imagefile.createNewFile();
            }
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= 24) {
                //7.0以上
                Uri uri = FileProvider.getUriForFile(this, "com.zenbevia.yunnangk.provider", imagefile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imagefile));
            }
            startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void getloacalimg() {
        Intent intent = new Intent(mcontext, SelectPhotoActivity.class);

        // Batch mode passes the running count and caps the picker at 8; single mode caps it at 1.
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
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String imageFileName = "activity_" + timeStamp + ".jpg";
        File image = new File(PictureUtil.getAlbumDir(),imageFileName);
        mCurrentPhotoPath= image.getAbsolutePath();
        resullist.add(mCurrentPhotoPath);
        return image;
    }


    /**
     * The left button only dismisses; the right button goes to rightClick, which subclasses can
     * override.
     */
    public void showDialog(String message, String message1, String message2) {


        showFirstDialog(this, message, message1, message2, new FristDialog.ButtomClick() {

            @Override
            public void onLeftLienster() {
                fristDialog.dismiss();
            }

            @Override
            public void onRightLienster() {
                rightClick();
            }
        });
    }


    /**
     * The default only dismisses; overriding screens add their own action.
     */
    protected void rightClick() {
        if (null != fristDialog)
            fristDialog.dismiss();

    }


    /**
     * With isGoback, the cancel button dismisses the dialog and opens MainActivity from the given
     * context; otherwise initDimiss handles closing.
     */
    public void showDialog(final Context context, String message, boolean isGoback) {
        welcomeInDialog = new WelcomeInDialog(this);
        welcomeInDialog.show();
        welcomeInDialog.setContent(message);
        if(isGoback) {
            welcomeInDialog.initListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_canel:
                            welcomeInDialog.dismiss();
                            StartActivity(context, MainActivity.class);
                            break;

                    }
                }
            });
        }else {
            welcomeInDialog.initDimiss();
        }
    }


    /**
     * Despite the name, nothing is disabled. Every EditText in the tree, at any depth, gets
     * emojiFilter, added after any filters the field already had, such as a length limit.
     */
    public void disableSubControls(ViewGroup viewGroup) {
        // The ViewGroup check comes first, so nested layouts are walked recursively. Each call
        // appends another copy of emojiFilter, so calling this twice on one tree stacks the filter
        // twice.
        for (int idx = 0; idx < viewGroup.getChildCount(); idx++) {
            View v = viewGroup.getChildAt(idx);
            if (v instanceof ViewGroup)
                disableSubControls((ViewGroup) v);
            else if (v instanceof EditText) {
                InputFilter[] oldFilters = ((EditText) v).getFilters();
                InputFilter[] newFilters = new InputFilter[oldFilters.length + 1];
                System.arraycopy(oldFilters, 0, newFilters, 0, oldFilters.length);
                newFilters[oldFilters.length] = emojiFilter;
                ((EditText) v).setFilters(newFilters);
            }
        }
    }
}
