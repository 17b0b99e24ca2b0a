/*
 * Static helpers send the app's API calls through the xUtils client and turn each JSON reply into
 * a RequestInterface callback. startRequest posts asynchronously and hands the body to onsucess,
 * which reads a string "code" field: 401 and 402 go to the session handlers, which finish the
 * given context if it is an Activity and fire an EventManager event, 0 and 403 are reported as
 * success, and any other code becomes an error message or a failure. startUpload repeats that
 * parsing inline for the upload endpoint, while startRequestDate posts synchronously and returns
 * the raw stream. The downLoad overloads fetch files, and the context-based one reuses a copy
 * already on external storage; getNewHttpClient builds a separate Apache client.
 */
package com.zenbevia.server;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.zenbevia.base.MyAppliaction;
import com.zenbevia.dialog.AddScoreToast;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;

import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class HttpUtils {

    /**
     * Not used by downLoad: each download's callback keeps and dismisses its own dialog.
     */
    private static ProgressDialog progressDialog;

    static String TAG = HttpUtils.class.getSimpleName();


    /**
     * Receives the absolute path of the file, either one already on storage or the one just
     * downloaded, from the context-based downLoad overload.
     */
    public interface OnCallbackLinster {
        public void onCallBack(String filePath);
    }

    /**
     * POST请求
     *
     * @param requestInterface
     * @param code             请求标识
     * @param param
     * @param url
     */
    public static void startRequest(final RequestInterface requestInterface,
                                    final int code, RequestParams param, final String url) {
        // Each call builds its own client, so the cache and timeout settings below apply to this
        // request's client alone.
        com.lidroid.xutils.HttpUtils http = new com.lidroid.xutils.HttpUtils();
        // Other URLs keep the client's default cache expiry here, whereas startRequestDate sets
        // 1000 for them.
        if (url.contains("user/getUserInfo") || url.contains("qcCenter/getQcCenterUserInfo")) {// 用户信息不能缓存
            http.configCurrentHttpCacheExpiry(0);
        }
        // Sets only the 30000 ms read timeout; the connect timeout stays at the library default,
        // unlike startUpload, which sets 10000.
        http.configSoTimeout(30000);
        Log.d("stringResult", param.toString());
        // Logs the default base even when the request below goes to the education base.
        Log.i(TAG, WebUrl.LEFT_URL + "/" + url);
        String left_url = WebUrl.LEFT_URL;//学历认证，接口地址不同
        // Any relative url containing getPersonCertList is posted under WebUrl.EDUCATION_URL
        // instead, e.g. "a/getPersonCertList" becomes EDUCATION_URL + "/a/getPersonCertList".
        if (url.contains("getPersonCertList")) {
            left_url = WebUrl.EDUCATION_URL;
        }
        // url and code are captured by the callback so the shared parser can report which request
        // finished.
        http.send(HttpRequest.HttpMethod.POST, left_url + "/" + url, param,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String stringResult = responseInfo.result;
                        Log.d("stringResult", url + "=====" + stringResult);
                        onsucess(stringResult, requestInterface, code, url);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Transport failures never reach the JSON parser; they show a generic
                        // network toast and report onRequestFail with the caller's code.
                        Log.d("stringResult", url + "=====" + msg);
                        ToastUtil.showMessage("亲,您的网络不顺畅哦！");
                        requestInterface.onRequestFail(code);
                    }
                });
    }

    /**
     * 请求成功的数据处理，提取公共代码
     *
     * @param stringResult
     * @param requestInterface
     * @param code
     * @param url
     */
    public static void onsucess(String stringResult, RequestInterface requestInterface, int code, String url) {
        // An empty body is reported as a failure without any toast.
        if (AbStrUtil.isEmpty(stringResult)) {
            requestInterface.onRequestFail(code);
        } else {
            JSONObject job = null;
            // A body that is not a JSON object leaves job null after the parse error is printed,
            // so it becomes onRequestFail instead of an exception.
            try {
                job = new JSONObject(stringResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (job == null || AbStrUtil.isEmpty(job.toString())) {
                requestInterface.onRequestFail(code);
            } else if (!job.has("code")) {
                ToastUtils.showToast(MyAppliaction.getContext(), "服务器数据异常：" + job);

            } else {
                //加积分动画
                int isShow = job.optInt("isShow");//是否弹出加分窗口(1弹出)
                int integral = job.optInt("integral");//获取的积分，isShow为1时才有效
                // The score popup does not depend on code, so it can appear together with success,
                // error or session handling; e.g. isShow 1 and integral 5 shows "+5".
                if (isShow == 1 && integral > 0) {
                    AddScoreToast.showToast("+" + integral, AbStrUtil.getNotNullStr(job.optString("eventName")));
                }

                // code is read with optString, so a numeric 0 in the JSON also matches "0".
                if (job.optString("code").equals("401")) {
                    // For 401 and 402 the RequestInterface gets no callback; only the session
                    // handler runs.
                    onAuthentLoseEfficacy(job, MyAppliaction.getContext());
                } else if (job.optString("code").equals("402")) {
                    otherDeviceLogin(job, MyAppliaction.getContext());
                } else if (job.optString("code").equals("403")) {
                    // 403 is delivered as success, but the first argument is the reply's code
                    // passed through AbStrUtil.getNotNullInt rather than the caller's request
                    // code, so a listener tells it apart by that value.
                    requestInterface.onRequestSucesss(AbStrUtil.getNotNullInt(job.optString("code")), job);
                } else if (job.optString("code").equals("0")) {//请求成功
                    // Only on this branch does the caller's own code come back together with the
                    // parsed object.
                    requestInterface.onRequestSucesss(code, job);
                } else {
                    // Messages containing any of the three phrases below are not toasted but are
                    // still passed on to onRequestErro.
                    String reaMessage = job.optString("msg");
                    //过滤不需要显示的提示信息
                    if (!reaMessage.contains("没有单元")
                            && !reaMessage.contains("绑定其它")
                            && !reaMessage.contains("短信验证找回")) {
                        ToastUtils.showToast(MyAppliaction.getContext(), reaMessage);
                    }
                    if (reaMessage.contains("系统异常")) {
                        ToastUtil.showMessage("系统异常地址:" + url);
                    }
                    // onRequestErro receives only the text, not the request code; an empty msg
                    // falls back to onRequestFail(code).
                    if (!AbStrUtil.isEmpty(reaMessage)) {
                        requestInterface.onRequestErro(reaMessage);
                    } else {
                        requestInterface.onRequestFail(code);
                    }
                }
            }
        }
    }

    /**
     * 请求地址
     *
     * @param url
     * @param param
     * @throws HttpException
     */
    public static ResponseStream startRequestDate(final String url,
                                                  RequestParams param) throws HttpException {
        Log.i("UploadPicture", "startRequestDate");
        // sendSync blocks the calling thread until the reply arrives, so this must run off the
        // main thread; an HttpException from the library propagates to the caller.
        com.lidroid.xutils.HttpUtils http = new com.lidroid.xutils.HttpUtils();
        if (url.contains("user/getUserInfo")
                || url.contains("qcCenter/getQcCenterUserInfo")) {//用户信息不能缓存
            http.configCurrentHttpCacheExpiry(0);
        } else {
            // Replies from other URLs may be served from cache for 1000 ms.
            http.configCurrentHttpCacheExpiry(1000);
        }
        http.configRequestRetryCount(1);// 出错重试连接的次数
        http.configSoTimeout(30000);
        // url is used exactly as given, with no WebUrl base prepended, unlike startRequest.
        ResponseStream responseStream = http.sendSync(HttpRequest.HttpMethod.POST,
                url, param);
        return responseStream;
    }

    /**
     * 上传文件
     *
     * @param param
     */
    public static void startUpload(final RequestInterface requestInterface,
                                   final int code, RequestParams param) {
        Log.i("UploadPicture", "startRequestDate");
        com.lidroid.xutils.HttpUtils http = new com.lidroid.xutils.HttpUtils();
        // Upload replies may be cached for 500 ms; connect timeout is 10000 ms and read timeout
        // 30000 ms.
        http.configCurrentHttpCacheExpiry(500);
        http.configTimeout(10000);
        http.configSoTimeout(30000);

        // Always posts to WebUrl.FILE_UPLOAD_URL; the files and fields come entirely from param.
        http.send(HttpRequest.HttpMethod.POST, WebUrl.FILE_UPLOAD_URL, param,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        Log.i("UploadPicture", "onStart");
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String stringResult = responseInfo.result;
                        Log.d("stringResult", stringResult);
                        // Parsing here matches onsucess but has no 403 branch and no message
                        // filter. A non-zero code with an empty msg falls back to onRequestFail.
                        if (AbStrUtil.isEmpty(stringResult)) {
                            requestInterface.onRequestFail(code);
                        } else {
                            JSONObject job = null;
                            try {
                                job = new JSONObject(stringResult);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (job == null || AbStrUtil.isEmpty(job.toString())) {
                                requestInterface.onRequestFail(code);
                            } else if (!job.has("code")) {
                                ToastUtils.showToast(MyAppliaction.getContext(), "服务器数据异常：" + job);

                            } else {
                                //加积分动画
                                int isShow = job.optInt("isShow");//是否弹出加分窗口(1弹出)
                                int integral = job.optInt("integral");//获取的积分，isShow为1时才有效
                                if (isShow == 1 && integral > 0) {
                                    AddScoreToast.showToast("+" + integral, AbStrUtil.getNotNullStr(job.optString("eventName")));
                                }

                                if (job.optString("code").equals("401")) {
                                    onAuthentLoseEfficacy(job, MyAppliaction.getContext());
                                } else if (job.optString("code").equals("402")) {
                                    otherDeviceLogin(job, MyAppliaction.getContext());
                                } else if (job.optString("code").equals("0")) {//请求成功
                                    requestInterface.onRequestSucesss(code, job);
                                } else if (!AbStrUtil.isEmpty(job.optString("msg"))) {
                                    ToastUtil.showMessage(job.optString("msg"));
                                    requestInterface.onRequestErro(job.optString("msg"));
                                } else {
                                    requestInterface.onRequestFail(code);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The failure toast is specific to image upload; the caller gets
                        // onRequestFail(code) as in startRequest.
                        ToastUtil.showMessage("网络连接不顺畅，图片上传错误！");
                        requestInterface.onRequestFail(code);
                    }
                });
    }


    /**
     * 登录凭证失效
     */
    public static void onAuthentLoseEfficacy(JSONObject job, Context context) {

        // A null context skips everything, including the event.
        if (context != null) {
            try {
                if (context instanceof Activity) {
                    Activity ct = (Activity) context;
                    ct.finish();
                }
                // Broadcasts the server's msg under the "lose_token" event name.
                EventManager.getInstance().notify(job.optString("msg"), "lose_token");
            } catch (Exception e) {
                // Any exception from finishing the Activity or notifying ends the process with
                // System.exit(0).
                e.printStackTrace();
                System.exit(0);
            }
        }

    }

    /**
     * 账号在其他设备登录
     */
    public static void otherDeviceLogin(JSONObject job, Context context) {

        if (context != null) {
            try {
                if (context instanceof Activity) {
                    Activity ct = (Activity) context;
                    ct.finish();
                }
                // Same flow as onAuthentLoseEfficacy, but the event name is "other_device_login".
                EventManager.getInstance().notify(job.optString("msg"), "other_device_login");
            } catch (Exception e) {
                e.printStackTrace();
                System.exit(0);
            }
        }

    }

    /**
     * @param path 下载文件地址
     */
    public static void downLoad(String path, String apkName,
                                RequestCallBack<File> requestCallBack) {
        com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
        // apkName is the target file path; the two true flags are xUtils' autoResume and
        // autoRename options, and all progress and result handling is left to requestCallBack.
        httpUtils.download(path, apkName, true, true, requestCallBack);
    }

    /**
     * @param path         下载地址
     * @param linster      回调
     */
    public static void downLoad(final Context context, final String path, final OnCallbackLinster linster) {
        try {
            String name = path.substring(path.lastIndexOf("/"), path.length());
            String savePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/clinell/";
            File f = new File(savePath + name);
            // An existing file is reused without checking its contents, and the listener is then
            // called synchronously on the caller's thread.
            if (f.exists()) {
                linster.onCallBack(f.getAbsolutePath());
            } else {
                org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(path);
                params.setAutoRename(true);
                params.setSaveFilePath(savePath + name);
                x.http().get(params, new Callback.ProgressCallback<File>() {
                    // Per-download dialog, so a later download cannot replace this one.
                    private ProgressDialog progressDialog;

                    @Override
                    public void onSuccess(File result) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The listener gets the path of the File xUtils returns, which is not
                        // necessarily savePath + name because auto-rename is enabled.
                        linster.onCallBack(result.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // On error the listener is never called; only the dialog is closed and a
                        // toast shown.
                        ToastUtil.showMessage("下载失败！");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onWaiting() {

                    }

                    @Override
                    public void onStarted() {
                        System.out.println("开始下载");
                        // The dialog is built on context, so context must be one that can show a
                        // dialog, such as an Activity.
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setMessage("正在下载中...");
                        progressDialog.setProgress(0);
                        progressDialog.show();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {
                        // Byte counts are cast to int, so sizes above Integer.MAX_VALUE overflow
                        // the bar values.
                        progressDialog.setMax((int)total);
                        progressDialog.setProgress((int)current);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static HttpClient getNewHttpClient() {

        try {
            // Uses the platform's default SSL socket factory with the browser-compatible hostname
            // verifier for the https scheme.
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            // ThreadSafeClientConnManager lets one returned client serve requests from several
            // threads at once.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(
                    params, registry);
            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            // Any setup exception falls back to a plain DefaultHttpClient with default schemes and
            // parameters.
            return new DefaultHttpClient();
        }
    }

}
