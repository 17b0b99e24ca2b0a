/*
 * Common base activity that sets up shared helpers and listens for app-wide session events. When
 * the token is lost or the account signs in on another device, it opens a login prompt activity.
 * It also keeps Umeng analytics and the share library's activity results in step with the
 * lifecycle. It holds lazily built dialogs (loading, welcome, confirm, editor, share, toast) that
 * subclasses open and close through helpers, and each is kept for reuse once created. onDestroy
 * unregisters the listener added in onCreate and closes dialogs, and addScore reports a
 * point-earning action on a pool thread and adds the result to a locally stored total.
 */
package com.zenbevia.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.zenbevia.dialog.AddScoreToast;
import com.zenbevia.dialog.DialogToast;
import com.zenbevia.dialog.EditorDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.WelcomeInDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DyShareDialog;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.view.LoadingAlertDialog;
import com.noober.background.BackgroundLibrary;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends Activity {
    protected Activity _activity;
    private LoadingAlertDialog loadingDialog;
    public Resources res;
    public Tools tools;
    private DialogToast dialogToast;
    public EditorDialog editorDialog;
    public FristDialog fristDialog;
    DyShareDialog dyShareDialog;
    WelcomeInDialog welcomeInDialog;
    public Context mcontext;

    protected void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate so it is in place before any layout of this activity is
        // inflated.
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        mcontext = this;
        tools = new Tools(mcontext, "yunnangk");
        _activity = this;
        res = getResources();
        baseLisener = new EventManager.OnNotifyListener() {

            @Override
            public void onNotify(Object object, String eventTag) {
                String content = null;
                switch (eventTag) {
                    // lose_token has no break, so it sets its own message and falls into
                    // other_device_login. There the empty check keeps that message instead of
                    // replacing it with the other-device one.
                    case "lose_token":
                        content = "因医院相关基础数据调整，\n您的账号需要重新登录？";
                    case "other_device_login":
                        if (AbStrUtil.isEmpty(content)) {
                            content = "您的账号已在其他设备登录，\n请确认是否本人登录？";
                        }
                        // Skips the launch when the prompt activity is already in front, so
                        // repeated events don't stack several prompts.
                        if (!ListUtils.isForeground(mcontext, "LosetokenDialogActivity")) {
                            Intent intent = new Intent(mcontext, LosetokenDialogActivity.class);
                            intent.putExtra("content", content);
                            startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
            }

        };
        // Registered per instance and removed in onDestroy. A subclass overriding either method
        // must call super to keep this pairing.
        EventManager.getInstance().registerListener(baseLisener);
    }

    EventManager.OnNotifyListener baseLisener;

    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so each page session is timed.
        MobclickAgent.onResume(this);
        Log.i("yug", mcontext.getClass().getName() + "=====<");
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void showShareDialog(String title, String content, String url) {
        // Built once with the first call's arguments. setShareDialog then applies the current
        // ones, so a reused dialog shows the newest title, text and links.
        if (dyShareDialog == null) {
            dyShareDialog = new DyShareDialog(this, title, content, url);
        }
        dyShareDialog.setShareDialog(title, content, url);
        dyShareDialog.show();
    }

    public void showShareDialog(String title, String content, String url, String appUrl) {
        if (dyShareDialog == null) {
            dyShareDialog = new DyShareDialog(this, title, content, url, appUrl);
        }
        dyShareDialog.setShareDialog(title, content, url, appUrl);
        dyShareDialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requstCode, int resultCode, Intent data) {
        super.onActivityResult(requstCode, resultCode, data);
        // Passes results on to the Umeng share API so share flows started from this activity can
        // complete.
        UMShareAPI.get(this).onActivityResult(requstCode, resultCode, data);
    }

    /**
     * Shows the shared loading dialog and lets the user cancel it. Any exception while showing is
     * only logged.
     */
    protected void showprocessdialog() {
        try {
            if (loadingDialog == null)
                loadingDialog = new LoadingAlertDialog(mcontext);

            loadingDialog.show();
            loadingDialog.setCancelable(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showWelcomedialog(Context context, String title, String content, View.OnClickListener clickListener) {
        if (welcomeInDialog == null) {
            welcomeInDialog = new WelcomeInDialog(context);
        }
        welcomeInDialog.show();
        welcomeInDialog.setTitleNoBacBackground();
        welcomeInDialog.setTitle(title);
        // Bounds are set to the drawable's minimum width and height so the warning icon has a size
        // when placed beside the title.
        Drawable dwLeft = getResources().getDrawable(R.drawable.warning);
        dwLeft.setBounds(0, 0, dwLeft.getMinimumWidth(), dwLeft.getMinimumHeight());
        welcomeInDialog.setCompoundDrawables(dwLeft, null, null, null);
        welcomeInDialog.setContent(content);
        // Without a listener the dialog falls back to its initDimiss handling.
        if (clickListener != null) {
            welcomeInDialog.initListener(clickListener);
        } else {
            welcomeInDialog.initDimiss();
        }
    }

    protected void showWelcomedialog(Context context, String title, String content, String buttonString, View.OnClickListener clickListener) {
        if (welcomeInDialog == null) {
            welcomeInDialog = new WelcomeInDialog(context);
        }
        welcomeInDialog.show();
        welcomeInDialog.setTitleNoBacBackground();
        welcomeInDialog.setTitle(title);
        // An empty button string keeps whatever text the reused dialog already has.
        if (!AbStrUtil.isEmpty(buttonString)) {
            welcomeInDialog.setBtnText(buttonString);
        }
        welcomeInDialog.setContent(content);
        if (clickListener != null) {
            welcomeInDialog.initListener(clickListener);
        } else {
            welcomeInDialog.initDimiss();
        }
    }


    /**
     * Uses the same loading dialog as showprocessdialog but cannot be cancelled. That dialog is
     * built with the context of whichever show method runs first.
     */
    protected void showUncacleBleProcessdialog(Context context) {
        try {
            if (loadingDialog == null)
                loadingDialog = new LoadingAlertDialog(context);

            loadingDialog.show();
            loadingDialog.setCancelable(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showCaclebleDialog(Context context) {
        if (loadingDialog == null)
            loadingDialog = new LoadingAlertDialog(context);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    public void showDialogToast(Context context, String txt1, String txt2) {
        if (dialogToast == null)
            dialogToast = new DialogToast(context);
        dialogToast.showTips(txt1, txt2);
    }

    /**
     * Closes the loading, first, editor and welcome dialogs if they are showing, and leaves the
     * share dialog and toast alone. Exceptions are logged so the caller's teardown carries on.
     */
    protected void dismissdialog() {
        try {

            if (loadingDialog != null)
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            if (fristDialog != null)
                if (fristDialog.isShowing())
                    fristDialog.dismiss();
            if (editorDialog != null)
                if (editorDialog.isShowing())
                    editorDialog.dismiss();

            if (welcomeInDialog != null)
                if (welcomeInDialog.isShowing())
                    welcomeInDialog.dismiss();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The view argument is ignored. The dismissal is posted to the UI thread so background code
     * can call it, and only the loading dialog is closed.
     */
    protected void dismissdialog(View view) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                try {
                    if (loadingDialog != null)
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

    protected void onDestroy() {
        DyUtils.release();
        // Undoes the registration from onCreate so the event manager stops calling this activity's
        // listener.
        EventManager.getInstance().unRegisterListener(baseLisener);
        dismissdialog();
        if (dialogToast != null)
            dialogToast.dismiss();
        if (editorDialog != null)
            editorDialog.dismiss();
        this.setContentView(R.layout.emperty_contentview);
        super.onDestroy();
    }

    public void StartActivity(Context context, Class<?> T) {
        Intent it = new Intent(context, T);
        startActivity(it);
    }

    public void addScore(final String id) {
        // The request runs on the thread pool, not the calling thread. The returned integral is
        // added to the stored total, so a stored 20 plus integral 5 saves 25, and an empty store
        // saves just 5. A null response changes nothing, and the toast appears only when the score
        // is above 0.
        ThreadPoolUtil.getInstant().execute(new Runnable() {

            @Override
            public void run() {
                JSONObject job = new JSONObject();
                try {
                    job.put("authent", MyAppliaction.getConstantValue("token"));
                    job.put("aid", id);
                } catch (JSONException e) {
                    // A failed put is only logged, and the request is still sent.
                    e.printStackTrace();
                }
                JSONObject jsonObject = MainBizImpl.getInstance().sendSyncRequest("goods/actionGetIntegral", job);
                if (jsonObject != null) {
                    int score = jsonObject.optInt("integral");
                    String str = MyAppliaction.getTools().getValue("integral");
                    if (!AbStrUtil.isEmpty(str))
                        MyAppliaction.getTools().putValue("integral", (Integer.parseInt(str) + score) + "");
                    else
                        MyAppliaction.getTools().putValue("integral", score + "");
                    Message msg = new Message();
                    msg.what = 10086;
                    msg.obj = score;
                    if (score > 0)
                        AddScoreToast.showToast("+" + score, AbStrUtil.getNotNullStr(jsonObject.optString("eventName")));
                }
            }
        });

    }

    /**
     * Unchecked cast: the type comes from the assignment target, so a mismatch shows up as a
     * ClassCastException at the caller.
     */
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void setLis(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    /**
     * Reuses one FristDialog, and each call replaces its text and click handler.
     */
    protected void showFirstDialog(Context context, String content, String leftBtnStr, String rightBtnStr, FristDialog.ButtomClick click) {
        if (fristDialog == null) {
            fristDialog = new FristDialog(context);
        }
        fristDialog.show();
        fristDialog.setContentView(content, leftBtnStr, rightBtnStr);
        fristDialog.setButtomClick(click);
    }

    /**
     * The dialog is built once, so the title and confirm callback only take effect on the first
     * call. Later calls only reset the hint, the mandatory flag and the maximum length.
     */
    protected void showEditorDialog(Context context, String title, String hint, int max, MyDialogInterface.OnEditorConfirm onEditorConfirm) {
        if (editorDialog == null) {
            editorDialog = new EditorDialog(context, title, onEditorConfirm);
        }
        editorDialog.show();
        editorDialog.setHint(hint);
        editorDialog.setMandatory(false);
        editorDialog.setMaxLength(max);
    }

    protected void showFirstDialog(Context context, String title, String content, String leftBtnStr, String rightBtnStr, FristDialog.ButtomClick click) {
        if (fristDialog == null) {
            fristDialog = new FristDialog(context);
        }
        fristDialog.show();
        fristDialog.setContentView(title, content, leftBtnStr, rightBtnStr);
        fristDialog.setButtomClick(click);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        dismissdialog();
        return super.onKeyDown(keyCode, event);
    }

}
