/*
 * A loading dialog styled with SelectDialog2 or a given theme. Two constructors show
 * layout_webview_loading, start the img_loading frame animation each time the dialog is shown, and
 * stop it on dismiss. The context-only constructor shows loading_dialog and does not handle any
 * animation.
 */
package com.zenbevia.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.zenbevia.gk.R;

public class LoadingAlertDialog extends Dialog {

	public LoadingAlertDialog(Context context, boolean cancleBle) {
		super(context, R.style.SelectDialog2);
		setContentView(R.layout.layout_webview_loading);
		setCancelable(cancleBle);
		setOnShowListener(new OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				ImageView imgloading = findViewById(R.id.img_loading);
				// The image's drawable must be an AnimationDrawable or this cast throws; it is
				// looked up again on every show.
				animationDrawable = (AnimationDrawable) imgloading.getDrawable();
				animationDrawable.start();
			}
		});
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				animationDrawable.stop();
			}
		});
	}
	/**
	 * Set in the show listener and read in the dismiss listener, linking the start and stop of one
	 * animation.
	 */
	private AnimationDrawable animationDrawable;

	public LoadingAlertDialog(final Context context) {
		super(context, R.style.SelectDialog2);
		setContentView(R.layout.loading_dialog);
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
	}

	public LoadingAlertDialog(final Context context,int Theme) {
		super(context, Theme);
		setContentView(R.layout.layout_webview_loading);
		setOnShowListener(new OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				ImageView imgloading = findViewById(R.id.img_loading);
				animationDrawable = (AnimationDrawable) imgloading.getDrawable();
				animationDrawable.start();
			}
		});
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				animationDrawable.stop();
			}
		});
	}
	

}
