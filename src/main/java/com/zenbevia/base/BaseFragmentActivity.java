/*
 * Gives every FragmentActivity subclass a common set of services tied to the activity lifecycle.
 * onCreate sets up the Tools store and registers an EventManager listener that opens
 * LosetokenDialogActivity for two session-loss events, and onDestroy unregisters it and closes the
 * dialogs. Dialogs are created lazily and then reused, so each show method reconfigures one shared
 * instance. The update check takes two steps: checkUpdate sends the request, and the caller's
 * reply handler must pass the result to setUpdate, which compares version codes.
 */
package com.zenbevia.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.noober.background.BackgroundLibrary;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.dialog.DialogToast;
import com.zenbevia.dialog.EditorDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DyShareDialog;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.LoadingAlertDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * BaseActivity for support FragmentActivity screens: shared dialogs, analytics hooks, the
 * session-loss listener, third-party sign-in and the version check.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    /** Request code of the version check; the reply goes to setUpdate. */
    public static final int CHECK_UPDATE = 4177;

    public Context mcontext;
    public Tools tools;
    public Resources res;
    public FristDialog fristDialog;
    public EditorDialog editorDialog;
    private LoadingAlertDialog loadingDialog;
    private DialogToast dialogToast;
    private DyShareDialog dyShareDialog;
    private EventManager.OnNotifyListener baseLisener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        mcontext = this;
        // Shared key-value helper opened under "yunnangk"; isInspection reads postid from it.
        tools = new Tools(mcontext, "yunnangk");
        res = getResources();
        // Only the "lose_token" and "other_device_login" tags produce a message, and any other tag
        // returns at once. The dialog screen is started through runOnUiThread, so this listener
        // may be called from any thread.
        baseLisener = (object, eventTag) -> {
            String content;
            if ("lose_token".equals(eventTag)) {
                content = "因医院相关基础数据调整，\n您的账号需要重新登录？";
            } else if ("other_device_login".equals(eventTag)) {
                content = "您的账号已在其他设备登录，\n请确认是否本人登录？";
            } else {
                return;
            }
            runOnUiThread(() -> {
                // The launch is skipped when this activity is finishing or when
                // ListUtils.isForeground reports LosetokenDialogActivity. Each open screen of this
                // base has its own listener, so this check stops one event from starting the
                // screen once per activity.
                if (!isFinishing() && !ListUtils.isForeground(mcontext, "LosetokenDialogActivity")) {
                    Intent intent = new Intent(mcontext, LosetokenDialogActivity.class);
                    intent.putExtra("content", content);
                    startActivity(intent);
                }
            });
        };
        // The listener lambda holds this activity, so it must be unregistered in onDestroy or
        // EventManager keeps a reference to a finished screen.
        EventManager.getInstance().registerListener(baseLisener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so share and third-party callbacks reach the
        // library; subclasses that override this must call super.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unregisters first, so no session-loss event starts a screen from an activity that is
        // being destroyed.
        EventManager.getInstance().unRegisterListener(baseLisener);
        dismissdialog();
        if (dialogToast != null) {
            dialogToast.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        dismissdialog();
        return super.onKeyDown(keyCode, event);
    }

    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void StartActivity(Context context, Class<?> target) {
        startActivity(new Intent(context, target));
    }

    /** Cancelable loading dialog; the dialog is kept for later calls. */
    protected void showprocessdialog(Context context) {
        showprocessdialog(context, true);
    }

    protected void showprocessdialog(Context context, boolean cancelable) {
        try {
            // One dialog serves each activity, built with the first context passed; later calls
            // reuse it and only change whether it can be cancelled. An exception while showing is
            // printed and then ignored.
            if (loadingDialog == null) {
                loadingDialog = new LoadingAlertDialog(context);
            }
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showUncacleBleProcessdialog(Context context) {
        showprocessdialog(context, false);
    }

    /** Closes the loading, first and editor dialogs that are showing. */
    protected void dismissdialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (fristDialog != null && fristDialog.isShowing()) {
                fristDialog.dismiss();
            }
            if (editorDialog != null && editorDialog.isShowing()) {
                editorDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Closes only the loading dialog; callable from any thread. */
    protected void dismissdialog(View view) {
        // Posts to the UI thread, so a background thread can call it; unlike dismissdialog() it
        // leaves the first dialog and the editor dialog open, and the view argument is not used.
        runOnUiThread(() -> {
            try {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    protected void showFirstDialog(Context context, String content, String leftBtnStr, String rightBtnStr, FristDialog.ButtomClick click) {
        if (fristDialog == null) {
            fristDialog = new FristDialog(context);
        }
        // Both overloads and setUpdate share this one instance, so each call replaces the texts
        // and the click handler of the previous call.
        fristDialog.show();
        fristDialog.setContentView(content, leftBtnStr, rightBtnStr);
        fristDialog.setButtomClick(click);
    }

    protected void showFirstDialog(Context context, String title, String content, String leftBtnStr, String rightBtnStr, FristDialog.ButtomClick click) {
        if (fristDialog == null) {
            fristDialog = new FristDialog(context);
        }
        fristDialog.show();
        fristDialog.setContentView(title, content, leftBtnStr, rightBtnStr);
        fristDialog.setButtomClick(click);
    }

    protected void showEditorDialog(Context context, String title, String hint, int max, MyDialogInterface.OnEditorConfirm onEditorConfirm) {
        if (editorDialog == null) {
            // The title and confirm callback are fixed when the dialog is first built; later calls
            // still show that title and call that callback, and only the hint, the max length and
            // the non-mandatory flag are applied again.
            editorDialog = new EditorDialog(context, title, onEditorConfirm);
        }
        editorDialog.show();
        editorDialog.setHint(hint);
        editorDialog.setMandatory(false);
        editorDialog.setMaxLength(max);
    }

    public void showDialogToast(String title, String content) {
        if (dialogToast == null) {
            dialogToast = new DialogToast(this);
        }
        dialogToast.showTips(title, content);
    }

    public void showShareDialog(String title, String content, String url) {
        if (dyShareDialog == null) {
            // Built once with the first texts, then refreshed through setShareDialog on every
            // call, so each later share uses its own title, content and url.
            dyShareDialog = new DyShareDialog(this, title, content, url);
        }
        dyShareDialog.setShareDialog(title, content, url);
        dyShareDialog.show();
    }

    /** Tool code of the screen ("WS", "WHOHH"...); none here. */
    public String getToolsShort() {
        return "";
    }

    /** Infection-control staff (posts 1 and 2), who inspect and confirm. */
    public boolean isInspection() {
        // postid goes through getNotNullInt, and unless the result is 1 or 2 the user is not
        // counted as inspection staff.
        int postId = AbStrUtil.getNotNullInt(tools.getValue("postid"));
        return postId == 1 || postId == 2;
    }

    public boolean isPartTimeJob() {
        return TaskUtils.isPartTimeJob(this);
    }

    /** WeChat sign-in; the answer comes back through WXEntryActivity as "wx_author_suc". */
    public void wxLogin() {
        // Without the WeChat app only a toast appears; with it, an authorisation request for the
        // snsapi_userinfo scope is sent with a fixed state string.
        if (!MyAppliaction.getWxApi().isWXAppInstalled()) {
            ToastUtil.showMessage("您还未安装微信客户端");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            MyAppliaction.getWxApi().sendReq(req);
        }
    }

    /** QQ sign-in needs the QQ client. */
    public void onTencentLogin() {
        boolean installed;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which is how
            // installation is detected; in both cases only a toast is shown and no sign-in starts.
            getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        ToastUtil.showMessage(installed ? "暂不支持QQ登录，请使用手机号或微信登录" : "您还未安装QQ客户端");
    }

    /**
     * Asks for the latest entry of the version log; the reply comes to the context (a
     * RequestInterface) with CHECK_UPDATE and goes on to setUpdate.
     */
    public void checkUpdate(Context context) {
        // The reply is delivered to the RequestInterface, so a context that is not one gets
        // neither a request nor a loading dialog.
        if (!(context instanceof RequestInterface)) {
            return;
        }
        showprocessdialog(context);
        JSONObject json = new JSONObject();
        try {
            json.put("rows", "1");
            json.put("page", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq((RequestInterface) context, CHECK_UPDATE, json, "version/getVersionLog");
    }

    /** Offers the newest version when it is newer than the installed one. */
    public void setUpdate(JSONObject json) {
        dismissdialog();
        JSONArray data = json.optJSONArray("data");
        JSONObject last = data == null ? null : data.optJSONObject(0);
        int installed = 0;
        try {
            // If the installed version cannot be read, installed stays 0, so any server entry with
            // a positive verNumber is offered.
            installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Worked case: a verNumber of "12" against versionCode 11 shows the dialog, while "11" or
        // a missing data array shows the up-to-date toast instead. The comparison uses the integer
        // versionCode, not the version name.
        if (last == null || AbStrUtil.getNotNullInt(last.optString("verNumber")) <= installed) {
            ToastUtil.showMessage("已是最新版本");
            return;
        }
        final String id = last.optString("id");
        showFirstDialog(this, "发现新版本" + last.optString("appVersionName"), AbStrUtil.getNotNullStr(last.optString("content")), "以后再说", "查看", new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                fristDialog.dismiss();
            }

            @Override
            public void onRightLienster() {
                fristDialog.dismiss();
                // The update page address is built from WebUrl.APP_UPDATE with the device type,
                // the app code and this entry's id as parameters, then opened in WebMainActivity.
                Map<String, String> map = new HashMap<>();
                map.put("deviceType", "2");
                map.put("appCode", "yunnangk");
                map.put("id", id);
                Intent intent = new Intent(mcontext, WebMainActivity.class);
                intent.putExtra("url", AbStrUtil.getUrl(WebUrl.APP_UPDATE, map, false));
                startActivity(intent);
            }
        });
    }
}
