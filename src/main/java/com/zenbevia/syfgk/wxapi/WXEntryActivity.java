/*
 * Handles WeChat's reply to a login or share request, then closes the activity. A successful login
 * passes the whole response to EventManager under "wx_author_suc". A successful share calls
 * ShareInterfaceUtil's share() and shows a toast. An errCode of -2 or -4 shows a failure toast
 * chosen by request type. An incoming request is shown as a toast of its toString().
 */
package com.zenbevia.syfgk.wxapi;

import android.content.Intent;

import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.work.problems.ShareInterfaceUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity  {

	private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
	private static final int RETURN_MSG_TYPE_SHARE = 2; //分享

	@Override
	public void onReq(BaseReq req) {
		ToastUtil.showMessage(req.toString());
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
			case 0:
				// Each branch here returns, so a success never falls through to the failure case
				// below.
				switch (resp.getType()) {
					case RETURN_MSG_TYPE_LOGIN:
						//拿到了微信返回的code
						String code = ((SendAuth.Resp)resp).code;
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
			case -2:	//用户取消
			case -4:

				if(RETURN_MSG_TYPE_SHARE == resp.getType())
					ToastUtil.showMessage("分享失败");
				else ToastUtil.showMessage("登录失败");
				break;
		}
		// Any errCode other than 0, -2 or -4 reaches this line and closes the activity with no
		// toast.
		finish();
	}


	/**
	 * Only forwards to the base class, adding no handling of its own.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
