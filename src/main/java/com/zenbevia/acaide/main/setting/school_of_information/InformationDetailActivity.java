/*
 * Shows a swipeable full-screen gallery of certificate images, with share and save actions for the
 * image on screen. initData reads the "m_list" list of PersonCertModel and the starting "position"
 * from the intent extras, and copies each fileId into imageResIds. initAdapter feeds those ids to
 * ImagePagerAdapter and keeps imageurl and the "n of total" indicator in step with the selected
 * page. initView, initData and initAdapter must run in that order, because initAdapter reads the
 * views and the lists the first two set up.
 */
package com.zenbevia.acaide.main.setting.school_of_information;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevia.acaide.main.setting.school_of_information.adapter.GroupAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.resource.ImageDetailFragment;
import com.zenbevia.server.ImageDownLoad;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.CommonTopView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class InformationDetailActivity extends BaseFragmentActivity implements View.OnClickListener  {

	public static final int IMAGE_LOAD_TYPE_NET = 1;
	public static final int IMAGE_LOAD_TYPE_NATIVE_RES = 2;
	CommonTopView commontopview;
	private ViewPager mViewPager;
	private TextView indicator;
	private String[] imageResIds;
	private List<ImageView> imageViews;
	private TextView tvSave;
	private TextView tvShare;
	/**
	 * Index of the page shown first. It comes from the "position" extra and must be a valid index
	 * into mList.
	 */
	private int position=0;
	/**
	 * fileId of the page now on screen. Both share and save append it to WebUrl.FULL_PIC.
	 */
	private String imageurl;
GroupAdapter groupAdapter;
	private List<PersonCertModel> mList;
	private List<String> groups;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_detail_activity);
		initView();
		initData();
		initAdapter();
		
	}
	
	private void initView(){
		mViewPager=findView(R.id.viewpager);
		commontopview=findView(R.id.commontopview);
		tvSave=findView(R.id.tv_save);
		indicator=findViewById(R.id.indicator);
		tvShare=findView(R.id.tv_share);
		tvSave.setOnClickListener(this);
		tvShare.setOnClickListener(this);
		commontopview.init(this);
		commontopview.setBackgroupColor(R.color.color_191719);
		commontopview.setLeftImageResouce(R.drawable.back);
	}
	
	private void initAdapter(){
		mViewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(),
				imageResIds));
		mViewPager.setCurrentItem(position);
		// The pager pages are built from mList in the same order, so the same index gives the
		// fileId of the visible image.
		imageurl=mList.get(position).getFileId();
		// The indicator format receives the 1-based page number and the page count. For example,
		// starting at position 0 with three images passes 1 and 3.
		indicator.setText(
				 getString(R.string.viewpager_indicator, position + 1, mViewPager
					.getAdapter().getCount()));
		
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

		

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageSelected(int arg0) {
				// Tracking the selected page here makes share and save act on the image the user
				// swiped to, not on the one that opened first.
				imageurl=mList.get(arg0).getFileId();
				CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mViewPager
						.getAdapter().getCount());
				 indicator.setText(text);
			}
		});
	}
	
 private void initData() {
		// Any exception while reading the extras is printed and swallowed, which leaves the fields
		// as far as they were set.
		try {
			Bundle bundle=getIntent().getExtras();
			// Without "m_list" the list is empty, so imageResIds has length zero and the pager
			// shows no pages.
			if(bundle.containsKey("m_list")){
				mList=bundle.getParcelableArrayList("m_list");
			}else{
				mList = new ArrayList<>();
			}
			
			imageResIds=new String[mList.size()];
			for(int i=0;i<mList.size();i++){
				imageResIds[i]=mList.get(i).getFileId();
				
			}
			// Bundle.getInt returns 0 when "position" is missing, so the gallery then opens on the
			// first image.
			position = bundle.getInt("position");
			imageViews = new ArrayList<ImageView>();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the Umeng share SDK so that shares started from this
        // screen can finish their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the Umeng share resources held for this activity once it is destroyed.
		UMShareAPI.get(this).release();

	}

	/**
	 * Serves one ImageDetailFragment per image. The constructor that is called decides whether
	 * pages come from URL strings (fileList) or from drawable resource ids (ress).
	 */
	public class ImagePagerAdapter extends FragmentStatePagerAdapter {
		public String[] fileList;
		public int[] ress;
		int type = IMAGE_LOAD_TYPE_NET;

		public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
			super(fm);
			type = IMAGE_LOAD_TYPE_NET;
			this.fileList = fileList;
		}

		public ImagePagerAdapter(FragmentManager fm, int[] ress) {
			super(fm);
			type = IMAGE_LOAD_TYPE_NATIVE_RES;
			this.ress = ress;
		}

		@Override
		 public int getCount() {
			// Counts whichever array matches type, and treats a null array as zero pages.
			return type == IMAGE_LOAD_TYPE_NET ? (fileList == null ? 0
					: fileList.length) : ress == null ? 0 : ress.length;
		}

		@Override
		public Fragment getItem(int position) {
			// A fresh fragment is created for each request, because FragmentStatePagerAdapter may
			// discard pages and ask for them again.
			ImageDetailFragment fragment=null;
			if (type == IMAGE_LOAD_TYPE_NET) {
				String url = fileList[position];
				fragment = ImageDetailFragment.newInstance(url);
			} else {
				int res = ress[position];
				fragment = ImageDetailFragment.newInstance(res);

			}
			return fragment;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_share:
			showShare(WebUrl.FULL_PIC+imageurl, "");
			break;
		case R.id.tv_save:
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(this, CommonUtils.getString(R.string.common_start_download)+"...", 0).show();
			// The downloader receives the full image URL, the app name and the resource text for
			// saving locally. Constructing it is the only call made here.
			new ImageDownLoad(this, WebUrl.FULL_PIC+imageurl, CommonUtils.getString(R.string.app_name), CommonUtils.getString(R.string.common_save_local));
			break;

		default:
			break;
		}
	}
	
	private void showShare(String sharekUrl ,String shareContent) {
		 SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
				   {
                    SHARE_MEDIA.SMS,
					SHARE_MEDIA.SINA,
					SHARE_MEDIA.WEIXIN,
					SHARE_MEDIA.QQ, 
					SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE };
		
		// The title is passed as empty, so the share carries only the content and the image URL.
		showShareDialog("", shareContent, sharekUrl);
		
	}

}
