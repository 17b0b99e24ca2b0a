/*
 * A labeled read-only row with a right-side image. The constructor inflates the layout into this
 * view and fills the content text, title and image from commonTableView attributes; the other
 * methods adjust only the title view.
 */
package com.zenbevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;

/**
 * 
 * 自定义的 view ，TextView 公共
 */
public class CommonTabTextView extends LinearLayout {

	public static final int VISIBLE = 0;
	public static final int INVISIBLE = 1;
	Context context;
	public static final int GONE = 2;
	LinearLayout layout;
	TextView tv_content;
	TextView mTv;
	ImageView titleRightImg;

	public CommonTabTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		layout = (LinearLayout) LayoutInflater.from(context).inflate(
				getLayout(), this, true);
		this.context = context;
		
		tv_content = layout.findViewById(R.id.tv_content);
		titleRightImg = layout.findViewById(R.id.right_img);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.commonTableView);
		mTv = layout.findViewById(R.id.nameTv);
		CharSequence content_text = ta.getText(3);
		CharSequence title_text = ta.getText(6);
		// Falls back to 0 when the attribute is absent, and setImageResource with 0 shows no
		// image.
		Integer arw = ta.getResourceId(2, 0);
		if (content_text != null) {
			tv_content.setText(content_text);
		}
		titleRightImg.setImageResource(arw);
		if (title_text != null) {
			mTv.setText(title_text);
		}
		// Recycled after all reads; the TypedArray must not be touched afterwards.
		ta.recycle();
	}

	public int getLayout() {
		return R.layout.commom_tab_txtview;
	}
	void setTextStyle(int rId){
		if(mTv!=null){
			mTv.setTextAppearance(context,rId);
		}
		
	}

	public void setTitle(String text) {
		mTv.setText(text);
	}

	public void setTitleColor(Context ctx, int color) {
		// color is a color resource id resolved through ctx, not a packed color value.
		mTv.setTextColor(ContextCompat.getColor(ctx, color));
	}

	public TextView getTitleTv() {
		return mTv;
	}

	public void setTitleHint(String mTips) {
		mTv.setHint(mTips);
	}


}
