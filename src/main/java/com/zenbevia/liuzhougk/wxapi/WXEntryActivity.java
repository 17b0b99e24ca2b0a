/*
 * Receives WeChat SDK callbacks through the Umeng callback activity base and turns them into app
 * actions. onResp branches first on the error code and then on the response type. A successful
 * login is broadcast through EventManager, and a successful share triggers ShareInterfaceUtil and
 * a toast. A denial or cancel shows a failure toast, and every path of onResp ends by finishing
 * the activity.
 */
package com.zenbevia.liuzhougk.wxapi;

import android.content.Intent;

import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.work.problems.ShareInterfaceUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    /**
     * These two values are compared against baseResp.getType() to tell login responses from share
     * responses.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    @Override
    public void onReq(BaseReq req) {
        // An incoming request from WeChat only produces a toast of its toString().
        ToastUtil.showMessage(req.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Error codes other than success, denial and cancel show nothing and fall through to the
        // final finish().
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (baseResp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        //拿到了 微信 返回的code
                        String code = ((SendAuth.Resp) baseResp).code;
                        // Listeners registered for this key receive the whole response object, not
                        // just the code, and read the code from it themselves.
                        EventManager.getInstance().notify(baseResp, "wx_author_suc");


                        finish();

                        return;
                    case RETURN_MSG_TYPE_SHARE:
                        ShareInterfaceUtil.getInstance().share();
                        ToastUtil.showMessage("微信分享成功");
                        finish();
                        finish();
                        return;
                    default:
                        break;
                }

                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权
            case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                if (RETURN_MSG_TYPE_SHARE == baseResp.getType()) {
                    ToastUtil.showMessage("分享失败");
                } else {
                    ToastUtil.showMessage("登录失败");
                }
                break;
        }

        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
