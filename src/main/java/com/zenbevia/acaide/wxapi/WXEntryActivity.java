/*
 * Receives the WeChat callback for login and share results and turns each into app-side actions.
 * onResp branches first on the error code and then on the response type. A successful login is
 * broadcast through EventManager, a successful share is passed to ShareInterfaceUtil, and
 * cancelled or denied results show a failure toast. Every path ends by finishing the activity.
 */
package com.zenbevia.acaide.wxapi;

import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.work.problems.ShareInterfaceUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享

    @Override
    public void onReq(BaseReq req) {
        ToastUtil.showMessage(req.toString());
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only success, user cancel and auth denied get specific handling; any other error code
        // skips the switch and just finishes at the end.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (resp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        String code = ((SendAuth.Resp) resp).code;
                        EventManager.getInstance().notify(resp, "wx_author_suc");
                        finish();
                        return;
                    case RETURN_MSG_TYPE_SHARE:
                        ShareInterfaceUtil.getInstance().share();
                        ToastUtil.showMessage("微信分享成功");
                        finish();
                        return;
                }
                finish();
                return;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // The literal 2 is the same value as RETURN_MSG_TYPE_SHARE, so any non-share
                // response here, including login, shows the login failure toast.
                if (2 == resp.getType()) {
                    ToastUtil.showMessage("分享失败");
                    break;
                }
                ToastUtil.showMessage("登录失败");
                break;

        }
        finish();
    }
}
