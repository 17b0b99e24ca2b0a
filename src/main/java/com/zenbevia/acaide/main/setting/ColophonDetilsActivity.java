/*
 * Shows a text passed in by the launching intent as a full-screen web page. initView binds the
 * title bar and stores the web view in the inherited webView field. initData reads the HTML
 * fragment from the extra, wraps it in a fixed page shell and renders it, so it needs webView to
 * be set first.
 */
package com.zenbevia.acaide.main.setting;

import android.widget.LinearLayout;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.web.BaseWebActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * @describe 版权信息详情
 */
public class ColophonDetilsActivity extends BaseWebActivity {

	@Override
	public LinearLayout getParentView() {
		return null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.colophon_details_activity;
	}

	@Override
	protected void initData() {
		String leftStr = "<!DOCTYPE html><html lang=zh-CN><head><meta http-equiv=Content-Type content=text/html; charset=utf-8 /><meta name=viewport content=width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no>"
				+ "<style>html,body {height: 100%;width: 100%;padding: 0;margin: 0;}#content {width: 100%;height: 100%;padding: 0;}</style></head><body>";
		String rightStr = " </body></html>";
		String string = getIntent().getStringExtra("viersionExplain");
		// Only a fragment that AbStrUtil counts as non-empty is loaded; otherwise the web view is
		// left as it was.
		if (!AbStrUtil.isEmpty(string)) {
			// The fragment lands inside the body, whose style makes the page fill the whole view.
			String str = leftStr + string + rightStr;
			webView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
		}
	}
	
	@Override
	public void initView() {
		((CommonTopView)findView(R.id.topView)).init(this);
		webView = findView(R.id.webView);
	}

	@Override
	public void onTitle(WebView view, String title) {

	}

	@Override
	public void onPageFinish(WebView view, String url) {

	}

}
