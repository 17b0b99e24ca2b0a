/*
 * Full-screen pager that shows a set of images, taken either from URL strings or from drawable
 * resource ids depending on an intent extra. onCreate reads the extras, builds an
 * ImagePagerAdapter that creates one ImageDetailFragment per page, and keeps a "current / total"
 * indicator in step with page changes. The current page is saved in the instance state and, after
 * recreation, restored in place of the intent's starting index.
 */
package com.zenbevia.resource;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.LocationUtils;

public class ImagePagerActivity extends FragmentActivity {

    /**
     * Bundle key for the page index written in onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_POSITION = "STATE_POSITION";

    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";

    private int pagerPosition;
    private TextView indicator;
    /**
     * 加载类型：1 网络url，2 本地资源图片
     */
    public final static String EXTRA_IMAGE_LOAD_TYPE = "extra.image.load.type";
    public final static String EXTRA_IMAGE_NATIVE_RES = "extra.image.native.res";
    /**
     * Values for EXTRA_IMAGE_LOAD_TYPE; only IMAGE_LOAD_TYPE_NATIVE_RES selects the int[] extra,
     * and any other value falls back to the URL array.
     */
    public final static int IMAGE_LOAD_TYPE_NET = 1;
    public final static int IMAGE_LOAD_TYPE_NATIVE_RES = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_detail_pager);
        LocationUtils.setStatusBar(this, false, true);
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        String[] urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        int[] nativeRes = getIntent().getIntArrayExtra(EXTRA_IMAGE_NATIVE_RES);
        // A missing load type defaults to URLs, so callers that pass only EXTRA_IMAGE_URLS, such
        // as imageBrower in MySupervisorActivity, need not set it.
        int loadType = getIntent().getIntExtra(EXTRA_IMAGE_LOAD_TYPE, IMAGE_LOAD_TYPE_NET);
        mPager = findViewById(R.id.pager);
        if (loadType == IMAGE_LOAD_TYPE_NATIVE_RES) {
            ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), nativeRes);
            mPager.setAdapter(mAdapter);
        } else {
            ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
            mPager.setAdapter(mAdapter);
        }
        indicator = findViewById(R.id.indicator);

        // The initial text uses page 1 of the adapter's count, e.g. arguments 1 and 3 for three
        // URLs; with no images the count is 0.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        // 更新下标
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Positions are zero-based, so the second page (arg0 = 1) is shown as 2 of the
                // total.
                CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter().getCount());
                indicator.setText(text);
            }

        });
        // A restored position takes precedence over EXTRA_IMAGE_INDEX, so a recreated activity
        // returns to the page the user was on.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        mPager.setCurrentItem(pagerPosition);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    private HackyViewPager mPager;

    /**
     * Serves pages from whichever array its constructor received; type records which one, and
     * FragmentStatePagerAdapter may destroy fragments and request them again through getItem as
     * pages scroll.
     */
    public class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public String[] fileList;
        public int[] ress;
        int type = IMAGE_LOAD_TYPE_NET;

        public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
            super(fm);
            this.fileList = fileList;
        }

        public ImagePagerAdapter(FragmentManager fm, int[] ress) {
            super(fm);
            type = IMAGE_LOAD_TYPE_NATIVE_RES;
            this.ress = ress;
        }

        @Override
        public int getCount() {
            if (type == IMAGE_LOAD_TYPE_NET) {
                // A null array, e.g. when the chosen extra was absent, yields zero pages instead
                // of a NullPointerException.
                return fileList != null ? fileList.length : 0;
            } else {
                return ress != null ? ress.length : 0;
            }
        }

        @Override
        public Fragment getItem(int position) {
            ImageDetailFragment fragment = null;
            if (type == IMAGE_LOAD_TYPE_NET) {
                // position comes from the pager and stays below getCount(), so the array index is
                // in range.
                String url = fileList[position];
                fragment = ImageDetailFragment.newInstance(url);
            } else {
                int res = ress[position];
                fragment = ImageDetailFragment.newInstance(res);
            }
            return fragment;
        }
    }
}
