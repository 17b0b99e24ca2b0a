/*
 * Shows five record tabs, as a grid of radio buttons above a ViewPager of five fragments, and
 * keeps the two in step. The titles in mList and the fragments in mFragmentList share index order:
 * credits, registrations, learning, tests, certificates. A tap on the grid and a swipe of the
 * pager both go through notifyDataAdapter, which moves the checked flag, turns the pager and
 * redraws the grid. onCreate must call initFragment before initData, because the PageAdapter set
 * up there reads mFragmentList.
 */
package com.zenbevia.acaide.main.setting.school_of_information;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioButton;

import com.zenbevia.acaide.main.setting.school_of_information.fragment.LearningRecordFragment;
import com.zenbevia.acaide.main.setting.school_of_information.fragment.MeCertificateFragment;
import com.zenbevia.acaide.main.setting.school_of_information.fragment.MyCreditsFragment;
import com.zenbevia.acaide.main.setting.school_of_information.fragment.RegistrationRecordFragment;
import com.zenbevia.acaide.main.setting.school_of_information.fragment.TestRecordFragment;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;

import java.util.ArrayList;
import java.util.List;

public class SchoolOfInformationActivity extends BaseFragmentActivity {
	private ViewPager mViewpager;
	CommonTopView commontopview;
	GridViewAdapter gridViewAdapter;
	private GridView mGridView;
	/**
	 * The fragments are built once and returned by PageAdapter in list order.
	 */
	private List<Fragment> mFragmentList;
	private List<InformationModel> mList;
	PageAdapter mPageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_information_activity);
		initView();
		initFragment();
		initData();
	}

	private void initFragment() {
		mFragmentList = new ArrayList<Fragment>();
		mFragmentList.add(new MyCreditsFragment());
		mFragmentList.add(new RegistrationRecordFragment());
		mFragmentList.add(new LearningRecordFragment());
		mFragmentList.add(new TestRecordFragment());
		mFragmentList.add(new MeCertificateFragment());

	}

	private void initView() {
		mViewpager = findView(R.id.viewpager);
		mGridView = findView(R.id.gridView);
		commontopview = findView(R.id.commontopview);
		commontopview.init(this);

	}
	
	

	private void initData() {
		initMList();
		gridViewAdapter = new GridViewAdapter(this, mList);
		mGridView.setAdapter(gridViewAdapter);
		mGridView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				notifyDataAdapter(position);

			}
		});
		mPageAdapter = new PageAdapter(getSupportFragmentManager(), this);
		mViewpager.setAdapter(mPageAdapter);
		mViewpager
				.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						notifyDataAdapter(position);

					}
				});

	}

	/**
	 * Index of the tab now checked. It starts at 0 to match the only title created as checked in
	 * initMList.
	 */
	private int itemNum = 0;;
	public void notifyDataAdapter(int position) {
		// This check also stops the two listeners from calling each other forever. Tapping tab 2
		// while on tab 0 unchecks 0, checks 2 and moves the pager. The pager's onPageSelected(2)
		// then finds itemNum already at 2 and does nothing.
		if (itemNum !=position) {
			mList.get(itemNum).setChecked(false);
			itemNum = position;
			mList.get(itemNum).setChecked(true);
			mViewpager.setCurrentItem(itemNum);
			// The same list is passed back in, which serves to call notifyDataSetChanged so that
			// the radio buttons redraw.
			gridViewAdapter.setList(mList);
		}

	}

	private void initMList() {
		mList = new ArrayList<InformationModel>();
		// Only the first entry starts as checked, matching itemNum's starting value of 0.
		mList.add(new InformationModel("我的学分", true));
		mList.add(new InformationModel("报名记录", false));
		mList.add(new InformationModel("学习记录", false));
		mList.add(new InformationModel("考试记录", false));
		mList.add(new InformationModel("我的证书", false));
	}

	class PageAdapter extends FragmentStatePagerAdapter {
		private Context context;

		public PageAdapter(FragmentManager fm, final Context context) {
			super(fm);
			this.context = context;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the same pre-built instance for each position instead of creating a new one.
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

	}

	class GridViewAdapter extends DYSimpleAdapter<InformationModel> {
		List<InformationModel> list;

		public GridViewAdapter(Context mContext,
				final List<InformationModel> list) {
			super(mContext, list);
			this.list = list;
		}

		@Override
		protected void setView(int position, View convertView) {
			RadioButton mRadioButton = findView(convertView,
					R.id.radio_button);
			// The checked state is taken from the model on every redraw, so the buttons always
			// show the tab that itemNum selects.
			mRadioButton.setChecked(list.get(position).isChecked());
			mRadioButton.setText(list.get(position).getTitle());

		}

		@Override
		public int getLayoutId() {

			return R.layout.information_gridview_item;
		}

		public void setList(List<InformationModel> mlist) {
			this.list = mlist;
			this.notifyDataSetChanged();
		}
	}

}
