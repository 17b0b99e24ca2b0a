/*
 * Static helpers that show app-wide dialogs: a progress dialog, a two-button prompt, a tip dialog,
 * a text editor, a date picker and a system-level alert. Every kind except the system alert is
 * kept in a static field, so later calls reuse or replace it, and dismissDialog closes all of them
 * at once. showProgressDialog clears the others before it shows. release both dismisses the
 * dialogs and forgets them, so the next call builds fresh dialogs with a new context. Callers
 * receive choices through the nested interfaces.
 */
package com.zenbevia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.zenbevia.base.MyAppliaction;
import com.zenbevia.dialog.DatePickPop;
import com.zenbevia.dialog.EditorDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.WelcomeInDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.vo.NewDepartVos;

import java.util.List;

/**
 * 对话框工具类
 */

public class DyUtils {
    /**
     * Held statically, so these dialogs keep their creating Context alive until release() sets
     * them to null.
     */
    private static Dialog mProgressDialog;
    private static FristDialog fristDialog;
    private static WelcomeInDialog welcomeInDialog;
    private static EditorDialog editorDialog;
    private static DatePickPop datePicDialog;
    private static Toast mToast;
    private static FristDialog sysDialog;

    public static final void showProgressDialog(Context mContext, String title, String msg) {
        // Closes every tracked dialog first, so a new progress dialog never stacks on top of a
        // prompt or a picker.
        dismissDialog();
        // An empty or null title or msg falls back to the default waiting and loading texts.
        mProgressDialog = ProgressDialog.show(mContext, TextUtils.isEmpty(title) ? "请稍候" : title, TextUtils.isEmpty(msg) ? "正在加载..." : msg);
    }

    public static final void dismissDialog() {
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }
        if (null != fristDialog) {
            fristDialog.dismiss();
        }
        if (welcomeInDialog != null) {
            welcomeInDialog.dismiss();
        }
        if(editorDialog!=null){
            editorDialog.dismiss();
        }
        if(datePicDialog!=null){
            datePicDialog.dismiss();
        }
    }

    /**
     * 资源释放
     */
    public static void release(){
        // Dismisses before nulling; once the references are dropped, these dialogs can no longer
        // be closed through this class.
        dismissDialog();
        mProgressDialog=null;
        mToast=null;
        fristDialog=null;
        welcomeInDialog=null;
        editorDialog=null;
        datePicDialog=null;
    }
    /**
     * 显示加载对话框
     *
     * @param mContext
     */
    public static final void showProgressDialog(Context mContext) {
        dismissDialog();
        mProgressDialog = ProgressDialog.show(mContext, "请稍候", "正在加载...");
    }

    public static void showEditorDialog(Context context,String titleStr, String hintStr, int maxLeng, MyDialogInterface.OnEditorConfirm click) {
        // Precondition: context must be an Activity. A finishing Activity cannot host a new dialog
        // window, so nothing is shown then.
        if (!((Activity) context).isFinishing()) {
            // A new dialog is built on each call with the given title and click callback. The hint,
            // mandatory flag and max length are applied after show(), once onCreate has run.
            if (editorDialog != null) {
                // The old editor is closed before its reference is replaced.
                editorDialog.dismiss();
            }
            editorDialog = new EditorDialog(context, titleStr,click);

            editorDialog.show();
            editorDialog.setHint(hintStr);
            editorDialog.setMandatory(false);
            editorDialog.setMaxLength(maxLeng);
        }
    }

    /**
     * 提示框
     *
     * @param mcontext        上下文
     * @param content           提示内容
     * @param left_backgrand 左按钮文字
     * @param right_backgrand 右按钮文字
     *                        FristDialog.ButtomClick 回调
     */
    public static FristDialog showFirstDialog(Context mcontext, String content, String left_backgrand, String right_backgrand, FristDialog.ButtomClick clickListener) {
        // Built once with the first context; later calls reuse it and only replace the content,
        // the button texts and the callback.
        if (fristDialog == null) {
            fristDialog = new FristDialog(mcontext);
            fristDialog.dismiss();
        }
        fristDialog.show();
        // Set after show(), so the first show has already run the dialog's onCreate.
        fristDialog.setContentView(content, left_backgrand, right_backgrand);
        fristDialog.setButtomClick(clickListener);
        return fristDialog;
    }

    public static void showSYSDialog(Context mcontext, String content, String left_backgrand, String right_backgrand, FristDialog.ButtomClick clickListener) {
        // Built fresh on each call on the application context, with a fixed message and a confirm
        // button whose handler does nothing beyond the dialog's own closing.
        AlertDialog dialog= new AlertDialog.Builder(MyAppliaction.getContext())
                .setMessage("pc端断开连接，请及时保存编辑文档!")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        // TYPE_SYSTEM_ALERT lets the window appear without an Activity window, which an
        // application context lacks; the platform requires the system-alert-window permission for
        // this type.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // Tapping outside does not close it; only the button does.
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()){
            dialog.show();
        }

    }
    /**
     * 提示框
     *
     * @param mcontext
     * @param content
     * @param clickListener 回调
     */
    public static WelcomeInDialog showTips(Context mcontext, String content, String buttonText, View.OnClickListener clickListener) {
        // With no title, this delegates to the five-argument overload with title null.
        return showTips(mcontext, null, content, buttonText, clickListener);
    }

    /**
     * 提示框
     *
     * @param mcontext
     * @param title:显示标题
     * @param content     提示内容
     * @param clickListener 回调
     * @return
     */
    public static WelcomeInDialog showTips(Context mcontext, String title, String content, String buttonText, View.OnClickListener clickListener) {
        // Reused across calls; the content, title, button text and listener are applied after
        // show() each time.
        if (welcomeInDialog == null) {
            welcomeInDialog = new WelcomeInDialog(mcontext);
        }
        welcomeInDialog.show();
        welcomeInDialog.setContent(content);
        if (buttonText == null) {
            // Only null gets the default label; an empty string is kept as it is.
            buttonText = "朕知道了";
        }
        // The title is set only when it is non-empty.
        if (title != null && !AbStrUtil.isEmpty(title)){
            welcomeInDialog.setTitle(title);
        }
        welcomeInDialog.setBtnText(buttonText);
        // Without a listener, initDimiss is used instead of initListener.
        if (clickListener == null) {
            welcomeInDialog.initDimiss();
        } else {
            welcomeInDialog.initListener(clickListener);
        }
        return welcomeInDialog;
    }

    /**
     * 提示框
     *
     * @param mcontext
     * @param content
     */
    public static WelcomeInDialog showTips(Context mcontext, String content) {
        // Passes only the content; button text and listener are null, so the defaults apply.
        return showTips(mcontext, content, null, null);
    }

    /**
     * 提示框
     *
     * @param mcontext
     * @param title
     * @param content
     */
    public static WelcomeInDialog showTips(Context mcontext, String title, String content) {
        return showTips(mcontext, title, content, null, null);
    }

    public static void showDatePicDialog(final Context mcontext, final DateChooseInter dateChooseInter) {
        // Created once. The callback captured here forwards to the dateChooseInter of that first
        // call until release() clears the picker.
        if (datePicDialog == null) {
            datePicDialog = new DatePickPop(mcontext,new DatePickPop.OnDatePopuClick() {
                @Override
                public void enter(String date) {
                    dateChooseInter.onchoose(date);
                }
            });
        }

        datePicDialog.show();
    }

    /**
     * 时间选择回调接口
     */
    public interface DateChooseInter {
        void onchoose(String datetime);
    }

    /**
     * Callbacks for picking one unit, several units as beans, or several units as id and name
     * strings.
     */
    public interface onUnitChoose {
        void onSingleChoose(NewDepartVos.DataBean.ChildrenBean childs);
        void onMutiChoose(List<NewDepartVos.DataBean.ChildrenBean> childs);
        void onMutiChoose(String id, String name); //逗号隔开的字符串
    }
}
