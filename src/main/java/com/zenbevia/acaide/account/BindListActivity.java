/*
 * Shows the signed-in user's third-party account bindings and lets the user start a WeChat
 * binding; the same screen also holds the phone, password, logout and data-lock controls. initView
 * wires the views, registers an EventManager listener and calls getBindList, and the server's
 * reply refills the list that BindAdapter renders. Binding runs as a chain: wxLogin sends a WeChat
 * SendAuth request, and the "wx_author_suc" event passes the response to wxGet. wxGet fetches an
 * access token, then the user info, and sumbmitThirdBind posts that info to the server. Each
 * server reply returns through onRequestSucesss, keyed by its request code, and a bind or unbind
 * success reloads the list.
 */
package com.zenbevia.acaide.account;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.main.setting.ModifyPasswordActivity;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseCommonTopActivity;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.MyDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.tencentUtils.Util;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.FileSaveAndreadUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.SwitchButton;
import com.zenbevia.vo.BindInfoVo;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BindListActivity extends BaseCommonTopActivity implements View.OnClickListener, RequestInterface {
    /**
     * Request codes passed to MainBizImpl.onComomReq and handed back to onRequestSucesss, where
     * they select the branch for fetching the list, a finished bind, or a finished unbind.
     */
    private static final int GET_SUCESS = 273;
    private static final int BIND_SUCESS = 274;
    private static final int UNBIND_SUCESS = 275;


    ListView listView;
    /**
     * Backing list shared with bindAdapter; each GET_SUCESS clears and refills it in place, so the
     * adapter keeps the same reference.
     */
    List<BindInfoVo.DataBean> list = new ArrayList<>();
    BindAdapter bindAdapter;
    ImageView ivTheLock;
    MyDialog myDialog;
    SwitchButton btnTheLock;

    EventManager.OnNotifyListener notifyListener;
    private TextView phoneHasRegister;
    TextView switchPhone;
    /**
     * WeChat access token kept between the two wxGet requests: it is set from the oauth2 reply and
     * read when the userinfo reply is submitted.
     */
    String token;

    @Override
    public String getTopTitle() {
        return "账号管理";
    }

    @Override
    public int getLayoutId() {
        return R.layout.bindlist_layout;
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void initBaseData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and writes the raw stored mobile value, not the
        // AbStrUtil.conterPhone form that initView shows.
        if (phoneHasRegister != null) phoneHasRegister.setText(tools.getValue("mobile"));
    }

    @Override
    public void initView() {
        // The data-security section stays hidden unless the stored "state" converts to the int 1.
        int state = AbStrUtil.getNotNullInt(tools.getValue("state"));
        if (state == 1) findView(R.id.ll_data_security).setVisibility(View.VISIBLE);
        findView(R.id.phoneLay).setOnClickListener(this);
        myDialog = new MyDialog(this, R.style.SelectDialog);
        phoneHasRegister = findView(R.id.userName);
        btnTheLock = findView(R.id.btn_the_lock);
        phoneHasRegister.setText(AbStrUtil.conterPhone(tools.getValue("mobile")));

        listView = findView(R.id.listView);
        ivTheLock = findView(R.id.iv_the_lock);
        bindAdapter = new BindAdapter(mcontext, list);
        listView.setAdapter(bindAdapter);
        // Only the "wx_author_suc" event is handled. Its payload is a WeChat BaseResp, which is
        // serialized to JSON with Gson so WxUtils.getWxInfo can build the parameters for the
        // access-token request.
        notifyListener = new EventManager.OnNotifyListener() {
            @Override
            public void onNotify(Object object, String eventTag) {
                switch (eventTag) {
                    case "wx_author_suc":
                        BaseResp resp = (BaseResp) object;
                        try {
                            JSONObject jsonObject = new JSONObject(TaskUtils.gson.toJson(resp));
                            wxGet(WxUtils.getWxInfo(jsonObject), WebUrl.WX_SNS_URL + "/oauth2/access_token");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;

                }
            }
        };
        switchPhone = findView(R.id.switchPhone);
        switchPhone.setOnClickListener(this);
        findView(R.id.login_out).setOnClickListener(this);
        // Both the switch and the icon come from the "secret_related" file: content that converts
        // to 1 means on, and anything else means off.
        btnTheLock.setChecked(AbStrUtil.getNotNullInt(FileSaveAndreadUtil.readFile(this, "secret_related")) == 1);
        ivTheLock.setImageResource(AbStrUtil.getNotNullInt(FileSaveAndreadUtil.readFile(this, "secret_related")) == 1
                ? R.drawable.the_lock_sel : R.drawable.the_lock_nol);
        // Toggling saves "1" or "0" to the same file and swaps the icon, so the next initView
        // restores this state.
        btnTheLock.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                ivTheLock.setImageResource(R.drawable.the_lock_sel);
                FileSaveAndreadUtil.saceFile(this, "1", "secret_related");
            } else {
                ivTheLock.setImageResource(R.drawable.the_lock_nol);
                FileSaveAndreadUtil.saceFile(this, "0", "secret_related");
            }
        });
        // Paired with unRegisterListener in onDestroy.
        EventManager.getInstance().registerListener(notifyListener);
        getBindList();
    }

    /**
     * Sends a GET with xUtils and chooses what happens next from the URL. A reply to a URL
     * containing "oauth2" yields the token and triggers the "/userinfo" request. Any other reply
     * is treated as user info and submitted for binding.
     */
    private void wxGet(RequestParams params, final String url) {
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                url,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The reply is handled inside listView.post, so parsing, the follow-up
                        // request and the progress dialog all run on the UI thread.
                        listView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (url.contains("oauth2")) {

                                    try {
                                        JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
                                        // Kept in the field because the userinfo reply is handled
                                        // in a later callback and needs the token for
                                        // sumbmitThirdBind. A missing key throws JSONException,
                                        // which prints a stack trace and ends the chain.
                                        token = jsonObject.getString("access_token");
                                        // These values are discarded, but getString still throws
                                        // when "expires_in" or "openid" is absent, which stops the
                                        // chain before the userinfo call.
                                        jsonObject.getString("expires_in");
                                        jsonObject.getString("openid");
                                        // 解析之后的结果
                                        wxGet(WxUtils.getWxUserinfo(jsonObject), WebUrl.WX_SNS_URL + "/userinfo");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
                                        sumbmitThirdBind(jsonObject, "WeChat", token);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }


                            }
                        });
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure at either step only shows the library's message as a
                        // toast; no further request is sent.
                        ToastUtil.showMessage(msg.toString());

                    }
                });
    }

    /**
     * 第三方平台绑定
     *
     * @param response
     * @param type
     */
    private void sumbmitThirdBind(JSONObject response, String type, final String access_token) {
        // Adds appType, accessToken and nickName (copied from WeChat's lowercase "nickname") to
        // the userinfo JSON and posts the whole object. The progress dialog shown here is closed
        // by any of the three RequestInterface callbacks, or at once if building the body throws.
        Util.showProgressDialog(mcontext);
        try {
            response.put("appType", type);
            response.put("accessToken", access_token);
            response.put("nickName", response.getString("nickname"));
            MainBizImpl.getInstance().onComomReq(this, BIND_SUCESS, response, "account/bindThirdAccount");
        } catch (Exception e) {
            e.printStackTrace();
            Util.dismissDialog();
        }
    }

    @Override
    public void onClick(View v) {
        // Logout only opens myDialog here; this method sends no request.
        switch (v.getId()) {
            case R.id.phoneLay:
                StartActivity(this, ModifyPasswordActivity.class);
                break;

            case R.id.switchPhone:
                StartActivity(this, SwitchPhoneActivity.class);
                break;
            case R.id.login_out:
                myDialog.show();
                break;
        }
    }

    /**
     * Sends an empty body to "user/getUserBindAccount" with this activity as the callback. It runs
     * at startup and again after every bind or unbind success.
     */
    void getBindList() {
        JSONObject job = new JSONObject();
        MainBizImpl.getInstance().onComomReq(this, this, GET_SUCESS, job, "user/getUserBindAccount");
    }

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        // The progress dialog is dismissed for every request code before branching.
        Util.dismissDialog();
        switch (code) {
            case GET_SUCESS:
                Log.d("stringjson", jsonObject.toString());
                // Gson parses the whole reply into BindInfoVo, and its data replaces the list
                // contents; addAll throws if the reply carries no data array.
                BindInfoVo bindInfoVo = new Gson().fromJson(jsonObject.toString(), BindInfoVo.class);
                list.clear();
                list.addAll(bindInfoVo.getData());
                bindAdapter.notifyDataSetChanged();
                break;
            case BIND_SUCESS:
                getBindList();
                ToastUtil.showMessage("微信绑定成功");
                break;
            case UNBIND_SUCESS:
                ToastUtil.showMessage("微信解除绑定成功");
                getBindList();
                break;
        }
    }

    @Override
    public void onRequestErro(String message) {
        Util.dismissDialog();
        // Every error reply, whichever request it answers, appears in the same dialog with the
        // server's message.
        showWelcomedialog(this, "绑定失败", message, null);
    }

    @Override
    public void onRequestFail(int code) {
        // A failed request only closes the progress dialog; the user sees nothing else.
        Util.dismissDialog();
    }

    /**
     * 解除绑定
     */
    private void clickUnBind(final BindInfoVo.DataBean dataBean) {
        // Asks for confirmation. Only the right button shows progress and sends the unbind for
        // this entry's appType; the left button just closes the dialog.
        showFirstDialog(this, "确定要解除" + dataBean.getAppTitle() + "绑定?", "取消", "确定", new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                fristDialog.dismiss();
            }

            @Override
            public void onRightLienster() {
                fristDialog.dismiss();
                Util.showProgressDialog(mcontext);
                unBind(dataBean.getAppType());
            }
        });

    }

    /**
     * Sends userId and appType under UNBIND_SUCESS to the same path used for binding, without
     * token or profile fields. If filling the body throws JSONException, the exception is printed
     * and the request is still sent.
     */
    private void unBind(String loginType) {
        JSONObject job = new JSONObject();
        try {
            job.put("userId", tools.getValue("user_id"));
            job.put("appType", loginType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, this, UNBIND_SUCESS, job, "account/bindThirdAccount");
    }

    /**
     * Renders one row per DataBean from the shared list, looking up views in R.layout.bind_item
     * through BaseViewHolder.
     */
    class BindAdapter extends DYSimpleAdapter<BindInfoVo.DataBean> {
        public BindAdapter(Context context, List<BindInfoVo.DataBean> list) {
            super(context, list);
        }

        @Override
        protected void setView(int position, View convertView) {
            final BindInfoVo.DataBean dataBean = (BindInfoVo.DataBean) getItem(position);
            ImageView img = BaseViewHolder.get(convertView, R.id.img);
            TextView bind_name = BaseViewHolder.get(convertView, R.id.bind_name);
            TextView bind_state = BaseViewHolder.get(convertView, R.id.bind_state);
            TextView bindId = BaseViewHolder.get(convertView, R.id.bind_id);
            TextView bind_nickname = BaseViewHolder.get(convertView, R.id.bind_nickname);
            LinearLayout statelay = BaseViewHolder.get(convertView, R.id.statelay);
            ImageView img2 = BaseViewHolder.get(convertView, R.id.img2);
            // Only "QQ" and "WeChat" set an icon; for any other appType the image view is left as
            // it was.
            switch (dataBean.getAppType()) {
                case "QQ":
                    img.setImageDrawable(ContextCompat.getDrawable(mcontext, R.drawable.qq_share));
                    break;
                case "WeChat":
                    img.setImageDrawable(ContextCompat.getDrawable(mcontext, R.drawable.wechat_green));
                    break;
            }
            // For an unbound row of any appType, a tap starts the WeChat login. For a bound row
            // the tap does nothing.
            statelay.setOnClickListener(v -> {
                if (dataBean.getIsBind() != 1) {
                    wxLogin();
                }

            });

            bind_name.setText(dataBean.getAppTitle());
            bind_nickname.setText(dataBean.getNickName());
            // getIsBind() == 1 selects the gray bound style; any other value shows the red
            // bind-now style with the add icon.
            if (dataBean.getIsBind() == 1) {
                bind_state.setText("已绑定");
                bind_state.setTextColor(ContextCompat.getColor(mcontext, R.color.devider));
                statelay.setBackgroundResource(R.drawable.gray_line_buttton);
                img2.setImageResource(R.drawable.right_gray);
            } else {
                bind_state.setText("马上绑定");
                statelay.setBackgroundResource(R.drawable.red_line_buttton);
                bind_state.setTextColor(ContextCompat.getColor(mcontext, R.color.light_red));
                img2.setImageResource(R.drawable.red_add);
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.bind_item;
        }
    }

    /**
     * Sends a SendAuth request with the snsapi_userinfo scope through the app-wide WeChat API. The
     * listener registered in initView handles the "wx_author_suc" event that continues the
     * binding.
     */
    public void wxLogin() {
        if (!MyAppliaction.getWxApi().isWXAppInstalled()) {
            ToastUtil.showMessage("您还未安装微信客户端");
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";    // 应用授权作用域
            req.state = "diandi_wx_login";
            MyAppliaction.getWxApi().sendReq(req);

        }
    }

    @Override
    protected void onDestroy() {
        // Closes any progress dialog still showing and removes the event listener before the
        // activity is destroyed.
        Util.dismissDialog();
        EventManager.getInstance().unRegisterListener(notifyListener);
        super.onDestroy();
    }
}
