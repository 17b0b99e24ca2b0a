/*
 * Receives WeChat's callback for login or share results and closes itself afterwards. On success,
 * a login forwards the response to EventManager as "wx_author_suc" and a share triggers
 * ShareInterfaceUtil's share step with a toast. A cancel or denial shows a failure toast chosen by
 * the response type.
 */
package com.zenbevia.csx.wxapi;

import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.work.problems.ShareInterfaceUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

	private static final int RETURN_MSG_TYPE_LOGIN = 1; // 登录
	private static final int RETURN_MSG_TYPE_SHARE = 2; // 分享

	public WXEntryActivity() {
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		// The result code is checked first and the type only inside the success branch, so unknown
		// types still close the activity.
		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			switch (baseResp.getType()) {
			case RETURN_MSG_TYPE_LOGIN:
				String wxCode = ((SendAuth.Resp) baseResp).code;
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

			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			if (RETURN_MSG_TYPE_SHARE == baseResp.getType()) {
				ToastUtil.showMessage("分享失败");
			} else {
				ToastUtil.showMessage("登录失败");
			}
		// The cancel and denial cases fall through here without a break, so they also finish.
		default:
			finish();
			break;
		}
	}

}
