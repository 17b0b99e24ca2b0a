/*
 * Base dialog that applies the SelectDialog style, removes the title bar, and offers a lazily
 * created loading spinner plus a typed findView helper.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zenbevia.gk.R;
import com.zenbevia.utils.Tools;
import com.zenbevia.view.LoadingAlertDialog;

public class BaseDialog extends Dialog {
	public LoadingAlertDialog loadingAlertDialog;
	public Context context;
	public Tools tools;

	public BaseDialog(Context context) {
		super(context, R.style.SelectDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Runs before a subclass's setContentView, which requestWindowFeature requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// tools exists only after onCreate, so subclasses must call super.onCreate before using
		// it.
		tools=new Tools(context,"yunnangk");
	}
	protected void showprocessdialog() {
		// The spinner is built on first use and then reused.
		if (loadingAlertDialog == null) {
			loadingAlertDialog = new LoadingAlertDialog(context);
		}
		loadingAlertDialog.show();
	}
	protected void dismissdialog() {
		if (loadingAlertDialog != null && loadingAlertDialog.isShowing())
			loadingAlertDialog.cancel();
	}
	/**
	 * The cast is unchecked, so a wrong target type fails with ClassCastException where the result
	 * is used.
	 */
	public <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}
	
}
