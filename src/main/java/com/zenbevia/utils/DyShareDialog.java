/*
 * Bottom-anchored share sheet that sends either a titled web link card or an image loaded from the
 * target url to WeChat, WeChat Moments or QQ through the UMeng ShareAction API, or opens a QR-code
 * dialog for that url. The share parameters live in fields. Each setter, the show overload and
 * onCreate rebuild the UMWeb card through init, and openShare reads the same fields to choose
 * between link and image sharing. Share results come back through shareListener as toasts. Request
 * results go through myHandler to setScore, which adds awarded points to the stored integral
 * value.
 */
package com.zenbevia.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenbevia.base.MyHandler;
import com.zenbevia.dialog.AddScoreToast;
import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.dialog.TipsDialog;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.view.ImageUtil;
import com.zenbevia.work.problems.QrCodeSharingDialog;
import com.zenbevia.work.problems.ShareInterfaceUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享dialog
 */

public class DyShareDialog extends BaseDialog implements View.OnClickListener, RequestInterface {
    /**
     * Kept as an Activity because ShareAction is built from it; it is also the context for images,
     * dialogs and the handler.
     */
    Activity context;
    /**
     * Link card built by init; it stays null, or keeps the previous card, while title or content
     * is empty.
     */
    UMWeb web;
    public static final String SHARE_CONTENT = "share_content";
    /**
     * Cached QR dialog and the url it was built for, compared in showProblemDetailDialog to decide
     * whether to rebuild.
     */
    QrCodeSharingDialog qrCodeSharingDialog;
    String qrCodeUrl;
    /**
     * Picture built on the background thread in openShare when the share falls back to sending an
     * image.
     */
    UMImage image;
    String shareTitle;
    String shareContent;
    String targetUrl;
    /**
     * When non-empty, used as the thumbnail image url; when empty, the bundled share_img_bg
     * drawable is used instead.
     */
    String appUrl;
    private static final int ADD_SUCESS = 0x901;
    Tools tools;
    MyHandler myHandler;
    TipsDialog tipdialog;

    /**
     * Leaves appUrl null, so the card thumbnail falls back to the bundled drawable.
     */
    public DyShareDialog(Activity context, String shareTitle, String shareContent, String targetUrl) {
        super(context);
        this.context = context;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.targetUrl = targetUrl;
    }

    public DyShareDialog(Activity context, String shareTitle, String shareContent, String targetUrl, String appUrl) {
        super(context);
        this.context = context;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.targetUrl = targetUrl;
        this.appUrl = appUrl;
    }

    /**
     * 设置分享参数
     *
     * @param shareTitle
     * @param shareContent
     * @param targetUrl
     */
    public void setShareDialog(String shareTitle, String shareContent, String targetUrl) {
        // Unlike the four-argument overload, appUrl is left as it was, so an earlier thumbnail url
        // still applies.
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.targetUrl = targetUrl;

        init();
    }

    /**
     * 设置分享参数
     *
     * @param shareTitle
     * @param shareContent
     * @param targetUrl
     * @param appUrl
     */
    public void setShareDialog(String shareTitle, String shareContent, String targetUrl, String appUrl) {
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.targetUrl = targetUrl;
        this.appUrl = appUrl;
        init();
    }

    /**
     * Runs on first show; the tip dialog and the Tools store must exist before setScore uses them,
     * and myHandler must exist before onRequestSucesss posts to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dy_share_layout);
        tipdialog = new TipsDialog(context);
        // setScore reads and writes the integral key through this Tools instance.
        tools = new Tools(context, "yunnangk");

        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Full width, content height, pinned to the bottom edge of the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM; // 底部
        dialogWindow.setAttributes(lp);
        init();
        initHandler();

        initView();
    }

    private void initView() {
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.qqshare).setOnClickListener(this);
        findViewById(R.id.weixingshare).setOnClickListener(this);
        findViewById(R.id.weixingFshare).setOnClickListener(this);
        findViewById(R.id.tv_qr_code).setOnClickListener(this);
    }

    /**
     * 初始化分享
     */
    private void init() {
        // A link card needs both title and content to be non-empty; otherwise web is left
        // untouched and openShare shares an image instead.
        if (!AbStrUtil.isEmpty(shareTitle) && !AbStrUtil.isEmpty(shareContent)) {
            UMImage image;
            if (!AbStrUtil.isEmpty(appUrl)) {
                image = new UMImage(context, appUrl);
            } else {
                // Fallback thumbnail when there is no appUrl: the bundled drawable rendered to a
                // Bitmap.
                Bitmap bitmap = CommonUtils.drawableToBitamp(context.getResources().getDrawable(R.drawable.share_img_bg));
                image = new UMImage(context, bitmap);
            }
            // targetUrl is the page the card opens; title, thumbnail and description are attached
            // to it.
            web = new UMWeb(targetUrl);
            web.setTitle(shareTitle);//标题
            web.setThumb(image);  //缩略图
            web.setDescription(shareContent);//描述
        }
    }

    /**
     * 弹出框展示
     *
     * @param shareTitle
     * @param shareContent
     * @param targetUrl
     */
    public void show(String shareTitle, String shareContent, String targetUrl) {
        // super.show() runs first, so on the first show onCreate has already run init on the old
        // fields; the new values are then stored and init rebuilds the card from them.
        super.show();
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.targetUrl = targetUrl;
        init();
    }

    @Override
    public void onClick(View v) {
        // Each share button starts the share and then dismisses the sheet; the share result
        // arrives later through shareListener.
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.weixingFshare:
                openShare(SHARE_MEDIA.WEIXIN_CIRCLE);

                dismiss();

                break;
            case R.id.weixingshare:
                openShare(SHARE_MEDIA.WEIXIN);

                dismiss();

                break;
            case R.id.qqshare:
                openShare(SHARE_MEDIA.QQ);

                dismiss();

                break;

            case R.id.tv_qr_code:
                // Opens the QR dialog for the current targetUrl before this sheet closes.
                showProblemDetailDialog(context, targetUrl);
                dismiss();

                break;
        }
    }

    /**
     * 显示二维码分享弹框
     */
    protected void showProblemDetailDialog(Context context, String url) {
        // The QR dialog is reused while the url stays the same, and rebuilt when the url changes.
        if (qrCodeSharingDialog == null || !TextUtils.equals(qrCodeUrl, url)) {
            qrCodeUrl = url;
            qrCodeSharingDialog = new QrCodeSharingDialog(context, url);
            qrCodeSharingDialog.show();
        }
        qrCodeSharingDialog.show();
    }

    /**
     * 分享结果回调
     */
    UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Reports the successful share through ShareInterfaceUtil before the toast, whichever
            // platform was used.
            ShareInterfaceUtil.getInstance().share();

            ToastUtil.showMessage("QQ分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t        错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            ToastUtil.showMessage("分享失败");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showMessage("分享取消");
        }
    };

    /**
     * @description 分享
     * @param type
     */
    private void openShare(final SHARE_MEDIA type) {
        // Same test as init: a full title and content means web was built, so it is shared as a
        // link card.
        if (!AbStrUtil.isEmpty(shareTitle) && !AbStrUtil.isEmpty(shareContent)) {
            new ShareAction(context).setCallback(shareListener)
                    .setPlatform(type)
                    .withMedia(web)
                    .share();

        } else {
            // Without title or content, targetUrl is loaded as an image by ImageUtil.getBitMBitmap
            // off the UI thread, and the share is started from that thread.
            new Thread(() -> {
                Bitmap bitmap = ImageUtil.getBitMBitmap(targetUrl);
                image = new UMImage(context, bitmap);
                new ShareAction(context).setCallback(shareListener)
                        .setPlatform(type)
                        .withMedia(image)
                        .share();
            }).start();

        }


    }

    /**
     * Serialises the JSON to text and posts it with what 273, the only code handleMessage acts on;
     * myHandler exists only after onCreate has run.
     */
    @Override
    public void onRequestSucesss(int requestCode, JSONObject result) {
        Message msg = new Message();
        msg.obj = result.toString();
        msg.what = 273;
        myHandler.sendMessage(msg);
    }

    /**
     * Only result_id "0" counts, and the integral value is kept as text: a stored "10" plus
     * integral 5 becomes "15", and with nothing stored it becomes "5". The toast with the event
     * name appears only for a positive score and only once onCreate has built tipdialog.
     */
    private void setScore(JSONObject result) {

        if (result.optString("result_id").equals("0")) {
            int score = result.optInt("integral");
            String integral = tools.getValue("integral");
            if (integral != null) {
                tools.putValue("integral", (Integer.parseInt(integral) + score) + "");
            } else {
                tools.putValue("integral", score + "");
            }
            if (score > 0) {
                if (context == null) {
                    return;
                }
                if (tipdialog != null) {
                    AddScoreToast.showToast("+" + score, AbStrUtil.getNotNullStr(result.optString("eventName")));
                }
            }
        }
    }

    @Override
    public void onRequestErro(String error) {

    }

    @Override
    public void onRequestFail(int requestCode) {

    }

    private void initHandler() {
        // Turns the posted text back into JSON and hands it to setScore; text that fails to parse
        // is only logged.
        myHandler = new MyHandler(context) {
            @Override
            public void handleMessage(Message msg) {
                if (context == null) {
                    return;
                }

                switch (msg.what) {

                    case 273:
                        JSONObject result;
                        try {
                            result = new JSONObject(msg.obj.toString());
                            setScore(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    default:
                        break;
                }
            }
        };
    }


}
