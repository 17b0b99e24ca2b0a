/*
 * A web container activity that loads the "url" extra, or WebUrl.TOOLS_WEB when that extra is
 * absent, and registers a "gk" bridge through which page scripts reach native features. These
 * include cached key-value storage, in-memory tool report values, sharing, image viewing, phone
 * calls, screens for hand-hygiene tasks and problems, unit selection, analytics and score toasts.
 * Replies go back to the page as "javascript:" URLs posted onto the WebView, such as chooseKs
 * after unit selection, refreshResult after a non-OK result, and showPhoto after uploads. An
 * EventManager listener registered in initData can close the activity, and onDestroy unregisters
 * it. A single photo is uploaded through MainBizImpl with request id 23 and answered in
 * onRequestSucesss, while several photos are uploaded one by one on a thread pool.
 */
package com.zenbevia.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.dialog.AddScoreToast;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.WebDate;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.problems.ProblemProgressAcivity;
import com.zenbevia.work.problems.ProblemRemindActivity;
import com.zenbevia.work.task.Generation.GuideActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.DeviceConfig;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkWebActivity extends BaseWebActivity implements RequestInterface,
        View.OnClickListener {
    /**
     * The listener is kept in a field so that onDestroy can unregister this same instance.
     */
    EventManager.OnNotifyListener onNotifyListener;

    public static final String FINISH_ACTIVITY = "finish_activity";

    @Override
    protected void initData() {

        // The url field is chosen here and is also what the reset button reloads.
        if (getIntent().getStringExtra("url") != null) {
            this.url = getIntent().getStringExtra("url");

        } else {
            this.url = WebUrl.TOOLS_WEB;

        }


        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Load progress is forwarded to the base class's onProgressChange.
                onProgressChange(view, newProgress);
            }

        });

        onNotifyListener = (object, eventTag) -> {
            // Only the "FINISH_ACTIVITY" tag closes this screen, and any other tag is ignored.
            switch (eventTag) {
                case "FINISH_ACTIVITY":
                    finish();
                    break;
            }
        };

        EventManager.getInstance().registerListener(onNotifyListener);

        // The bridge is registered before the URL is loaded at the end of initData, so the page
        // can call it from its first script.
        webView.addJavascriptInterface(new CommonWebInter.MainWorkjs() {
            @Override
            @JavascriptInterface
            public void request(String method) {
                // Unlike the fragment's bridge, this answers any method name: the page function
                // with that name receives getData() as a single-quoted string.
                webView.post(() -> {
                    String str = "javascript:" + method + "('" + getData() + "')";
                    webView.loadUrl(str);
                });
            }

            @Override
            @JavascriptInterface
            public void getPhotoCallback(String anInfo) {
                // The photo dialog must open on the UI thread, so the call is posted to the
                // WebView.
                webView.post(() -> showPhotoDialog(true));
            }

            /**
             * 保存缓存
             */
            @JavascriptInterface
            @Override
            public void saveCache(String toolsCode, String key, String value) {
                // The value is stored under toolsCode and key joined together, so toolsCode "A"
                // with key "b" is stored as "Ab". getCache reads the same combined key.
                SharedPreferencesUtil.saveString(mcontext, toolsCode + key, value.toString());
            }

            @JavascriptInterface
            @Override
            public void setToolsReport(String name, String value) {
                // tools holds report values in memory, and getToolsReport and getGradeWithTotal
                // read them back.
                tools.putValue(name, value);
            }

            /**
             * 获得工具报告的值
             */
            @JavascriptInterface
            @Override
            public void getToolsReport(String key) {
                webView.post(() -> {
                    // The key doubles as the name of the page callback, and the value goes through
                    // jsText before it is placed inside the quotes.
                    String str = "javascript:" + key + "('" + jsText(tools.getValue(key)) + "')";
                    webView.loadUrl(str);
                });
            }

            /**
             * 获得缓存
             */
            @JavascriptInterface
            @Override
            public void getCache(String toolsCode, String key) {
                webView.post(() -> {
                    // A missing entry falls back to "", so the callback still runs and receives an
                    // empty string.
                    String str = "javascript:" + key + "('" + jsText(SharedPreferencesUtil.getString(mcontext,
                            toolsCode + key, "")) + "')";
                    webView.loadUrl(str);
                });

            }

            @JavascriptInterface
            @Override
            public void reLogin() {
                // Sends the "other_device_login" tag with an empty payload to EventManager
                // listeners.
                EventManager.getInstance().notify("", "other_device_login");
            }

            @JavascriptInterface
            @Override
            public void showBack() {
                WorkWebActivity.this.finish();
            }

            /**
             * 显示分享
             */
            @JavascriptInterface
            @Override
            public void showShareView(final String imgName, final String contetTitle, final String centText) {

                // The dialog is posted to the UI thread because bridge calls come in on another
                // thread.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        showShareDialog(contetTitle, centText, imgName);
                    }
                });
            }


            /**
             * 显示分享
             */
            @JavascriptInterface
            @Override
            public void showShareViewLink(final String imgName, final String contetTitle, final String centText, final String hyperlink) {

                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        showShareDialog(contetTitle, centText, imgName, hyperlink);
                    }
                });
            }


            @JavascriptInterface
            @Override
            public void showImgs(int index, String[] imgs) {
                // Unlike the share calls, this one is not posted to the WebView.
                showImages(index, imgs);
            }

            /**
             * 生成手卫届报告
             */
            @JavascriptInterface
            @Override
            public void generateReport(String key) {
                // With no indexLibId, this opens HandHygieneActivity in report mode. indexLibId 2
                // opens HandApplyRoomActivity, 3 opens HandWashTasksAllHosActivity, and any other
                // positive value opens HandWashTasksActivity. A value of zero or less, or a
                // non-numeric one (optInt gives 0), sets RESULT_OK and finishes. For example,
                // {"indexLibId":5,"indexLibName":"X"} starts HandWashTasksActivity with taskType 1
                // and title "X".
                try {
                    JSONObject jsonObject = new JSONObject(key);

                    if (!jsonObject.has("indexLibId")) {
                        Intent inte = new Intent();
                        inte.setClass(mcontext, HandHygieneActivity.class);
                        inte.putExtra("toolsId", jsonObject.optInt("toolsId"));
                        inte.putExtra("toolCode", "WHOHH");
                        inte.putExtra("report", 1);
                        WorkWebActivity.this.startActivity(inte);
                    } else if (jsonObject.optInt("indexLibId") > 0) {
                        Intent inte = new Intent();
                        if (jsonObject.optInt("indexLibId") == 2) {
                            inte.putExtra("taskType", 2);
                            inte.setClass(WorkWebActivity.this, HandApplyRoomActivity.class);

                        } else if (jsonObject.optInt("indexLibId") == 3) {
                            inte.putExtra("taskType", 3);
                            inte.setClass(WorkWebActivity.this, HandWashTasksAllHosActivity.class);
                        } else {

                            inte.putExtra("taskType", 1);
                            inte.setClass(WorkWebActivity.this, HandWashTasksActivity.class);

                        }
                        inte.putExtra("title", jsonObject.optString("indexLibName"));
                        WorkWebActivity.this.startActivity(inte);
                    } else {

                        WorkWebActivity.this.setResult(Activity.RESULT_OK);
                        WorkWebActivity.this.finish();
                    }


                } catch (JSONException e) {
                    // Malformed JSON only prints a stack trace and starts nothing.
                    e.printStackTrace();
                }

            }

            /**
             * 拨打电话
             */

            @JavascriptInterface
            @Override
            public void onTell(final String usephone) {

                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The number is dialed only after the user taps the right-hand button of
                        // the confirmation dialog.
                        String contetTitle = getResources().getString(R.string.credit_tel);

                        showFirstDialog(
                                WorkWebActivity.this, "拨打电话？", contetTitle, "取消", "拨打",
                                new FristDialog.ButtomClick() {

                                    @Override
                                    public void onLeftLienster() {
                                        fristDialog.dismiss();
                                    }

                                    @Override
                                    public void onRightLienster() {
                                        // Places the call to the number the page supplied using
                                        // ACTION_CALL.
                                        CommonUtils.callServiceTell(
                                                mcontext, usephone, Intent.ACTION_CALL);
                                        fristDialog.dismiss();
                                    }
                                });
                    }
                });


            }

            @Override
            @JavascriptInterface
            public void goToSupervisorBook(String toolsShort) {
                Intent intent = new Intent(mcontext, ProblemRemindActivity.class);

                intent.putExtra("toolsShort", toolsShort);
                WorkWebActivity.this.startActivity(intent);
            }

            @Override
            @JavascriptInterface
            public void generateSupervisorBook(String toolsShort) {
                Intent intent = new Intent(mcontext, GuideActivity.class);
                intent.putExtra("json", toolsShort);
                // Request code 0 has no branch of its own in onActivityResult, so only a non-OK
                // result has an effect: it refreshes the page.
                WorkWebActivity.this.startActivityForResult(intent, 0);

            }

            @Override
            @JavascriptInterface
            public void showBack(boolean show) {



                // Both boolean overloads of showBack finish the activity whatever flags they are
                // given.
                WorkWebActivity.this.finish();

            }

            @Override
            @JavascriptInterface
            public void showRightButton(String singleRespon, String many) {

            }

            @Override
            @JavascriptInterface
            public void setNavTitle(String title) {

            }

            @Override
            @JavascriptInterface
            public void showBack(boolean onBack, boolean ishow) {

                WorkWebActivity.this.finish();
            }

            @Override
            @JavascriptInterface
            public void startProblemAcivity(final int id) {
                webView.post(new
                                     Runnable() {
                                         @Override
                                         public void run() {
                                             Intent intent = new Intent(mcontext, ProblemProgressAcivity.class);
                                             ProblemDataVo vo = new ProblemDataVo();
                                             // Only the id is set on the ProblemDataVo passed as
                                             // "data".
                                             vo.setId(id);
                                             intent.putExtra("data", vo);
                                             WorkWebActivity.this.startActivity(intent);
                                         }
                                     }
                );

            }

            @Override
            @JavascriptInterface
            public void goToSupervisorBookDtail(String json, String type) {
                webView.post(() -> {
                    Intent intent = new Intent(mcontext, ProblemProgressAcivity.class);
                    ProblemDataVo vo = new ProblemDataVo();
                    // The json argument is read as an int id through getNotNullInt, and type is
                    // not used.
                    vo.setId(AbStrUtil.getNotNullInt(json));
                    intent.putExtra("data", vo);
                    WorkWebActivity.this.startActivity(intent);
                });

            }

            @Override
            @JavascriptInterface
            public void getGradeWithTotal() {

                // For hospital "999", experience_with is raised to at least 2: a value of 0 or 1
                // becomes 2, while 3 stays 3. Nothing is sent back to the page.
                if (tools.getValue("hospital").equals("999") &&  tools.getValue_int("experience_with")<2)
                    tools.putValue("experience_with", 2);

            }

            @Override
            @JavascriptInterface
            public void selectTheUnit(String json, String type, String areaId, boolean isRadio) {

                Intent intent = new Intent(WorkWebActivity.this, SelectedCellActivity.class);
                intent.putExtra("is_radio", isRadio);
                if (!isRadio) {
                    // Same flow as the fragment, except that the page's selection is parsed as
                    // WebDate instead of ChildrenBean.
                    List<WebDate> radioUnitList = GsonUtils.getList(json, WebDate.class);
                    if (!AbStrUtil.isEmpty(json)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("isSeleted", (Serializable) radioUnitList);
                        intent.putExtras(bundle);
                    }

                }
                // Request code 272 routes the picker's result to the chooseKs branch of
                // onActivityResult.
                startActivityForResult(intent, 272);

            }

            @Override
            @JavascriptInterface
            public void mobclickAgentOnevent(String key, String name) {

                MobclickAgent.onEvent(WorkWebActivity.this, key, name);
            }

            @Override
            @JavascriptInterface
            public void showGL(String message, String num) {
                // The score argument is passed first and the message second.
                AddScoreToast.showToast(num,message);

            }

            @Override
            @JavascriptInterface
            public void showTabWeb(String controlList, String currentValue) {

            }
        }, "gk");
        // The initial load is posted, so it runs after the bridge and the chrome client are in
        // place.
        webView.post(() -> webView.loadUrl(url));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A non-OK result with any request code calls the page's refreshResult. So cancelling the
        // unit picker refreshes the page instead of calling chooseKs.
        if (resultCode != RESULT_OK) {

            webView.post(() -> {
                String str = "javascript:refreshResult()";
                webView.loadUrl(str);
            });


        } else if (requestCode == 272 && resultCode == Activity.RESULT_OK) {

            webView.post(() -> {

                List<NewDepartVos.DataBean.ChildrenBean> childrenBean = (List<NewDepartVos.DataBean.ChildrenBean>) data.getSerializableExtra("radio_unit_list");
                // toJson builds the JSON, which is then placed in single quotes as the argument of
                // chooseKs.
                String json = toJson(childrenBean, data.getBooleanExtra("isRadio", false));

                String str = "javascript:chooseKs('" + json + "')";
                webView.loadUrl(str);
            });

        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // After the base teardown, every view is removed from the decor view, which detaches the
        // WebView from the window.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();

        // After this, later notifications no longer reach this destroyed instance.
        EventManager.getInstance().unRegisterListener(onNotifyListener);

    }

    /**
     * Holds the local path of the most recent AddImgFile call, and onRequestSucesss reads it to
     * build the preview. A second call made before the response arrives overwrites it.
     */
    String fileName;

    @Override
    public void initView() {
        // Both views come from the web_activity layout returned by getLayoutId.
        webView = findView(R.id.webview_wrong_question);
        mProgressBar = findView(R.id.progressbar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.web_activity;
    }

    @Override
    public void onPageFinish(WebView views, String url) {

    }

    @Override
    public void onTitle(WebView view, String title) {

    }

    @Override
    public LinearLayout getParentView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.btn_reset:
                // Reloads the URL chosen in initData.
                webView.post(() -> webView.loadUrl(url));
                break;

        }
    }

    @Override
    public void onRequestSucesss(final int what, final JSONObject message) {
        // Id 23 matches the upload started in AddImgFile, and other ids are ignored. The fileId in
        // the response's data object and a base64 copy of the local file become showPhoto(base64,
        // 'path', fileId).
        if (what == 23) {
            webView.post(() -> {

                dismissdialog();
                String fileIds = message.optJSONObject("data")
                        .optString("fileId").toString();
                String base64 = AbStrUtil.imageToBase64(fileName);

                String str = "javascript:showPhoto('" + base64 + "','path','" + fileIds + "')";
                webView.loadUrl(str);
            });
        }

    }

    @Override
    public void onRequestErro(String erro) {
        // Both error and failure close the progress dialog, but only an error shows its message.
        dismissdialog();
        ToastUtil.showMessage(erro);
    }

    @Override
    public void onRequestFail(int arg0) {
        dismissdialog();
    }

    @Override
    public void AddImgFile(String filemurl) {
        // An empty path is ignored, and no dialog or upload is started.
        if (!AbStrUtil.isEmpty(filemurl)) {

            Log.i("web", filemurl);
            fileName = filemurl;

            showUncacleBleProcessdialog(WorkWebActivity.this);

            MainBizImpl.getInstance().CommonUpload(WorkWebActivity.this, 23, filemurl);

        }
    }


    /**
     * 上传多个附件，逐个回显到页面
     */
    @Override
    public void AddImgFiles(final List<String> filemurl) {
        // The dialog is shown before the network check and closed right away when the device is
        // offline.
        showUncacleBleProcessdialog(WorkWebActivity.this);
        if (!DeviceConfig.isNetworkAvailable(getApplicationContext())) {
            dmissDialog();
            ToastUtil.showMessage("网络连接不顺畅");
        } else {
            // The files are uploaded one after another on a pool thread. Each upload that returns
            // a non-empty id is shown on the page. For example, if the second of two files returns
            // "", only one showPhoto call is made. An exception ends the loop, so the remaining
            // files are skipped.
            ThreadPoolUtil.getInstant().execute(() -> {

                try {

                    for (String str : filemurl) {

                        // The file is encoded before uploading so the preview uses the local
                        // file's content.
                        final String base64 = AbStrUtil.encodeBase64File(str);
                        str = uploadAttachment(str);
                        if (str.length() > 0) {
                            // A separate final copy is needed because str is reassigned and the
                            // anonymous Runnable can only capture effectively final variables.
                            final String finalStr = str;
                            // Loading a URL must happen on the UI thread, so the showPhoto call is
                            // posted from this worker thread.
                            webView.post(new Runnable() {
                                @Override
                                public void run() {

                                    String text = "javascript:showPhoto('" + base64 + "','path','" + finalStr + "')";
                                    webView.loadUrl(text);

                                }
                            });

                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closes the dialog whether or not the loop finished, though showPhoto calls
                    // may still be waiting in the queue.
                    dmissDialog();
                }

            });

        }


    }

}
