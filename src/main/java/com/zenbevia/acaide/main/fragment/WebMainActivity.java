/*
 * Hosts a web page in a WebView and exposes a JavaScript bridge named "gk" through which the page
 * opens native screens, reads and writes stored values, starts photo uploads and asks for share or
 * call dialogs. Results go back to the page by loading "javascript:" URLs that call a page
 * function, such as showPhoto after an upload or chooseKs after units are picked. Bridge calls do
 * not run on the UI thread, so most of the ones that touch the WebView or show dialogs first post
 * a Runnable to it. A single photo is uploaded through MainBizImpl with request type 23 and
 * answered in onRequestSucesss, while several photos are uploaded one after another on a thread
 * pool.
 */
package com.zenbevia.acaide.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zenbevia.acaide.main.MainActivity;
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
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.web.BaseWebActivity;
import com.zenbevia.web.CommonWebInter;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.problems.ProblemProgressAcivity;
import com.zenbevia.work.problems.ProblemRemindActivity;
import com.zenbevia.work.task.Generation.GuideActivity;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.DeviceConfig;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebMainActivity extends BaseWebActivity implements RequestInterface {

    /**
     * Base address ending in the userId query key; initData loads the intent's "url" extra
     * instead, because its local variable of the same name hides this constant.
     */
    public static final String url = "https://test.app.example/manager-intf/?userId=";

    /**
     * Path of the last image given to AddImgFile, read again when the type-23 upload succeeds so
     * the same file can be sent to the page as Base64.
     */
    String fileName;

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        // Turns off the WebView application cache, so the page is not served from an offline copy.
        webView.getSettings().setAppCacheEnabled(false);
        // The page reaches every method below as gk.methodName(...), using the name given as the
        // second argument.
        webView.addJavascriptInterface(new CommonWebInter.StudyJs() {

            @JavascriptInterface
            @Override
            public void startProblemAcivity(int id) {
                // Only the id of the ProblemDataVo is set; the progress screen reads the object
                // from the "data" extra.
                Intent intent = new Intent(mcontext, ProblemProgressAcivity.class);
                ProblemDataVo dataBean = new ProblemDataVo();
                dataBean.setId(id);
                intent.putExtra("data", dataBean);
                startActivity(intent);
            }

            @JavascriptInterface
            @Override
            public void showShareViewLink(String rp, String title, String h5Url, String icoUrl) {
                // Posted because the share dialog is UI work; showShareDialog takes the title
                // first, so the arguments are passed in a different order from the page's call.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        showShareDialog(title, h5Url, rp, icoUrl);
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void showShareView(String rp, String title, String h5Url) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        showShareDialog(title, h5Url, rp);
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void showBack(boolean showBack) {
                // The flag is ignored: any call closes the screen at once, without posting to the
                // UI thread.
                finish();
            }

            @Override
            @JavascriptInterface
            public void showBack(boolean showBack, boolean showZzj) {
            }

            @Override
            @JavascriptInterface
            public void showTabWeb(String callBackCaifen, String callBackNew) {

            }
            @Override
            @JavascriptInterface
            public void jumpMessagePage() {
                // Tells listeners of the "choose_fragment_item" event to select item "0", then
                // brings up MainActivity.
                EventManager.getInstance().notify("choose_fragment_item","0");
                Intent intent = new Intent(mcontext, MainActivity.class);
                startActivity(intent);
            }

            @JavascriptInterface
            @Override
            public void showRightButton(String text, String callBack) {

            }

            @Override
            @JavascriptInterface
            public void goToSupervisorBookDtail(String id, String isTemplate) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(mcontext, ProblemProgressAcivity.class);
                        ProblemDataVo dataBean = new ProblemDataVo();
                        // The id arrives from the page as a string, so AbStrUtil.getNotNullInt
                        // turns it into the int that ProblemDataVo holds.
                        dataBean.setId(AbStrUtil.getNotNullInt(id));
                        intent.putExtra("data", dataBean);
                        startActivity(intent);
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void showImgs(int position, String[] list) {
                showImages(position, list);
            }

            @JavascriptInterface
            @Override
            public void getGradeWithTotal() {
                // Only when the stored "hospital" value is "999": the "experience_with" counter is
                // raised to 1 if it is below 1 and left alone otherwise, so 0 becomes 1 and 3
                // stays 3.
                if (tools.getValue("hospital").equals("999")) {
                    if (tools.getValue_int("experience_with") < 1)
                        tools.putValue("experience_with", 1);

                }
            }

            @Override
            @JavascriptInterface
            public void setToolsReport(String key, String value) {
                // Any key and value from the page are stored in tools; getToolsReport reads them
                // back under the same key.
                tools.putValue(key, value);
            }

            @JavascriptInterface
            public void getToolsReport(final String key) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {

                        // The key is also used as the name of the page function to call, and the
                        // stored value, after jsText, is passed inside single quotes; key "score"
                        // holding "5" runs score('5') once jsText has handled the value.
                        String js = "javascript:" + key + "('" + jsText(tools.getValue(key)) + "')";

                        webView.loadUrl(js);
                    }
                });
            }


            @Override
            @JavascriptInterface
            public void getPhotoCallback(String toolsCode) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        showPhotoDialog(true);
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void getCache(String toolsCode, String callBackName) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The preference key is toolsCode followed by callBackName, the same key
                        // saveCache writes, and a missing entry gives "": toolsCode "A" with
                        // callback "load" reads key "Aload" and calls load('...').
                        String js = "javascript:" + callBackName + "('" + jsText(SharedPreferencesUtil
                                .getString(mcontext, toolsCode + callBackName, "")) + "')";

                        webView.loadUrl(js);
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void saveCache(String toolsCode, String callBackName, String data) {
                // Writes straight away without posting, because only shared preferences are
                // touched; getCache must be given the same two names to read the data back.
                SharedPreferencesUtil.saveString(mcontext, toolsCode + callBackName, data);
            }

            @Override//跳转到闭环待督导
            @JavascriptInterface
            public void goToSupervisorBook(String toolsShort) {
                Intent intent = new Intent(mcontext, ProblemRemindActivity.class);
                intent.putExtra("toolsShort", toolsShort);
                startActivity(intent);
            }

            @Override
            @JavascriptInterface
            public void generateSupervisorBook(String workflows) {
                Intent intent = new Intent(mcontext, GuideActivity.class);
                intent.putExtra("json", workflows);
                startActivity(intent);
            }

            @Override
            @JavascriptInterface
            public void reLogin() {
                // Raises the "other_device_login" event, with the event passed as the second
                // argument and an empty first argument.
                EventManager.getInstance().notify("", "other_device_login");
            }

            @Override
            @JavascriptInterface
            public void generateReport(String workflows) {
                // Branches on indexLibId: if it is absent, HandHygieneActivity opens as a report
                // for toolsId with tool code "WHOHH"; if it is positive, a hand-wash task screen
                // opens; if it is zero or negative, the screen closes with RESULT_OK. Invalid JSON
                // is only logged.
                try {
                    JSONObject jsonObject = new JSONObject(workflows);

                    if (!jsonObject.has("indexLibId")) {
                        Intent intent = new Intent();
                        intent.setClass(mcontext, HandHygieneActivity.class);
                        intent.putExtra("toolsId", jsonObject.optInt("toolsId"));
                        intent.putExtra("toolCode", "WHOHH");
                        intent.putExtra("report", 1);
                        startActivity(intent);
                    } else if (jsonObject.optInt("indexLibId") > 0) {
                        Intent intent = new Intent();
                        if (jsonObject.optInt("indexLibId") == 2) {
                            intent.putExtra("taskType", 2);
                            intent.setClass(WebMainActivity.this, HandApplyRoomActivity.class);
                        } else if (jsonObject.optInt("indexLibId") == 3) {
                            intent.putExtra("taskType", 3);
                            intent.setClass(WebMainActivity.this, HandWashTasksAllHosActivity.class);
                        } else {
                            intent.putExtra("taskType", 1);
                            intent.setClass(WebMainActivity.this, HandWashTasksActivity.class);
                        }
                        intent.putExtra("title", jsonObject.optString("indexLibName"));
                        startActivity(intent);
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            @JavascriptInterface
            public void showBack() {
                // Unlike showBack(boolean), this overload posts finish to the WebView's thread.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void onTell(final String urlString) {
                webView.post(new Runnable() {

                    @Override
                    public void run() {
                        // The dialog body comes from the credit_tel string resource, not from the
                        // number passed in; only the right button dials urlString, and both
                        // buttons dismiss the dialog.
                        String cancel = getResources().getString(R.string.credit_tel);
                        showFirstDialog(WebMainActivity.this, "拨打电话？", cancel, "取消", "拨打", new FristDialog.ButtomClick() {
                            @Override
                            public void onLeftLienster() {
                                fristDialog.dismiss();
                            }

                            @Override
                            public void onRightLienster() {
                                CommonUtils.callServiceTell(mcontext, urlString, Intent.ACTION_CALL);
                                fristDialog.dismiss();
                            }
                        });
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void setNavTitle(String title) {
            }

            @JavascriptInterface
            public void request(final String callbackMethodName) {

                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Hands the page whatever getData() returns, inside single quotes, as the
                        // argument of the named callback.
                        String js = "javascript:" + callbackMethodName + "('" + getData() + "')";

                        webView.loadUrl(js);
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void selectTheUnit(String departId, String departName, String departGroupId, boolean flag) {
                // Request code 0x110 is matched in onActivityResult, which sends the picked units
                // back to the page through chooseKs.
                Intent intent1 = new Intent(WebMainActivity.this, SelectedCellActivity.class);//公共选中科室
                intent1.putExtra("is_radio", flag);//是否是单选
                // In multi-select mode departId carries a JSON array of units that are already
                // selected; it is parsed into ChildrenBean objects and attached as "isSeleted"
                // only when the string is not empty. In single-select mode only the flag is sent,
                // and departName and departGroupId are never passed on.
                if (!flag) {// 多选
                    List<NewDepartVos.DataBean.ChildrenBean> list = GsonUtils.getList(departId, NewDepartVos.DataBean.ChildrenBean.class);
                    if (!AbStrUtil.isEmpty(departId)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("isSeleted", (Serializable) list);
                        intent1.putExtras(bundle);
                    }
                }
                startActivityForResult(intent1, 0x110);
            }

            @JavascriptInterface
            @Override
            public void mobclickAgentOnevent(String s, String s1) {
                // Forwards the page's event id and label to MobclickAgent, tied to this activity.
                MobclickAgent.onEvent(WebMainActivity.this, s, s1);
            }

            @Override
            @JavascriptInterface
            public void showGL(String message, String integral) {
                // Shows the points toast with the score and message the page supplies.
                AddScoreToast.showToast(integral, message);
            }


        }, "gk");

        // Loaded after the bridge is registered, because an added JavaScript interface only
        // becomes visible to pages loaded afterwards.
        webView.loadUrl(url);

    }

    @Override
    public void initView() {
        // Both ids must exist in the web_activity layout returned by getLayoutId.
        webView = (com.tencent.smtt.sdk.WebView) findView(R.id.webview_wrong_question);
        mProgressBar = findView(R.id.progressbar);
    }

    @Override
    public void onRequestSucesss(int type, JSONObject message) {
        // Type 23 is the code AddImgFile passes to CommonUpload, so only single-image uploads are
        // answered here and replies of any other type are ignored.
        if (type == 23) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    dismissdialog();
                    // The fileId is read from the reply's "data" object, and the local file kept
                    // in fileName is encoded as Base64, so the page gets showPhoto(base64, 'path',
                    // fileId).
                    String fileId = message.optJSONObject("data").optString("fileId").toString();
                    String url = AbStrUtil.imageToBase64(fileName);
                    String js = "javascript:showPhoto('" + url + "','path','" + fileId + "')";
                    webView.loadUrl(js);
                }
            });

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the 0x110 code from selectTheUnit; if the picker is cancelled, the page is not
        // called.
        if (requestCode == 0x110 && resultCode == RESULT_OK) {
            webView.post(new Runnable() {
                @Override
                public void run() {

                    // The picker returns the chosen units in "radio_unit_list" and the selection
                    // mode in "isRadio"; toJson combines both into the string passed to chooseKs.
                    List<NewDepartVos.DataBean.ChildrenBean> childrenBean = (List<NewDepartVos.DataBean.ChildrenBean>) data
                            .getSerializableExtra("radio_unit_list");
                    boolean isSelected = data.getBooleanExtra("isRadio", false);
                    String json = toJson(childrenBean, isSelected);
                    String js = "javascript:chooseKs('" + json + "')";
                    webView.loadUrl(js);
                }
            });

        }
    }

    @Override
    public void onRequestErro(String object) {
        // Both failure paths close the progress dialog opened in AddImgFile; only onRequestErro
        // also shows the server's message.
        dismissdialog();
        ToastUtil.showMessage(object);
    }

    @Override
    public void onRequestFail(int type) {
        dismissdialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.web_activity;
    }

    @Override
    public void onPageFinish(WebView view, String url) {
    }

    @Override
    public void onTitle(WebView view, String title) {

    }

    @Override
    public LinearLayout getParentView() {
        return null;
    }

    @Override
    public void AddImgFile(String filePath) {
        Log.i("web", filePath);
        fileName = filePath;
        // This dialog stays open until onRequestSucesss, onRequestErro or onRequestFail calls
        // dismissdialog.
        showUncacleBleProcessdialog(this);
        MainBizImpl.getInstance().CommonUpload(this, 23, filePath);

    }

    @Override
    public void AddImgFiles(final List<String> names) {
        // The dialog is shown before the network check, so the no-network path has to close it
        // again before returning.
        showUncacleBleProcessdialog(this);
        if (!DeviceConfig.isNetworkAvailable(getApplicationContext())) {
            dmissDialog();
            ToastUtil.showMessage("网络连接不顺畅");
            return;
        }
        // Files are encoded and uploaded one after another on a pool thread, and only a non-empty
        // fileId leads to a showPhoto call posted back to the WebView. An exception stops the
        // remaining files, and finally closes the dialog in every case.
        ThreadPoolUtil.getInstant().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (String s : names) {
                        final String url = AbStrUtil.encodeBase64File(s);
                        final String fileId = uploadAttachment(s);
                        if (fileId.length() > 0) {
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    String js = "javascript:showPhoto('" + url + "','path','" + fileId + "')";
                                    webView.loadUrl(js);
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    dmissDialog();
                }
            }
        });
    }

}
