/*
 * Dialog that shows a QR code image built from the url passed to the constructor, laid out at 70%
 * of the device width and centered.
 */
package com.zenbevia.work.problems;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.QRCodeUtil;

public class QrCodeSharingDialog extends BaseDialog {

	ImageView shareIv;
	Context context;
	View.OnClickListener clickListener;
	String url;//二维码参数
	
	public QrCodeSharingDialog(Context context,String url) {
		super(context); this.clickListener = clickListener;
		this.context = context;
		this.url = url;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       //将自定义view显示出来
       setContentView(R.layout.code_sharing_dialog);
       
       //添加布局样式----------------
       Window dialogWindow = getWindow();
       WindowManager.LayoutParams lp = dialogWindow.getAttributes();
 
       // Example: with wh[0] of 1080, lp.width is 1080*7/10 = 756 pixels; integer division drops
       // any fraction.
       int[] wh = AbViewUtil.getDeviceWH(context);
   
       lp.width = wh[0] * 7 / 10; // 宽度
       lp.height = WindowManager.LayoutParams.WRAP_CONTENT;    //高度
       lp.gravity = Gravity.CENTER;
       dialogWindow.setAttributes(lp);
   
       
       // initView runs after setContentView so the iv_qr_code view exists when it is looked up.
       initView();
    }
	
	private void initView() {	
		shareIv = findView(R.id.iv_qr_code); 	
		// The image is 200dp square, converted to pixels with dip2px, with the launcher icon
		// decoded and passed as an extra bitmap.
		Bitmap mm = QRCodeUtil.createQRImage(url, CommonUtils.dip2px(200), CommonUtils.dip2px(200), 
				BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher),"");
		shareIv.setImageBitmap(mm);
	} 
	
}
