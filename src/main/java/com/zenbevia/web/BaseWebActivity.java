/*
 * Abstract base for screens built around a Tencent X5 WebView. onCreate inflates the subclass
 * layout, has initView assign webView (and optionally mProgressBar), configures the WebView, and
 * calls initData only on a fresh start. The WebViewClient callbacks share the isError flag: an
 * error swaps an inflated error page into getParentView(), while a page that finishes without
 * error puts webView back there. Link interception hands Alipay and WeChat pay links to outside
 * apps, reloads http(s) links in place, and checks each link's Last-Modified header in the
 * background to clear caches when it changes. Helpers build the JSON given to pages, animate the
 * progress bar, and open downloaded files.
 */
package com.zenbevia.web;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zenbevia.base.DyPhotoActivity;
import com.zenbevia.gk.R;
import com.zenbevia.hospital.dypdf.DyPdfActivity;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.HttpUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DataCleanManager;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.utils.NetWorkUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.WebDate;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

public abstract class BaseWebActivity extends DyPhotoActivity {

    /**
     * initView must assign this before initWebView runs, because configuration dereferences it
     * straight away.
     */
    public WebView webView;
    public ProgressBar mProgressBar;
    /**
     * Where the bar stood when onProgressChange last ran; used as the start value of the next
     * progress animation.
     */
    public int currentProgress;
    /**
     * True from the moment progress reaches 100 until the fade-out ends, so a repeated 100 does
     * not start a second fade.
     */
    public boolean isAnimStart;
    /**
     * Set by the error callbacks and the pre-Android-6 title check, cleared on each non-data page
     * start. While true, onPageFinished leaves the error page in the parent instead of putting the
     * WebView back.
     */
    private boolean isError;
    /**
     * Only read here by the error page's retry button, which reloads this address.
     */
    public String url;

    private DownloadCompleteReceiver receiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        LocationUtils.setStatusBar(this, false, false);
        initView();
        initWebView();
        // A recreated activity gets a non-null bundle, so initData runs only on a fresh launch and
        // data is not loaded twice.
        if (savedInstanceState == null) {
            initData();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("launcher", true);
    }

    protected abstract void initData();

    /** A stored value as the body of a single-quoted JavaScript string handed back to the page. */
    protected static String jsText(String value) {
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @SuppressLint("SetJavaScriptEnabled")
    void initWebView() {

        //声明WebSettings子类
        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webView.getSettings().setJavaScriptEnabled(true);
        //阻塞图片加载, 在onPageFinish再加载
        webView.getSettings().setBlockNetworkImage(true);

        //支持多窗口切换
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);

        //支持自适应
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setTextZoom(100);
        //支持插件
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webView.getSettings().setBuiltInZoomControls(false);
        //自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        //支持缩放
        webView.getSettings().setSupportZoom(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // HTTPS pages may not load HTTP subresources.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The directory is created, if absent, before it is given to the WebView as the app-cache
        // path.
        String cacheDirPath = getFilesDir().getAbsolutePath() + "dy_web_cathe";
        File file = new File(cacheDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // An exception from these settings calls is printed and the rest of the configuration
        // still runs.
        try {
            webSettings.setAppCachePath(cacheDirPath);
            webSettings.setAppCacheEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //支持编码格式
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        webView.setWebChromeClient(new WebChromeClient() {
            //获取视频状态
            @Override
            public View getVideoLoadingProgressView() {
                // An empty full-size frame is shown in place of a video while it loads.
                FrameLayout frameLayout = new FrameLayout(BaseWebActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @SuppressLint("NewApi")
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // android 6.0 以下通过title获取
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // On Android below 6 the title is the only error signal used here. Loading
                    // empty data starts a data: page, whose onPageStarted leaves isError set, so
                    // its onPageFinished keeps the error page visible.
                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                        view.loadData("", "text/html", "GBK");
                        SetOnTimeOut();
                        // Must come after SetOnTimeOut, because showErrorPage clears the flag; in
                        // the other order the flag would end false.
                        isError = true;
                    }
                }

            }

            //webView的网页加载情况可以在这个方法里返回，方便更新ProgressBar
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Delegates so subclasses can override onProgressChange for their own bar
                // handling.
                onProgressChange(view, newProgress);


            }
        });
        // 1024 * 1024 * 500 = 524,288,000 bytes.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 500);
        // 设置不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlConection) {
                // Each intercepted link gets its own GET on the thread pool, separate from the
                // WebView's own load. Only the first Last-Modified header is read; if there is
                // none, indexing [0] throws and the exception is just printed. Example: stored
                // "A", response "B" clears all caches and stores "B"; with nothing stored the
                // value is only saved.
                ThreadPoolUtil.getInstant().execute(() -> {
                    HttpClient httpclient = null;
                    try {
                        HttpGet httpRequest = new HttpGet(urlConection);
                        //取得HttpClient
                        httpclient = HttpUtils
                                .getNewHttpClient();
                        //请求HttpClient，取得HttpResponse
                        HttpResponse httpResponse = httpclient.execute(httpRequest);
                        //HttpStatus.SC_OK表示连接成功
                        if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                            String Last_Modified = httpResponse.getHeaders("Last-Modified")[0].getValue();
                            if (!AbStrUtil.isEmpty(tools.getValue("Last-Modified")) && !Last_Modified.equals(tools.getValue("Last-Modified"))) {
                                //清除所有缓存
                                DataCleanManager.clearAllCache(BaseWebActivity.this);
                            }
                            tools.putValue("Last-Modified", Last_Modified);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (httpclient != null) {
                            // The client is shut down in every outcome, including a failed
                            // request.
                            httpclient.getConnectionManager().shutdown();
                        }
                    }
                });

                // Returning true stops the WebView from trying the scheme itself. If no app takes
                // the intent, startActivity throws and a dialog offers the Alipay download page in
                // a browser instead.
                if (urlConection.startsWith("alipays:") || urlConection.startsWith("alipay")) {// 支付宝
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlConection)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(BaseWebActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", (dialog1, which) -> {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                }).setNegativeButton("取消", null).show();


                    }
                    return true;
                } else if (urlConection.startsWith("weixin://wap/pay?")) {// 微信
                    // The WeChat pay link goes to whichever app handles it, outside the WebView.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(urlConection));
                    startActivity(intent);
                    return true;
                } else if (urlConection.startsWith("http:") || urlConection.startsWith("https:")) {
                    // http and https links are loaded explicitly in this WebView, so true is
                    // returned; any other scheme returns false and is left to the WebView.
                    view.loadUrl(urlConection);
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书无效时不继续加载
                sslErrorHandler.cancel();
            }

            //开始载入页面调用的，我们可以设定一个loading的页面，告诉用户程序在等待网络响应。
            @SuppressLint("NewApi")
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The subclass hook runs after isError has been reset for the new page.
                super.onPageStarted(view, url, favicon);

                // Cleared on every start except the blank data page, so that an error from an
                // earlier page does not keep the WebView out of the parent.
                if (!url.startsWith("data:")) {
                    isError = false;
                }
                onPageStart(view, url, favicon);
                dismissdialog();
            }

            //在页面载入结束时调用，我们可以关闭loading条，切换程序动作。
            @Override
            public void onPageFinished(WebView view, String url) {
                //恢复图片加载
                webView.getSettings().setBlockNetworkImage(false);
                // Subclass hooks run before the view swap, and onTitle receives the loaded page's
                // title.
                onPageFinish(view, url);
                onTitle(view, view.getTitle());
                if (!isError) {
                    // With no parent view the method returns here, so dismissdialog and Finished
                    // are skipped as well.
                    if (getParentView() == null) return;
                    // Clearing first removes an error page shown earlier, so only the WebView
                    // remains.
                    getParentView().removeAllViews();
                    getParentView().addView(webView);
                }
                dismissdialog();
                Finished();
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                //6以上,返回网页断网、链接不存在、无法打开
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // The error page goes in first and isError is set after, because showErrorPage
                // clears the flag on entry.
                showErrorPage();
                isError = true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                //6以下
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Same handling as the newer overload, for Android below 6.
                showErrorPage();
                isError = true;
            }
        });

        webView.setDownloadListener(new MyWebViewDownLoadListener());
    }


    public void showImages(int indext, String[] strings) {
        // Passes the start index and the whole image URL array on to the image browser.
        NetWorkUtils.imageBrower(this, indext, strings);
    }


    //向web提交数据
    public String getData() {
        // Starts from the stored "userInfo" JSON. If that string is empty or not JSON, the
        // constructor throws, jo stays null and "" is returned. If a later step throws, such as
        // the package lookup, jo is already built and the keys added so far are still returned.
        // JSONObject.put with a null value removes the key, so a missing toolCode or toolName
        // extra leaves that key out.
        String ress = SharedPreferencesUtil.getString(mcontext, "userInfo", "");
        JSONObject jo = null;
        try {
            jo = new JSONObject(ress);
            jo.put("taskId", getIntent().getStringExtra("id"));
            jo.put("job", tools.getValue("postid"));
            // toolsId is added only when the extra is non-zero; 0 is also the default when it is
            // missing.
            if (getIntent().getIntExtra("toolsId", 0) != 0)
                jo.put("toolsId", getIntent().getIntExtra("toolsId", 0));
            jo.put("token", tools.getValue("token"));
            jo.put("userId", tools.getValue("user_id"));
            jo.put("name", tools.getValue("username"));
            jo.put("hospital", tools.getValue("hospital"));
            jo.put("hospitalName", tools.getValue("hospital_name"));
            jo.put("departName", tools.getValue("defult_depart_id"));
            jo.put("departId", tools.getValue("defult_depart_id"));
            if (getIntent().getIntExtra("toolsId", 0) != 0)
                jo.put("toolsId", getIntent().getIntExtra("toolsId", 0));
            if (!AbStrUtil.isEmpty(getIntent().getStringExtra("supervisionCode"))) {
                jo.put("supervisionCode", getIntent().getStringExtra("supervisionCode"));
            }
            jo.put("toolCode", getIntent().getStringExtra("toolCode"));
            jo.put("toolName", getIntent().getStringExtra("toolName"));
            jo.put("isAdmin", tools.getValue("is_admin"));
            jo.put("appCode", "yunnangk");
            jo.put("isAdmin", tools.getValue("is_admin"));
            jo.put("isSign", tools.getValue_int("isSign"));
            // versionNum is the str_current_version text followed directly by the installed
            // versionName.
            jo.put("versionNum", getString(R.string.str_current_version) + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jo != null ? jo.toString() : "";
    }

    /**
     * Empty hook, called on every page start after isError has been reset.
     */
    public void onPageStart(WebView view, String url, Bitmap favicon) {
    }

    //待添加
    @Override
    public void AddImgFile(String imgfile) {

    }

    //待添加
    @Override
    public void AddImgFiles(List<String> imgfile) {

    }


    private View mErrorView;
    Button btnReset;
    private Button btnBack;


    /**
     * The container that holds either the WebView or the error page; when it returns null, both
     * swaps are skipped.
     */
    public abstract LinearLayout getParentView();

    private void showErrorPage() {
        // Callers that mean an error set the flag again after this returns.
        isError = false;
        if (getParentView() == null) return;
        getParentView().removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        // Index 0 with match-parent sizing makes the error page the container's first and
        // full-size child.
        getParentView().addView(initErrorPage(), 0, layoutParams);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through page history first; only when there is none does the activity's
            // default key handling run.
            if (webView.canGoBack()) {
                webView.goBack();
                handled = false;
            } else {
                handled = super.onKeyDown(keyCode, event);
            }

            return handled;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void onDestroy() {

        if (webView != null) {
            webView.destroy();
            webView.removeAllViews();
        }
        super.onDestroy();
    }

    public abstract void initView();

    /**
     * Shows the error page; also called by the title check on Android below 6.
     */
    public void SetOnTimeOut() {
        showErrorPage();
    }

    /**
     * Empty hook, run last in onPageFinished after the dialog is dismissed.
     */
    public void Finished() {
    }

    public void dmissDialog() {
        // Posting through the WebView runs dismissdialog on its UI thread, so this can be called
        // from another thread.
        webView.post(this::dismissdialog);
    }

    /**
     * Example: the bar at 40 and newProgress 70 animates from 40 to 70 over 300 ms. Reaching 100
     * with no fade running sets 100 and starts the fade; a 100 that arrives during the fade just
     * runs a normal progress animation.
     */
    public void onProgressChange(WebView view, int newProgress) {
        if (mProgressBar != null) {
            currentProgress = mProgressBar.getProgress();
            //动画正在执行时禁止进度条数据更新
            if (newProgress >= 100 && !isAnimStart) {
                isAnimStart = true;
                mProgressBar.setProgress(newProgress);
                //调用消失动画
                startDismissAnimation(mProgressBar.getProgress());
            } else {
                startProgressAnimation(newProgress);
            }
        }
    }

    /**
     * 进度条显示进度动画
     *
     * @param newProgress
     */
    public void startProgressAnimation(int newProgress) {
        ObjectAnimator animator = ObjectAnimator.ofInt(mProgressBar, "progress", currentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * 进度条消失动画
     *
     * @param progress
     */
    public void startDismissAnimation(final int progress) {
        // Fades alpha from 1 to 0 over 1500 ms while moving progress toward 100: with progress 80
        // at fraction 0.5, it shows 80 + 20 * 0.5 = 90. At the end the bar is reset to 0, hidden,
        // and isAnimStart is cleared.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mProgressBar, "alpha", 1.0f, 0.0f);
        anim.setDuration(1500);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();
                int offset = 100 - progress;
                mProgressBar.setProgress((int) (progress + offset * fraction));
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.GONE);
                isAnimStart = false;
            }
        });
        anim.start();
    }


    private View initErrorPage() { //初始化自定义页面
        // Inflated once and reused. Retry reloads the url field, and back closes the activity.
        if (mErrorView == null) {
            mErrorView = View.inflate(this, R.layout.http_error, null);
            btnReset = mErrorView.findViewById(R.id.btn_reset);
            btnReset.setOnClickListener(v -> {
                webView.loadUrl(url);
            });
            btnBack = mErrorView.findViewById(R.id.btn_back);
            btnBack.setOnClickListener(v -> {
                finish();
            });
        }

        return mErrorView;
    }

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            // The download is started from the WebView's UI thread; HttpUtils.downLoad hands the
            // saved path to startActivityInto.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    HttpUtils.downLoad(BaseWebActivity.this, url, BaseWebActivity.this::startActivityInto);
                }
            });
        }
    }


    /**
     * Opens the file in DyPdfActivity, with the path as intent data, only when
     * AbStrUtil.isAndroid5() is true; otherwise only a toast is shown.
     */
    private void startActivityInto(String abstPath) {
        Uri path = Uri.parse(abstPath);
        Intent intent1 = new Intent();
        if (AbStrUtil.isAndroid5()) {
            intent1.setClass(this, DyPdfActivity.class);
            intent1.putExtra("title", "详情");
            intent1.putExtra("from", "tabfragment");
            intent1.putExtra("article_src", "0");
            intent1.setAction(Intent.ACTION_VIEW);
            intent1.setData(path);
            startActivity(intent1);
        } else {
            ToastUtil.showMessage("手机版本过低不支持直接查看");
        }
    }

    /**
     * Keeps children marked selected (isSelected == 1) that have a ward depart id; isRadio true
     * keeps every child. Ids become text through + "", so with isRadio a null ward depart id
     * becomes "null". The list is serialized with the shared Gson.
     */
    public String toJson(List<NewDepartVos.DataBean.ChildrenBean> data, boolean isRadio) {
        List<WebDate> dates = new ArrayList<>();
        for (NewDepartVos.DataBean.ChildrenBean bean : data) {
            if ((bean.isSelected() == 1 && bean.getWordDepartId() != null) || isRadio) {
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

    /**
     * Called on each page finish, before the WebView is put back into the parent.
     */
    public abstract void onPageFinish(WebView view, String url);

    public abstract void onTitle(WebView view, String title);

    /**
     * Used by onCreate as the activity's layout before initView runs.
     */
    public abstract int getLayoutId();


}
