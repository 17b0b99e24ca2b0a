/*
 * Handles what the WeChat SDK returns after login authorisation or sharing, via the Umeng
 * WXCallbackActivity it extends. onResp branches first on the error code and then on the response
 * type, and it finishes the activity on every path. A login success is published through
 * EventManager with the "wx_author_suc" key, a share success triggers ShareInterfaceUtil and a
 * toast, and cancel or denial only shows a failure toast.
 */
package com.zenbevia.xiangyungk.wxapi;

import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.work.problems.ShareInterfaceUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * @ClassName: WXEntryActivity
 * @Description: 微信平台接入
 */
public class WXEntryActivity extends WXCallbackActivity {

    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享

    /**
     * Incoming requests are ignored here.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (resp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN: {
                        //授权登录成功
                        String code = ((SendAuth.Resp) resp).code;
                        // The whole response object is sent, so subscribers can cast it to
                        // SendAuth.Resp to read the authorisation code.
                        EventManager.getInstance().notify(resp, "wx_author_suc");
                        finish();
                    }
                    break;
                    case RETURN_MSG_TYPE_SHARE: {
                        //分享成功
                        ShareInterfaceUtil.getInstance().share();
                        ToastUtil.showMessage("微信分享成功");
                        finish();
                        finish();
                    }
                    break;
                    default:
                        finish();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // Any type other than 2, login included, shows the login failure message.
                if (RETURN_MSG_TYPE_SHARE == resp.getType())
                    ToastUtil.showMessage("分享失败");
                else
                    ToastUtil.showMessage("登录失败");
                finish();
                break;
            default:
                finish();
        }


    }

}
