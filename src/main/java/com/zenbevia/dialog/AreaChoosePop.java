/*
 * Shows a right-side panel listing inpatient areas, with live text search and either single or
 * multiple choice. Three lists are shared: wordsList holds every area, autoList is the filtered
 * subset the adapter draws, and mutiList holds the current multi-selection. setdata fills the
 * lists, either from its argument or from cached JSON, and setNeedChoose then marks preselected
 * items by id. In single mode a tap reports one area and closes, while in multi mode taps toggle
 * items and the confirm button reports mutiList.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.NewDepartVos;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AreaChoosePop extends BaseDialog {

	ListView gv;
	TextView comfirm;

	Context mcontext;
	AreaAdapter adapter;
	MyDialogInterface.AreaChoose arechooseInter;

	public AreaChoosePop(Context context, final MyDialogInterface.AreaChoose arechooseInter) {
		super(context);
		mcontext = context;
		this.arechooseInter = arechooseInter;
	}

	/**
	 * Empties all three lists before refilling them, so earlier data and selections never carry
	 * over; a null argument loads from the cache instead.
	 */
	public void setdata(List<NewDepartVos.DataBean.ChildrenBean> wordsList1) {

		wordsList.clear();
		mutiList.clear();
		autoList.clear();

		if (wordsList1 != null)
			wordsList.addAll(wordsList1);
		else
			getArea();
		// autoList starts as a full copy, so the list shows every area until a query is typed.
		autoList.addAll(wordsList);
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * Matches against wordsList, so it must run after setdata. For example, if wordsList ids are
	 * [3,5,7] and the argument holds [5,9], only 5 is checked and mutiList becomes [item 5].
	 */
	public void setNeedChoose(List<NewDepartVos.DataBean.ChildrenBean> wordsList1) {

		mutiList.clear();

		// Clears every check first, so items chosen earlier do not stay marked.
		for (int i = 0; i < wordsList.size(); i++)
			wordsList.get(i).setChecked(false);
		// 按传入列表设置wordsList的选中状态
		if (wordsList1.size() > 0)
			for (int i = 0; i < wordsList.size(); i++)
				for (int j = 0; j < wordsList1.size(); j++) {
					// Compares with intValue() instead of ==, because == on boxed ids would test
					// identity rather than value.
					if (wordsList1.get(j).getId().intValue() == wordsList.get(i).getId().intValue()) {
						wordsList.get(i).setChecked(true);
						mutiList.add(wordsList.get(i));
						// Stops at the first match, so duplicate ids in the argument add an item
						// only once.
						break;
					}
				}
		else
			for (int i = 0; i < wordsList.size(); i++)
				wordsList.get(i).setChecked(false);
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * The full area set; search filters read from this list and never change it.
	 */
	List<NewDepartVos.DataBean.ChildrenBean> wordsList = new ArrayList<NewDepartVos.DataBean.ChildrenBean>();
	/**
	 * The adapter's own backing list, so changing it and calling notifyDataSetChanged redraws the
	 * panel.
	 */
	List<NewDepartVos.DataBean.ChildrenBean> autoList = new ArrayList<NewDepartVos.DataBean.ChildrenBean>();
	/**
	 * Holds the same objects as wordsList, so their checked flags and this list stay in step.
	 */
	List<NewDepartVos.DataBean.ChildrenBean> mutiList = new ArrayList<NewDepartVos.DataBean.ChildrenBean>();

	/**
	 * Defaults to single choice, where a tap closes the panel.
	 */
	boolean isMuti = false;

	public void setIsMuti(boolean isMuti) {
		this.isMuti = isMuti;
	}

	private void getAllWards() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_area_pop);
		setWindow();
		initView();
	}

	void setWindow() {

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The width is 80% of the first value from getDeviceWH, for example 1080 * 8 / 10 = 864;
		// multiplying first keeps the integer result exact.
		lp.width = AbViewUtil.getDeviceWH(mcontext)[0] * 8 / 10;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.RIGHT;
		dialogWindow.setAttributes(lp);
	}

	private void initView() {

		comfirm = findView(R.id.comfirm);
		gv = findView(R.id.gv);
		adapter = new AreaAdapter(mcontext, autoList);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// position indexes the filtered autoList, not wordsList; because the items are
				// shared objects, a check survives later filtering.
				NewDepartVos.DataBean.ChildrenBean vo = autoList.get(position);
				if (isMuti) {
					if (vo.isChecked()) {
						vo.setChecked(false);
						mutiList.remove(vo);
					} else {
						vo.setChecked(true);
						mutiList.add(vo);
					}
					adapter.notifyDataSetChanged();
				} else {
					arechooseInter.areaChoose(autoList.get(position));
					dismiss();
				}
			}

		});

		comfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Reports mutiList as it stands; in single mode it holds only what setNeedChoose
				// placed there.
				arechooseInter.areaMutiChoose(mutiList);
				dismiss();

			}
		});

		search_edt = findView(R.id.search_edt);

		search_edt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// A blank or whitespace-only query restores the full list.
				if (s.toString().trim().length() == 0) {
					autoList.clear();
					autoList.addAll(wordsList);
					adapter.notifyDataSetChanged();

				} else {
					autoList.clear();
					for (NewDepartVos.DataBean.ChildrenBean data : wordsList) {

						// A case-insensitive substring match on the area name, so "icu" matches
						// "Surgical ICU".
						boolean contain = data.getInpatientArea().toLowerCase().contains(s.toString().toLowerCase());
						if (contain) {
							autoList.add(data);
						}
					}
					adapter.notifyDataSetChanged();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	EditText search_edt;

	private class AreaAdapter extends DYSimpleAdapter<NewDepartVos.DataBean.ChildrenBean> {

		public AreaAdapter(Context context, List<NewDepartVos.DataBean.ChildrenBean> list) {
			super(context, list);

		}

		@Override
		protected void setView(int position, View convertView) {

			TextView txt = findView(convertView, R.id.txt);
			txt.setText(list.get(position).getInpatientArea());

			ImageView checkImg = BaseViewHolder.get(convertView, R.id.check_img);
			// The check icon is shown in single mode as well, where it reflects any preselection.
			checkImg.setVisibility(View.VISIBLE);
			if (list.get(position).isChecked()) {
				checkImg.setImageResource(R.drawable.check_true);
			} else {
				checkImg.setImageResource(R.drawable.check_false);
			}

		}

		@Override
		public int getLayoutId() {

			return R.layout.common_dy_text;
		}
	}

	// 从缓存获取病区数据
	private void getArea() {

		// Expects a JSON object with a "data" array; text that does not parse is caught below and
		// leaves wordsList empty.
		String str = SharedPreferencesUtil.getString(mcontext, "area_chache", "");
		try {
			JSONObject jsobject = new JSONObject(str);
			if (jsobject.optJSONArray("data") != null) {
				List<NewDepartVos.DataBean.ChildrenBean> list = TaskUtils.gson
						.fromJson(jsobject.optJSONArray("data").toString(), new TypeToken<List<NewDepartVos.DataBean.ChildrenBean>>() {
						}.getType());
				wordsList.addAll(list);
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	@Override
	public void show() {

		super.show();
		Window window = this.getWindow();
		// The animation style is applied after super.show(), once the window exists.
		window.setWindowAnimations(R.style.LeftIn_RightOut);

	}

}
