/*
 * Builds the X5 WebView setup shared by the web fragments and releases the view on destroy.
 * onCreateView inflates getLayoutId() once and runs initView. The subclass override of initView
 * must assign webView before reaching the base body, which reads it straight away. The base then
 * applies settings and a client that keeps navigation in this view and forwards finished loads to
 * onPageFinish, and it calls initData last. getData merges the stored user JSON with session
 * values into the string handed to pages.
 */
package com.zenbevia.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbevia.base.BaseFragment;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

/**
 * Fragment holding one X5 WebView. The subclass assigns webView in initView before calling
 * super.initView(); the base then sets the view up and calls initData, where the subclass adds
 * its JS bridge and loads the page.
 */
public abstract class BaseWebFragment extends BaseFragment {

    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view recreation. On a later call it is detached from its old parent
        // before being returned, because a View may have only one parent and adding it again
        // throws IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            // initView runs only on first inflation, so settings, the client and initData are
            // applied once per rootView.
            initView();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initView() {
        // webView must already be assigned here. If it is still null, this line throws
        // NullPointerException.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE makes every load bypass the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url in the same view and returning true keeps link navigation inside
                // this WebView instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageFinish(view, url);
            }
        });
        // initData runs last, so the subclass's bridge and page load see a fully configured view
        // and client.
        initData();
    }

    /**
     * The signed-in user's data handed to the page: the stored userInfo plus token, user and
     * hospital. "" when no user is stored.
     */
    public String getData() {
        try {
            // If the stored userInfo text is absent or is not a JSON object, the constructor
            // throws, and the catch below returns "".
            JSONObject jo = new JSONObject(SharedPreferencesUtil.getString(getActivity(), "userInfo", ""));
            // put replaces any same-named key already in the stored JSON. A stored "token" is
            // overwritten by the current session value.
            jo.put("token", tools.getValue("token"));
            jo.put("userId", tools.getValue("user_id"));
            jo.put("name", tools.getValue("username"));
            jo.put("job", tools.getValue("postid"));
            jo.put("hospital", tools.getValue("hospital"));
            jo.put("hospitalName", tools.getValue("hospital_name"));
            jo.put("departId", tools.getValue("defult_depart_id"));
            jo.put("isAdmin", tools.getValue("is_admin"));
            // isSign goes in as an int, while the other session values come from getValue.
            jo.put("isSign", tools.getValue_int("isSign"));
            jo.put("appCode", "yunnangk");
            return jo.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building the object returns "", so the page never receives partial
            // data.
            return "";
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The null check covers a fragment whose view was never created.
            webView.destroy();
        }
        super.onDestroy();
    }

    protected abstract void initData();

    public abstract int getLayoutId();

    public abstract void showOverRaid(String url);

    public abstract void onPageFinish(WebView view, String url);
}
