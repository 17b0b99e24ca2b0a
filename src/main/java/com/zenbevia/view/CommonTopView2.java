/*
 * A variant of CommonTopView that only overrides getLayout to return the commomtop2 layout;
 * everything else is inherited.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbevia.gk.R;

public class CommonTopView2 extends CommonTopView {

	public CommonTopView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	  public int getLayout() {
	    return R.layout.commomtop2;
	  }
}
