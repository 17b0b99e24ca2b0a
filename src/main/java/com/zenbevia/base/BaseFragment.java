/*
 * Shared base for the app's fragments: it gathers the dialogs they show (permission prompts, tips,
 * two-button prompts, loading spinner, welcome and push dialogs) and keeps one lazily created
 * instance of most of them in fields, so repeat calls reuse it. onAttach sets the host context,
 * the Tools key-value store and a global permission callback that feeds the two permission
 * dialogs. isShowWelcomeDialog reads the stored account state and shows at most one prompt, whose
 * buttons lead to hospital lookup, profile completion or a service call. onStop closes the
 * permission dialogs and onDestroy the other kept ones.
 */
package com.zenbevia.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.setting.PerfectInformationActivity;
import com.zenbevia.dialog.DialogToast;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.WelcomeInDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.utils.DyShareDialog;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.Tools;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.LoadingAlertDialog;
import com.zenbevia.vo.ModuleVo;
import com.zenbevia.work.problems.OpenPushDialog;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import me.baron.gpermission.GPermisson;
import me.baron.gpermission.PermissionGlobalConfigCallback;

public class BaseFragment extends Fragment {

    /**
     * Host activity, assigned in onAttach; null until then.
     */
    Context mContext;
    protected View rootView;
    public Tools tools;
    public WelcomeInDialog welcomeInDialog;

    /**
     * 弹出提示框
     */
    private DialogToast dialogToast;

    /**
     * 提示弹框
     */
    public FristDialog fristDialog;
    public LoadingAlertDialog loadingAlertDialog;
    public OpenPushDialog openPushDialog = null;

    /**
     * Takes the host activity rather than the context argument, builds the Tools store read by
     * isShowWelcomeDialog and showPerfectTips, and registers a permission callback on every attach
     * that forwards rationale ids to showRationaleDialog and rejection ids to showRejectDialog;
     * both ids are string resources resolved with getString.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();

        tools = new Tools(mContext, "yunnangk");
        GPermisson.init(new PermissionGlobalConfigCallback() {
            @Override
            public void shouldShowRational(String permission, int ration) {
                showRationaleDialog(ration);
            }

            @Override
            public void onPermissonReject(String permisson, int reject) {
                showRejectDialog(reject);
            }
        });

    }

    /**
     * Kept rationale prompt; onStop dismisses it but keeps the instance for the next event.
     */
    AlertDialog alertDialog;
    /**
     * dialog1，选择禁止弹出权限请求后后的优化弹窗
     */
    private void showRationaleDialog(int stringId) {
        // getString throws when the fragment is no longer attached; any such failure is printed
        // and the prompt is skipped.
        try {
            // The dialog is built once and reused. Its message is set to the current stringId
            // before it is shown again.
            if (alertDialog == null){
                alertDialog = new AlertDialog.Builder(getActivity()).setTitle("权限申请").setMessage( getString(stringId)).show();
            }else if (!alertDialog.isShowing()){
                alertDialog.setMessage(getString(stringId));
                alertDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Kept prompt for permanently refused permissions, handled the same way as alertDialog.
     */
    AlertDialog alertDialog2;
    /**
     * dialog2，选择永久禁止弹出后的弹窗,提示去设置去打开权限
     */
    private void showRejectDialog(int stringId) {
        try {
            // Built once like alertDialog, and its text is set to the current reject id on reuse. The
            // positive button opens the system settings page through AbStrUtil.goToSet.
            if(alertDialog2==null){
                alertDialog2 = new AlertDialog.Builder(getActivity()).setTitle("权限申请").setMessage( getString(stringId)).setPositiveButton("跳转到设置页", (dialog, which) -> AbStrUtil.goToSet(getActivity())).setNegativeButton("取消",null).show();
            }else if(!alertDialog2.isShowing()){
                alertDialog2.setMessage(getString(stringId));
                alertDialog2.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Closes whichever permission dialog is still open when the fragment stops; the instances stay
     * so the next permission event can reuse them.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            if (alertDialog2 != null && alertDialog2.isShowing()) {
                alertDialog2.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void getMenber() {

    }

    /**
     * Lazily creates one DialogToast bound to the current activity and reuses it; onDestroy
     * dismisses it.
     */
    public void showDialogToast(String title, String content) {
        if (dialogToast == null) {
            dialogToast = new DialogToast(getActivity());
        }
        dialogToast.showTips(title, content);
    }

    /**
     * All showFirstDialog overloads share fristDialog, so each call overwrites the text and click
     * handler of the previous one; content and handler are applied after show() on that same
     * instance.
     */
    protected void showFirstDialog(String contentStr, String leftBtnStr, String rightBtnStr, FristDialog.ButtomClick buttomClick) {
        if (fristDialog == null) {
            fristDialog = new FristDialog(getActivity());
        }
        fristDialog.show();
        fristDialog.setContentView(contentStr, leftBtnStr, rightBtnStr);
        fristDialog.setButtomClick(buttomClick);
    }

    /**
     * 带标题
     */
    protected void showFirstDialog(String title, String contentStr, String leftBtnStr, String rightBtnStr, FristDialog.ButtomClick buttomClick) {
        // Same as the four-argument version but also passes a title to setContentView.
        if (fristDialog == null) {
            fristDialog = new FristDialog(getActivity());
        }
        fristDialog.show();
        fristDialog.setContentView(title, contentStr, leftBtnStr, rightBtnStr);
        fristDialog.setButtomClick(buttomClick);
    }

    /**
     * A new dialog is built on every call and no reference is kept, so onDestroy does not dismiss
     * it.
     */
    public void showShareDialog(String title, String content, String url) {
        DyShareDialog shareDialog = new DyShareDialog(getActivity(), title, content, url);
        shareDialog.show();
    }

    /**
     * Uses cancel, and only while the dialog is showing.
     */
    protected void dismissFirstDialog() {
        if (fristDialog != null && fristDialog.isShowing()) {
            fristDialog.cancel();
        }
    }

    /**
     * Releases DyUtils and closes every kept dialog before the framework destroys the fragment.
     */
    @Override
    public void onDestroy() {
        DyUtils.release();
        if (loadingAlertDialog != null && loadingAlertDialog.isShowing()) {
            loadingAlertDialog.dismiss();
        }
        if (openPushDialog != null) {
            openPushDialog.dismiss();
        }
        dismissFirstDialog();
        if (dialogToast != null) {
            dialogToast.dismiss();
        }
        if (welcomeInDialog != null) {
            welcomeInDialog.dismiss();
        }
        super.onDestroy();

    }


    /**
     * The listener is bound only when openPushDialog is first built; later calls reuse that dialog
     * and ignore their context and listener arguments.
     */
    protected void showProblemDetailDialog(Context context, View.OnClickListener right) {
        if (openPushDialog == null) {
            openPushDialog = new OpenPushDialog(context, right);
        }
        openPushDialog.show();
    }

    /**
     * Resets cancelable to true on each call, undoing any earlier showUncacleBleProcessdialog.
     */
    protected void showprocessdialog() {

        if (loadingAlertDialog == null) {
            loadingAlertDialog = new LoadingAlertDialog(getActivity());
        }
        loadingAlertDialog.setCancelable(true);
        loadingAlertDialog.show();
    }

    /**
     * setCancelable(false) stays on the shared loadingAlertDialog until a later showprocessdialog()
     * call sets it back to cancelable.
     */
    protected void showUncacleBleProcessdialog() {
        try {
            if (loadingAlertDialog == null) {
                loadingAlertDialog = new LoadingAlertDialog(getActivity());
            }
            loadingAlertDialog.show();
            loadingAlertDialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the cancel onto the UI thread so it can be called from a worker thread; if the
     * fragment is detached, getActivity() returns null and the resulting exception is caught and
     * printed.
     */
    protected void dismissdialog() {
        try {
            this.getActivity().runOnUiThread(() -> {
                if (loadingAlertDialog != null && loadingAlertDialog.isShowing())
                    loadingAlertDialog.cancel();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Variant that queues the cancel on the given view's message queue instead of using the
     * activity; a null view makes it do nothing.
     */
    protected void dismissdialog(View view) {
        if (view != null) {
            view.post(() -> {
                try {
                    if (loadingAlertDialog != null && loadingAlertDialog.isShowing())
                        loadingAlertDialog.cancel();
                } catch (Exception e) {

                }
            });
        }

    }

    /**
     * Searches only under rootView, which subclasses must assign; before that every lookup returns
     * null.
     */
    protected View findViewById(int id) {
        return rootView != null ? rootView.findViewById(id) : null;
    }

    /**
     * Looks up the first ModuleVo row whose toolsShort column equals the argument and returns its
     * id. When no row matches or the query throws DbException it falls back: for example "ZLXC01"
     * gives 400506 and "ABC" gives 0. The argument must be non-null, because the fallback calls
     * contains on it.
     */
    protected int getToolsId(String toolsShort) {

        try {
            ModuleVo tv = DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).findFirst(Selector.from(ModuleVo.class).where("toolsShort", "=", toolsShort));
            if (tv != null) {
                return tv.getId();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return toolsShort.contains("ZLXC") ? 400506 : 0;
    }


    /**
     * 跳转页面
     */
    public void onStartActivity(Class<?> target) {
        Intent in = new Intent(this.getActivity(), target);
        startActivity(in);
    }

    /**
     * Generic wrapper over findViewById: the cast is unchecked, so a wrong target type only fails
     * with ClassCastException where the result is assigned.
     */
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }


    /**
     * 跳转页面
     */
    public void StartActivity(Class<?> target) {
        Intent in = new Intent(this.getActivity(), target);
        startActivity(in);
    }


    /**
     * 欢迎弹窗
     *
     * @param type(是否是分级准入)
     */
    public void showWelcomeInDialog(String content, String btnText, String title, int type) {
        // Reuses welcomeInDialog, so a blank title leaves the title from an earlier call in place.
        // The button closes the dialog; when its text contains 去登录 it first calls relogin, which
        // requires the host activity to be a MainActivity or the cast throws.
        if (welcomeInDialog == null) {
            welcomeInDialog = new WelcomeInDialog(getActivity());
        }
        welcomeInDialog.show();
        welcomeInDialog.setContent(content);
        if (!AbStrUtil.isEmpty(title)) {
            welcomeInDialog.setTitle(title);
        }

        welcomeInDialog.setClassifiedVisi(type);
        welcomeInDialog.setBtnText(btnText);
        welcomeInDialog.initListener(v -> {
            if (btnText.contains("去登录")) {
                ((MainActivity) getActivity()).relogin(getActivity());
                welcomeInDialog.dismiss();
            } else {

                welcomeInDialog.dismiss();
            }
        });
    }

    /**
     * 是否提示弹窗
     */
    public boolean isShowWelcomeDialog(final Context mcontext, String hospitalId, String hospitalName) {
        // Returns true when one prompt was shown, and false when the account needs none, in which
        // case the kept prompt, push and welcome dialogs are closed. Branches are checked in order
        // and the first match wins; is_admin and state come from the Tools store.
        int isAdimin = AbStrUtil.getNotNullInt(tools.getValue("is_admin"));
        int state = AbStrUtil.getNotNullInt(tools.getValue("state"));
        // Example: state 0 with hospitalId "999" and WebUrl.isDayz false opens the prompt whose
        // right button starts HospitalQuiryActivity; with isDayz true this branch and the next are
        // skipped.
        if (!WebUrl.isDayz && (AbStrUtil.isEmpty(hospitalId) || hospitalId.equals("999")) && state == 0) { //医院为空或为999
            showFirstDialog("您还未认证？", "查询或建立我的医院", "取消", "去认证", new FristDialog.ButtomClick() {
                @Override
                public void onLeftLienster() {
                    fristDialog.dismiss();
                }

                @Override
                public void onRightLienster() {
                    mcontext.startActivity(new Intent(mcontext, HospitalQuiryActivity.class));
                    fristDialog.dismiss();
                }
            });
        } else if (!WebUrl.isDayz && state == 3) { //被拒绝
            showFirstDialog("重新提交认证", "您的认证已被拒绝，请重新认证", "取消", "重新提交认证", new FristDialog.ButtomClick() {
                @Override
                public void onLeftLienster() {
                    fristDialog.dismiss();
                }

                @Override
                public void onRightLienster() {
                    mcontext.startActivity(new Intent(mcontext, HospitalQuiryActivity.class));
                    fristDialog.dismiss();
                }
            });
        } else if (!AbStrUtil.isEmpty(hospitalId) && !hospitalId.equals("999") && (state == 5 || state == 0)) { //已绑定医院，资料待完善
            showFirstDialog(hospitalName, mcontext);
        } else if (state == 2) { //审核中
            if (isAdimin == 1) { //管理员
                showFirstDialog("您所创建的医院" + AbStrUtil.getNotNullStr(tools.getValue("hospital_name")) + "系统正在审核中，请联系客服处理", "取消", "联系客服", new FristDialog.ButtomClick() {
                    @Override
                    public void onLeftLienster() {
                        fristDialog.dismiss();
                    }

                    @Override
                    public void onRightLienster() {
                        String tel = getResources().getString(R.string.credit_tel);
                        CommonUtils.callServiceTell(getActivity(), tel, "android.intent.action.CALL");
                    }
                });
            } else {
                showPerfectTips();
            }
        } else if (state == 1 && (AbStrUtil.isEmpty(tools.getValue("postid")) || AbStrUtil.isEmpty(tools.getValue("defult_depart_id"))) && !AbStrUtil.getNotNullStr(tools.getValue("postid")).equals("5")) {
            showFirstDialog(hospitalName, mcontext);
        } else {
            if (fristDialog != null) {
                fristDialog.dismiss();
            }
            if (openPushDialog != null) {
                openPushDialog.dismiss();
            }

            if (welcomeInDialog != null) {
                welcomeInDialog.dismiss();
            }
            return false;
        }
        return true;
    }

    /**
     * Profile-completion prompt naming the bound hospital; the right button starts
     * PerfectInformationActivity through the fragment's own startActivity, not through mcontext.
     */
    protected void showFirstDialog(String hospitalName, final Context mcontext) {
        showFirstDialog("您还未认证？", "您已绑定" + hospitalName + ",请完善资料完成认证", "取消", "去认证", new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                fristDialog.dismiss();
            }

            @Override
            public void onRightLienster() {
                Intent intent = new Intent(mcontext, PerfectInformationActivity.class);
                startActivity(intent);
                fristDialog.dismiss();
            }
        });
    }

    /**
     * With WebUrl.isDayz it shows a one-button tip via DyUtils; otherwise a two-button prompt
     * whose right button reopens HospitalQuiryActivity. Both messages append the stored adminName.
     */
    private void showPerfectTips() {

        if (WebUrl.isDayz) {
            DyUtils.showTips(getActivity(), "您的认证资料已提交，待管理员" + tools.getValue("adminName") + "审核", "朕知道了", null);
        } else {
            showFirstDialog("认证审核中", "您的认证资料已提交，待管理员" + tools.getValue("adminName") + "审核", "继续等待", "重新选择", new FristDialog.ButtomClick() {
                @Override
                public void onLeftLienster() {
                    fristDialog.dismiss();
                }

                @Override
                public void onRightLienster() {
                    StartActivity(HospitalQuiryActivity.class);
                    fristDialog.dismiss();
                }
            });
        }
    }

}
