/*
 * Hosts a web report page and gives it a JavaScript bridge named "gk", through which the page
 * stores and reads values, opens native screens, closes the activity and asks for share dialogs.
 * initData builds the URL from intent extras, configures the header, registers the bridge and then
 * loads the page. It relies on topView, webView and mProgressBar already being bound by initView.
 * Answers go back to the page by loading "javascript:" URLs that call a page function by name. A
 * unit picker started with request code 272 returns its selection through onActivityResult into
 * the page function chooseKs.
 */
package com.zenbevia.work.handwash.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.web.BaseWebActivity;
import com.zenbevia.web.CommonWebInter;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.olive_mall.OliveMallDetailsActivity;
import com.zenbevia.work.problems.ProblemProgressAcivity;
import com.tencent.smtt.sdk.WebView;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内部网页链接交互
 */
public class ReportWebViewDemo extends BaseWebActivity implements RequestInterface {

    /**
     * Header bar: initView wires its back click, and initData sets its right-hand action when a
     * title is given.
     */
    CommonTopView topView;
    private Button share;
    private LinearLayout pErrView;
    /**
     * Created at most once; the null check in showFingerPopWindow stops later focus changes from
     * showing it again.
     */
    PopupWindow popWindow;

    @Override
    public void onRequestSucesss(int tag, JSONObject json) {
    }

    @Override
    public void onRequestErro(String erro) {
    }

    @Override
    public void onRequestFail(int code) {
    }

    /**
     * initData appends parameters with "&", so this URL is expected to already carry a query
     * string.
     */
    private String getUrl() {
        return getIntent().getStringExtra("url");
    }

    /**
     * A value of 1 enables the hint popup in onWindowFocusChanged; it is 0 when the extra is
     * absent.
     */
    private int getIsGenerateFeedback() {
        return getIntent().getIntExtra("isGenerateFeedback", 0);
    }

    @Override
    protected void initData() {
        url = getUrl();
        // Example: url "a?x=1" with superState "2" becomes "a?x=1&superState=2".
        if (getIntent().getStringExtra("superState") != null) {
            url += "&superState=" + getIntent().getStringExtra("superState");
        }
        Log.d("H5url", url);
        String title = AbStrUtil.getNotNullStr(getIntent().getStringExtra("title"));

        // Without a title the header is not made visible here, so the progress bar becomes a 3dp
        // strip with a 22dp top margin.
        if (AbStrUtil.isEmpty(title)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AbViewUtil.dp2Px(ReportWebViewDemo.this, 3));
            params.setMargins(0, AbViewUtil.dp2Px(ReportWebViewDemo.this, 22), 0, 0);
            mProgressBar.setLayoutParams(params);
        } else {
            findView(R.id.topView).setVisibility(View.VISIBLE);
            // A title containing this text adds a right-hand label that opens the details screen.
            if (title.contains("橄榄")) {
                topView.setRigtext("橄榄明细");
                topView.onRightClick(this, v -> {
                    StartActivity(this, OliveMallDetailsActivity.class);
                });
            } else {
                // Clamps the stored "experience_with" value to at least 0; onWindowFocusChanged
                // reads it to decide on the popup.
                if (tools.getValue_int("experience_with") < 0) {
                    tools.putValue("experience_with", 0);
                }
            }

        }
        // Page script calls these as gk.name(...); work that touches the WebView is posted to it
        // rather than run on the calling thread.
        webView.addJavascriptInterface(new CommonWebInter.ReportJs() {
            @JavascriptInterface
            @Override
            public void setToolsReport(String data1, String data2) {
                // The page stores any key/value pair in tools; getToolsReport reads it back.
                tools.putValue(data1, data2);
            }

            @JavascriptInterface
            @Override
            public void getToolsReport(final String method) {
                // The name is both the storage key and the callback: getToolsReport("f") runs
                // f('<stored value of f>'), with the value placed between single quotes as is.
                webView.post(() -> {
                    String param = "javascript:" + method + "('" + tools.getValue(method) + "')";
                    webView.loadUrl(param);
                });
            }

            @JavascriptInterface
            @Override
            public void selectTheUnit(String json, String differentId, String treeType, boolean is_radio) {
                Intent intent = new Intent(ReportWebViewDemo.this, SelectedCellActivity.class);
                intent.putExtra("is_radio", is_radio);
                // In multi-select mode the current selection is handed to the picker under
                // "isSeleted", but only when json is non-empty.
                if (!is_radio) {
                    List<NewDepartVos.DataBean.ChildrenBean> unitList = GsonUtils.getList(json, NewDepartVos.DataBean.ChildrenBean.class);
                    if (!AbStrUtil.isEmpty(json)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("isSeleted", (Serializable) unitList);
                        intent.putExtras(bundle);
                    }
                }
                // 272 is the request code matched in onActivityResult.
                ReportWebViewDemo.this.startActivityForResult(intent, 272);
            }

            @JavascriptInterface
            @Override
            public void generateReport(String report) {
                // A non-empty report opens the hand hygiene screen with toolsId from the JSON (0
                // when absent, per optInt), tool code "WHOHH" and report flag 1. An empty one
                // closes with RESULT_OK. Malformed JSON is only printed.
                if (!AbStrUtil.isEmpty(report)) {
                    try {
                        JSONObject jsonObject = new JSONObject(report);
                        Intent intent = new Intent();
                        intent.setClass(mcontext, HandHygieneActivity.class);
                        intent.putExtra("toolsId", jsonObject.optInt("toolsId"));
                        intent.putExtra("toolCode", "WHOHH");
                        intent.putExtra("report", 1);
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @JavascriptInterface
            @Override
            public void request(String method) {
                // Only "getData" is answered, by calling the page function of that name with
                // getData()'s result; other names do nothing.
                switch (method) {
                    case "getData":
                        webView.post(() -> {
                            String param = "javascript:" + method + "('" + getData() + "')";
                            webView.loadUrl(param);
                        });
                        break;
                }
            }

            @JavascriptInterface
            @Override
            public void goToSupervisorBookDtail(String id, String toolsCode) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(mcontext, ProblemProgressAcivity.class);
                        ProblemDataVo dataBean = new ProblemDataVo();
                        // The string id is converted with getNotNullInt before being set on the
                        // record passed as "data".
                        dataBean.setId(AbStrUtil.getNotNullInt(id));
                        intent.putExtra("data", dataBean);
                        startActivity(intent);
                    }
                });

            }

            //查看图片
            @JavascriptInterface
            @Override
            public void showImgs(int catPostion, String[] urls) {
                showImages(catPostion, urls);
            }

            @JavascriptInterface
            @Override
            public void showBack() {
                // Finishing is posted so it runs after the current bridge call returns.
                webView.post(() -> {
                    finish();
                });
            }

            @JavascriptInterface
            @Override
            public void showBack(boolean t) {
                finish();
            }

            @JavascriptInterface
            @Override
            public void showShareView(String shareImgUrl, String shareTitle, String shareContent) {

                // Arguments are reordered into title, content, image for showShareDialog.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        showShareDialog(shareTitle, shareContent, shareImgUrl);
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void showShareViewLink(String shareImgUrl, String shareTitle, String shareContent, String shareUrl) {
                // Same as showShareView, with the link added as the fourth argument.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        showShareDialog(shareTitle, shareContent, shareImgUrl, shareUrl);
                    }
                });

            }

            @JavascriptInterface
            @Override
            public void startProblemAcivity(int problemId) {

                // Unlike goToSupervisorBookDtail, this starts the screen directly, without
                // posting, and takes the id as an int.
                Intent intent = new Intent(mcontext, ProblemProgressAcivity.class);
                ProblemDataVo dataBean = new ProblemDataVo();
                dataBean.setId(problemId);
                intent.putExtra("data", dataBean);
                startActivity(intent);
            }
        }, "gk");

        // Loaded only after the bridge is registered, so the page can call gk from its first
        // scripts.
        webView.loadUrl(url);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Checked on every focus gain. Example: isGenerateFeedback 1 and experience_with 0 or 1
        // try the popup, which showFingerPopWindow builds and shows once per activity.
        if (hasFocus) {
            if (getIsGenerateFeedback() == 1 && tools.getValue_int("experience_with") <= 1) {
                showFingerPopWindow(ReportWebViewDemo.this, webView);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 272 && resultCode == RESULT_OK) {

            // The picker returns units under "radio_unit_list" and the mode under "isRadio".
            // toJson serialises them, and the result is passed to chooseKs inside single quotes.
            webView.post(() -> {
                List<NewDepartVos.DataBean.ChildrenBean> childrenBean = (List<NewDepartVos.DataBean.ChildrenBean>) data.getSerializableExtra("radio_unit_list");
                String selectList = toJson(childrenBean, data.getBooleanExtra("isRadio", false));
                String param = "javascript:chooseKs('" + selectList + "')";
                webView.loadUrl(param);
            });
        }
    }

    /**
     * 在右上角弹出提示PopupWindow
     */
    public void showFingerPopWindow(Context context, View parent) {
        if (popWindow == null) {
            // Example: a 1080px-wide screen gives a 780px-wide panel, drawn at alpha 176 of 255
            // and shown 130px below the top-right corner.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // 获取屏幕宽度
            int width = dm.widthPixels;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vPopWindow = inflater.inflate(R.layout.jump_supervisor_pop,
                    null, true);
            vPopWindow.findViewById(R.id.layout).setLayoutParams(new LinearLayout.LayoutParams(width - 300, ViewGroup.LayoutParams.WRAP_CONTENT));
            vPopWindow.findViewById(R.id.layout).getBackground().setAlpha(176);
            popWindow = new PopupWindow(vPopWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            vPopWindow.findViewById(R.id.btn_canel).setOnClickListener(v -> {
                popWindow.dismiss();
            });

            popWindow.setBackgroundDrawable(getResources().getDrawable(
                    android.R.color.transparent));
            // The constructor made it focusable; turning that off leaves input with the page, and
            // the transparent background lets outside touches dismiss it.
            popWindow.setFocusable(false);
            popWindow.setOutsideTouchable(true);
            popWindow.showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, 0, 130);
        }
    }

    @Override
    public void initView() {
        topView = findView(R.id.topView);
        topView.onbackClick(this, v -> {
            // Back steps through web history first and closes the activity only when none is left.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });
        webView = findView(R.id.webview);
        share = findView(R.id.shareBtn);
        share.setOnClickListener(v -> {
            // The shared link is the page URL plus entryUserId and entryToken from stored values
            // and entryTaskId from the "id" extra.
            showShareDialog(getIntent().getStringExtra("title"), "手卫生报表", url + "&entryUserId="
                    + tools.getValue("user_id") + "&entryToken="
                    + tools.getValue("token") + "&entryTaskId="
                    + getIntent().getStringExtra("id"));
        });
        mProgressBar = findViewById(R.id.progressBar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.report_web;
    }

    @Override
    public void onPageFinish(WebView view, String url) {

    }

    @Override
    public void onTitle(WebView view, String title) {
        topView.setTitle(title);
    }

    @Override
    public void AddImgFile(String path) {
    }

    @Override
    public LinearLayout getParentView() {
        // Looked up on first request and cached for later calls.
        if (pErrView == null) {
            pErrView = findView(R.id.http_error);
        }
        return pErrView;
    }

    @Override
    public void onDestroy() {
        // Exceptions from the WebView are swallowed so super.onDestroy always runs.
        try {
            webView.destroy();
            webView.clearHistory();
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
