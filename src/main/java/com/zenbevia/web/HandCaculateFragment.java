/*
 * Shows a statistics web page in a WebView and registers a bridge object named "gk" that the
 * page's scripts call into. The page asks for data through request, opens a separate report screen
 * through jumpNext, and opens the unit picker through selectTheUnit. When the picker returns,
 * onActivityResult turns the chosen units into JSON with toJson and passes it to the page's
 * chooseKs function. All replies to the page are "javascript:" URLs posted onto the WebView.
 */
package com.zenbevia.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.WebDate;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HandCaculateFragment extends BaseWebFragment {

    @Override
    protected void initData() {

        // Records an analytics event each time this fragment initializes its data.
        MobclickAgent.onEvent(getActivity(), "monthly_Statistics", "月度统计");

        // The bridge is registered before the page URL is loaded at the end of initData, so the
        // page can call it as soon as it runs.
        webView.addJavascriptInterface(new CommonWebInter.HandReportJs() {

            @JavascriptInterface
            @Override
            /**
             * 获得数据
             */
            public void request(String method) {

                // Only "getData" gets an answer, and any other method name is ignored.
                switch (method) {
                    case "getData":
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                // For "getData" this builds javascript:getData('<data>'), so the
                                // page function with the requested name receives getData() as a
                                // single-quoted string argument.
                                String str = "javascript:" + method + "('" + getData() + "')";
                                webView.loadUrl(str);
                            }
                        });
                        break;

                }
            }

            @JavascriptInterface
            @Override
            /**
             * 跳转
             */
            public void jumpNext(final String key) {
                // The key from the page is used directly as the URL of the report screen.
                showOverRaid(key);
            }

            @JavascriptInterface
            @Override
            public void selectTheUnit(String json, String type, String areaId, boolean isRadio) {

                Intent intent = new Intent(getActivity(), SelectedCellActivity.class);
                // The "is_radio" extra tells the picker whether it is in single-choice mode.
                intent.putExtra("is_radio", isRadio);
                if (!isRadio) {
                    List<NewDepartVos.DataBean.ChildrenBean> radioUnitList = GsonUtils.getList(json, NewDepartVos.DataBean.ChildrenBean.class);
                    // In multi-choice mode the page's current selection is passed under
                    // "isSeleted", but only when the JSON is non-empty.
                    if (!AbStrUtil.isEmpty(json)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("isSeleted", (Serializable) radioUnitList);
                        intent.putExtras(bundle);
                    }

                }
                // Request code 272 is the one onActivityResult checks for.
                startActivityForResult(intent, 272);
            }

        }, "gk");

        webView.loadUrl(WebUrl.TOOLS_WEB + "/?entryId=AllDataCount");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Results with any other request code, or a non-OK result, are ignored.
        if (requestCode == 272 && resultCode == Activity.RESULT_OK) {

            webView.post(() -> {

                // The picker returns the units under "radio_unit_list" and the mode under
                // "isRadio", which defaults to false.
                List<NewDepartVos.DataBean.ChildrenBean> childrenBean = (List<NewDepartVos.DataBean.ChildrenBean>) data.getSerializableExtra("radio_unit_list");
                String json = toJson(childrenBean, data.getBooleanExtra("isRadio", false));

                String str = "javascript:chooseKs('" + json + "')";
                webView.loadUrl(str);
            });

        }
    }


    /**
     * In radio mode every bean is kept, and otherwise only beans with isSelected() == 1. For
     * example, beans flagged 1, 0, 1 with isRadio false give two WebDate entries. Numeric ids are
     * turned into strings by concatenation, and the list is serialized with the shared Gson.
     */
    public String toJson(List<NewDepartVos.DataBean.ChildrenBean> childrenBean, boolean isRadio) {
        List<WebDate> dates = new ArrayList<>();
        for (NewDepartVos.DataBean.ChildrenBean bean : childrenBean) {
            if (bean.isSelected() == 1 || isRadio) {
                WebDate webDate = new WebDate();
                webDate.setId(bean.getId() + "");
                webDate.setName(bean.getName());

                webDate.setWardDepartId(bean.getWordDepartId() + "");
                webDate.setWardName(bean.getWordName());
                dates.add(webDate);
            }

        }

        return TaskUtils.gson.toJson(dates);
    }

    private String getUrl() {
        // Reads the "url" extra from the intent of the hosting activity.
        return getActivity().getIntent().getStringExtra("url");
    }

    @Override
    public void initView() {
        // The WebView comes from the layout returned by getLayoutId and is assigned before the
        // base class's initView runs.
        webView = findView(R.id.webview_compontent);
        super.initView();
    }


    @Override
    public int getLayoutId() {
        return R.layout.web_demo;
    }

    @Override
    public void showOverRaid(String url) {
        // Called from jumpNext, this passes the given URL to ReportWebViewDemo under "url".
        Intent mIntent = new Intent(getActivity(),
                ReportWebViewDemo.class);
        mIntent.putExtra("url", url);
        startActivity(mIntent);
    }

    @Override
    public void onPageFinish(WebView views, String url) {

    }

}
