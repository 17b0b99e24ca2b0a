/*
 * Shows a QR code for the app download page and lets the user share an invitation to the app. The
 * QR bitmap is built once in initView from a fixed URL, with the launcher icon passed to
 * QRCodeUtil as its logo image. A click whose view id is R.id.rightButton runs showShare.
 * showShare builds an invitation title from values stored through tools and hands it, the message
 * text and the URL to showShareDialog.
 */
package com.zenbevia.acaide.main.setting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.view.QRCodeUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
	CommonTopView topView;
	ImageView shareIv;
	TextView tvShareDownload;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		initView();
	}

	private void initView() {
		topView = findView(R.id.topView);
		shareIv = findView(R.id.share_iv);
		tvShareDownload = findView(R.id.tv_share_download);
		// The label is a fixed prefix followed by the app name from resources, so it follows any
		// rename of the app.
		tvShareDownload.setText("分享，下载"+getString(R.string.app_name));
		topView.init(this);
		topView.getRigthtView(this);
		// The QR image is 200dp wide and 200dp tall, converted to pixels so it keeps the same
		// physical size on every screen density.
		Bitmap qr = QRCodeUtil.createQRImage("http://download.example/app.html", CommonUtils.dip2px(200),
				CommonUtils.dip2px(200), BitmapFactory.decodeResource(res,R.drawable.ic_launcher), "");
		shareIv.setImageBitmap(qr);
	}



	private void showShare(String sharekUrl, boolean shareTitle,
			String shareContent) {
		 SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
				   {
                    SHARE_MEDIA.SMS,
					SHARE_MEDIA.SINA,
					SHARE_MEDIA.WEIXIN,
					SHARE_MEDIA.QQ, 
					SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE };
		
		StringBuffer sb = new StringBuffer();
		sb.append(AbStrUtil.isEmail(tools.getValue("name")) ? tools
				.getValue("username") : tools
				.getValue("name"));
		// When shareTitle is true, the stored hospital name goes between the invitation text and
		// the app name. onClick passes false, so its title ends with only the app name.
		sb.append("邀请您加入"
				+ (shareTitle ? tools.getValue("hospital_name") : "")
				+ getString(R.string.app_name));
		
		// The arguments are passed as title, content, then URL.
		showShareDialog(sb.toString(), shareContent, sharekUrl);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightButton:
			// The message text wraps the app name, and the link is the same download URL that the
			// QR code encodes.
			showShare("http://download.example/app.html", false, "我们在用"+getString(R.string.app_name)+"进行医院感控管理，快来加入吧！");
			break;

		default:
			break;
		}
	}

}
