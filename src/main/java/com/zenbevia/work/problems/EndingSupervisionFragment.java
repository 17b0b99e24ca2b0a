/*
 * Offers two actions for the problem passed in the "data" argument. Ending opens
 * SupervisorHomeActivity, and details opens ReportWebViewDemo on the NEED_DUCHA_DETIAL_URL page
 * for that problem's id. The image-chooser callbacks inherited from BaseAddFileFragment are left
 * empty here.
 */
package com.zenbevia.work.problems;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenbevia.base.BaseAddFileFragment;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;

import java.util.List;

public class EndingSupervisionFragment extends BaseAddFileFragment implements View.OnClickListener {

	private Button btnEnd;
	private Button btnDetails;
	ProblemDataVo problemDataVo;

	public static EndingSupervisionFragment newInstance(ProblemDataVo vo) {
		EndingSupervisionFragment fragment  = new EndingSupervisionFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", vo);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public String getToolsShort() {
		// Returns the fixed short code "WS" that the base class asks for.
		return "WS";
	}

	@Override
	public void initView() {
		problemDataVo = (ProblemDataVo) getArguments().getSerializable("data");
		// An empty ProblemDataVo is used when no argument was given, so the details button still
		// has a record to read an id from.
		if (problemDataVo == null) {
			problemDataVo = new ProblemDataVo();
		}
		btnEnd = findView(R.id.btn_end);
		btnDetails = findView(R.id.btn_details);
		btnEnd.setOnClickListener(this);
		btnDetails.setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.ending_supervision_fragment;
	}

	@Override
	protected void onChooseSuc(String way, String path) {

	}

	@Override
	public void AddImgFiles(List<String> names) {

	}

	@Override
	public void AddImgFile(String name) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_end:
			Intent intent = new Intent(getActivity(), SupervisorHomeActivity.class);
			startActivity(intent);
			break;

		case R.id.btn_details:
			Intent mIntent = new Intent(getActivity(), ReportWebViewDemo.class);
			mIntent.putExtra("url", WebUrl.NEED_DUCHA_DETIAL_URL);
			// The id is passed as text through string concatenation, so an id of 42 becomes "42".
			mIntent.putExtra("id", problemDataVo.getId() + "");
			startActivity(mIntent);
			break;

		default:
			break;
		}
	}

}
