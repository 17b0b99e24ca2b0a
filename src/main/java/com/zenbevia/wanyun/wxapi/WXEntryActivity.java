/*
 * Handles the result WeChat sends back after a login authorization or a share request. A denied or
 * cancelled result shows a failure toast chosen by the response type, and any other non-OK result
 * just closes. A successful login is broadcast through EventManager under "wx_author_suc", and a
 * successful share calls ShareInterfaceUtil and shows a success toast. Every path ends with
 * finish().
 */
package com.zenbevia.wanyun.wxapi;

import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.work.problems.ShareInterfaceUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
	private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
	private static final int RETURN_MSG_TYPE_SHARE = 2; //分享


	@Override
	public void onReq(BaseReq baseReq) {
	}

	@Override
	public void onResp(BaseResp baseResp) {

		//获得响应结果中的错误码
		int resultCode = baseResp.errCode;
		//错误码是操作失败的，提示操作失败信息
		if (resultCode == BaseResp.ErrCode.ERR_AUTH_DENIED
				|| resultCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
			// Only the share type gets the share message; a login or any other type shows the
			// login failure text.
			if (RETURN_MSG_TYPE_SHARE == baseResp.getType())
				ToastUtil.showMessage("分享失败");
			else{
				ToastUtil.showMessage("登录失败");
			}
			finish();
			return;
		}
		//其他非成功的结果直接关闭
		if (resultCode != BaseResp.ErrCode.ERR_OK) {
			finish();
			return;
		}

		//根据请求类型获得不同的响应结果
		switch (baseResp.getType()) {
			case RETURN_MSG_TYPE_LOGIN:
				//获得授权登录的code
				String code = ((SendAuth.Resp) baseResp).code;
				// Listeners get the whole response object under this event name, not only the code
				// string.
				EventManager.getInstance().notify(baseResp, "wx_author_suc");
				finish();
				break;
			case RETURN_MSG_TYPE_SHARE:
				ShareInterfaceUtil.getInstance().share();
				ToastUtil.showMessage("微信分享成功");
				finish();
				finish();
				break;
			default:
				finish();
				break;
		}
	}
}
