/*
 * Lists sample report templates, each with a title, the role it applies to, a preview button and a
 * perform button. Preview opens a web page built from WebUrl.SAMPLE_REPORT with the item's id and
 * title. Perform picks a hand-washing task screen from getIndexLibId. When is_buddle is below 2,
 * the first row also anchors a bubble tip shown at most once per adapter, and the host's onDismiss
 * listener closes it through the bubble's close icon.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.SamoleBean;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.handwash.dialog.BubblePopupWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SamReportAdapter extends DYSimpleAdapter<SamoleBean> {

	public Context context;
	
	View.OnClickListener onDismiss;

	BubblePopupWindow popupWindow;

	/**
	 * Count supplied by the host; the bubble tip is offered only while it is below 2.
	 */
	int	is_buddle;

	public SamReportAdapter(Context context, List<SamoleBean> list, View.OnClickListener onDismiss, int buddle) {
		super(context, list);
		this.context = context;
		this.onDismiss = onDismiss;
		is_buddle = buddle;
 	}

	@Override
	protected void setView(final int position, View convertView) {

		final SamoleBean bean = list.get(position);

		TextView tvIdentity = findView(convertView, R.id.tv_identity);
		TextView tvExistingName = findView(convertView, R.id.tv_existing_name);
		TextView tvPerform = findView(convertView, R.id.tv_perform);
		Button tvLookSample = findView(convertView, R.id.tv_look_sample);

		tvExistingName.setText(bean.getRptTitle());
		tvIdentity.setText("适用于"+bean.getApplyRole());

		tvLookSample.setOnClickListener(onDismiss);

		tvPerform.setOnClickListener(onDismiss);

		tvLookSample.setOnClickListener(view -> {
			// The query carries id, title and preview=1, joined onto the sample report address by
			// AbStrUtil.getUrl.
			Map<String, String> params = new HashMap<>();
			params.put("id", ""+bean.getId());
			params.put("title", ""+bean.getRptTitle());
			params.put("preview", "1");
			String url = AbStrUtil.getUrl(WebUrl.SAMPLE_REPORT,params,false);
			Intent intent = new Intent(context, WebMainActivity.class);
			intent.putExtra("url",url);
			context.startActivity(intent);
		});

		tvPerform.setOnClickListener(view -> {
			// A null or non-positive library id opens no task screen; when the context is a
			// HandHygieneActivity, startSmple(2) runs instead.
			if (bean.getIndexLibId()==null||bean.getIndexLibId()<=0){
				if (context instanceof HandHygieneActivity){
					((HandHygieneActivity)context).startSmple(2);
				}
				return;
			}
			Intent intent = new Intent();
			// Id 2 opens HandApplyRoomActivity with taskType 2, and id 3 opens
			// HandWashTasksAllHosActivity with taskType 3; any other positive id, for example 5,
			// opens HandWashTasksActivity with taskType 1.
			if (bean.getIndexLibId()==2){
				intent.putExtra("taskType", 2);
				intent.setClass(context, HandApplyRoomActivity.class);
			}else if (bean.getIndexLibId()==3){
				intent.putExtra("taskType", 3);
				intent.setClass(context, HandWashTasksAllHosActivity.class);
			} else {
				intent.putExtra("taskType", 1);
				intent.setClass(context, HandWashTasksActivity.class);
			}
			intent.putExtra("title",bean.getIndexLibName());
			context.startActivity(intent);
		});

		// After the first showBubblesDialog, popupWindow is non-null, so rebinding row 0 does not
		// show the bubble again.
		if (position == 0&&is_buddle < 2){
			if (popupWindow==null)
				showBubblesDialog(context, tvLookSample,onDismiss);
		}

	}

	/**
	 * Reuses the existing popup if there is one, but inflates fresh content on every call.
	 */
	protected void showBubblesDialog(Context context, View anchor, View.OnClickListener clickListener) {
		if (popupWindow==null)
			popupWindow = new BubblePopupWindow(context);
		// inflate content view
		View bubblesContent = LayoutInflater.from(context).inflate(R.layout.bubbles_dialog, null);
		TextView tv_content = bubblesContent.findViewById(R.id.tv_content);
		ImageView ivClose = bubblesContent.findViewById(R.id.iv_close);
		ivClose.setOnClickListener(clickListener);

		// The show call below offsets by the measured width minus one seventh of it; for example,
		// a width of 700 gives 700 − 100 = 600.
		tv_content.setText("执行任务，按样例生成督查报告");
		// apply content view to the bubble view
		popupWindow.setBubbleView(bubblesContent);
		// show bubble dialog
		popupWindow.show(anchor, Gravity.BOTTOM, popupWindow.getMeasuredWidth() - popupWindow.getMeasuredWidth()/7);
	}

	@Override
	public int getLayoutId() {
		return R.layout.sam_report_item;
	}

	/**
	 * Lets the host dismiss the bubble; it is null until the bubble has been shown.
	 */
	public BubblePopupWindow getPopupWindow() {
		return popupWindow;
	}

}
