/*
 * Receives WeChat SDK responses for login and share: onResp branches on the error code, then on
 * the response type, and shows a toast or notifies listeners before finish() closes the activity
 * on each path.
 */
package com.zenbevia.ningyungk.wxapi;

import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.work.problems.ShareInterfaceUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    /**
     * Matched against resp.getType() to decide whether a result belongs to a login or a share
     * request.
     */
    private final static int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private final static int RETURN_MSG_TYPE_SHARE = 2; //分享

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Denied and cancelled results fall into one branch that picks the toast by type and
        // breaks to finish(); unlisted error codes go straight to that final finish().
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (RETURN_MSG_TYPE_SHARE == resp.getType()) {
                    ToastUtil.showMessage("分享失败");
                } else {
                    ToastUtil.showMessage("登录失败");
                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                switch (resp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        // The cast assumes a successful type-1 response is a SendAuth.Resp;
                        // listeners registered for "wx_author_suc" receive the full response
                        // object.
                        String code = ((SendAuth.Resp) resp).code;
                        EventManager.getInstance().notify(resp, "wx_author_suc");
                        finish();
                        return;
                    case RETURN_MSG_TYPE_SHARE:
                        ShareInterfaceUtil.getInstance().share();
                        ToastUtil.showMessage("微信分享成功");
                        finish();
                        finish();
                        return;
                    default:
                        finish();
                        return;
                }
        }
        finish();
    }


}
