/*
 * A labeled input row with a unit caption. The constructor inflates the layout into this view,
 * fills title, content, unit and content color from commonTableView attributes, and keeps that
 * color in corlor. setEnabled later switches all three texts between that stored color and light
 * gray.
 */
package com.zenbevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;

/**
 * 
 * 有单位的输入框 公共
 */
public class CommonTabEditorView extends LinearLayout {

	public static final int VISIBLE = 0;
	public static final int INVISIBLE = 1;
	Context context;
	public static final int GONE = 2;
	LinearLayout layout;
	EditText tv_content;
	TextView mTv;
	TextView unit_text;
	int corlor;

	public CommonTabEditorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With attachToRoot true, inflate returns this view itself, so layout is this and the cast
		// holds; getLayout is called here, before any subclass fields are set.
		layout = (LinearLayout) LayoutInflater.from(context).inflate(
				getLayout(), this, true);
		this.context = context;
		
		tv_content = layout.findViewById(R.id.tv_content);
		unit_text = layout.findViewById(R.id.unit_text);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.commonTableView);
		mTv = layout.findViewById(R.id.nameTv);
		// Attributes are read by index within commonTableView; a missing text attribute yields
		// null, and the layout's own text is then left unchanged.
		CharSequence content_text = ta.getText(3);
		CharSequence title_text = ta.getText(6);
		CharSequence unit = ta.getText(8);
		// Without the color attribute the text color from the layout is kept.
		int colors = ta
                .getColor(0, tv_content.getCurrentTextColor());
		// Kept so that setEnabled(true) can restore it after graying; setEditorTextColor does not
		// update it.
		corlor=colors;
		if (content_text != null) {
			tv_content.setText(content_text);
		}
		tv_content.setTextColor(colors);
		if (title_text != null) {
			mTv.setText(title_text);
		}
		if (unit != null) {
			unit_text.setText(unit);
		}
		// Recycled only after every read, since the TypedArray cannot be used afterwards.
		ta.recycle();
	}
	public EditText getEditorView(){
		return tv_content;
	}
	/**
	 * Takes a color resource id, not a color value, and resolves it through ContextCompat.
	 */
	void setEditorTextColor(int color) {
		tv_content.setTextColor(ContextCompat.getColor(context, color));
	}
	public String getText(){
		return tv_content.getText().toString();
	}
	/**
	 * 设置是否可编辑，不可编辑时文字置灰
	 */
	@Override
	public void setEnabled(boolean isClick){
		tv_content.setEnabled(isClick);
		if(isClick){
			tv_content.setTextColor(corlor);
			mTv.setTextColor(ContextCompat.getColor(context, R.color.black));
			unit_text.setTextColor(ContextCompat.getColor(context, R.color.black));
		}else{
			tv_content.setTextColor(ContextCompat.getColor(context,
					R.color.light_gray));
			mTv.setTextColor(ContextCompat.getColor(context, R.color.light_gray));
			unit_text.setTextColor(ContextCompat.getColor(context, R.color.light_gray));
		}
	}

	public int getLayout() {
		return R.layout.commom_tab_editor;
	}
	void setTextStyle(int rId){
		if(mTv!=null){
			mTv.setTextAppearance(context,rId);
		}
		
	}

	public void setText(String text) {
		tv_content.setText(text);
		// Puts the cursor after the last character, so "abc" leaves it at position 3.
		tv_content.setSelection(text.length());
	}

	public void setTitleColor(Context ctx, int color) {
		mTv.setTextColor(ContextCompat.getColor(ctx, color));
	}

	public TextView getTitleTv() {
		return mTv;
	}

	public void setTitleHint(String mTips) {
		mTv.setHint(mTips);
	}


}
