/*
 * Runs an endlessly looping, auto-advancing image banner on a ViewPager, with a row of dot images
 * in a LinearLayout marking the current slide. startBanner fills the shared pagerList, using three
 * built-in drawables when the given list is empty, and builds one dot per slide. init then
 * attaches the dot listener and an adapter whose Integer.MAX_VALUE pages map back onto pagerList
 * by modulo. It also starts a Timer that advances the pager every 4000 ms on the UI thread. cacle
 * stops the timer and drops the pager reference, so init and refresh, which both dereference
 * mViewPager, must not be called after it.
 */
package com.zenbevia.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.vo.AdvEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerCircleUtils {

    /**
     * Adapter created in init; kept so that the timer-reset path and refresh can call
     * notifyDataSetChanged on it.
     */
    PagerAdapter mAdapter;

    /**
     * Slides shown by the banner. startBanner clears and refills this same list in place, so the
     * adapter, which reads it directly, sees the new content.
     */
    List<AdvEntity.ListBean> pagerList = new ArrayList<>();
    /**
     * Receives the href of type-1 slides when they are tapped.
     */
    BannerUtils.OnTypeLiseter liseter;
    /**
     * Drives auto-advance. It is replaced by each init or refresh and cancelled by cacle and
     * startBanner.
     */
    private Timer timer;
    private DisplayImageOptions squareoptions;
    /**
     * Dot container. The child at index i must be an ImageView for slide i, which startBanner
     * builds.
     */
    LinearLayout indicator;
    /**
     * One params object shared by every dot; resetIndicator sets 10 px side margins on it each
     * pass.
     */
    private LinearLayout.LayoutParams para2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    ViewPager mViewPager;
    Context context;

    public BannerCircleUtils(Context context, ViewPager mViewPager, BannerUtils.OnTypeLiseter liseter) {
        this.mViewPager = mViewPager;
        this.context = context;
        this.liseter = liseter;
    }

    public void setIndicator(LinearLayout indicator) {
        this.indicator = indicator;
    }

    /**
     * Stops auto-advance, then empties the pager and drops it. Once the timer is cancelled no
     * further ticks post page changes.
     */
    public void cacle() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mViewPager != null) {
            mViewPager.removeAllViews();
            mViewPager = null;
        }
    }

    /**
     * 刷新指示器选中状态
     *
     * @param position
     */
    void resetIndicator(int position) {
        // Reduces the virtual page position to a slide index by modulo. For example, position
        // 1073741824 with three slides lights dot 1. The indicator needs at least pagerList.size()
        // children, because an out-of-range getChildAt returns null.
        if (indicator != null) {
            for (int i = 0; i < pagerList.size(); i++) {
                ImageView imageView = (ImageView) indicator.getChildAt(i);
                imageView.setImageResource(R.drawable.indicator_normal);
                // Every dot is reset to normal with the shared margins, and then only the matching
                // one is switched to selected.
                para2.setMargins(10, 0, 10, 0);
                imageView.setLayoutParams(para2);
                if (i == position % pagerList.size()) {
                    imageView.setImageResource(R.drawable.indicator_select);
                }
            }
        }
    }

    /**
     * Wires the pager: dot updates on selection, page spacing and transformer, the looping
     * adapter, and a fresh 4000 ms auto-advance timer. Calling it again adds a second page
     * listener, because none is removed here.
     */
    public void init() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position is virtual and can run up to Integer.MAX_VALUE; resetIndicator maps
                // it onto a dot.
                resetIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        squareoptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.defult_img)
                .showImageForEmptyUri(R.drawable.defult_img)
                .showImageOnFail(R.drawable.defult_img).resetViewBeforeLoading(true)
                .cacheOnDisk(true).considerExifParams(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Sets a 40 px gap between pages. The offscreen limit keeps three pages on each side of
        // the current one instantiated.
        mViewPager.setPageMargin(40);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(true, new ScaleInTransformer());
        mViewPager.setAdapter(mAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key object for each page is the ImageView that instantiateItem returns.
                return view == object;
            }

            @Override
            public void startUpdate(ViewGroup container) {
                // Runs before each adapter update pass. If the pager sits at either end of the
                // virtual range, it jumps there without animation to the middle, so swiping back
                // from the start still has pages. The pager starts at item 0, so the first update
                // always recentres.
                super.startUpdate(container);
                ViewPager viewPager = (ViewPager) container;
                int position = viewPager.getCurrentItem();
                if (position == 0) {
                    position = getFirstItemPosition();
                } else if (position == getCount() - 1) {
                    position = getLastItemPosition();
                }
                try {
                    // Any exception from the jump is printed, and the pager keeps its current
                    // item.
                    viewPager.setCurrentItem(position, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are plain views added in instantiateItem, so removing the view is all the
                // cleanup needed.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView is created for each virtual position; pages are not recycled.
                ImageView view = new ImageView(context);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                // pagerList must be non-empty here, because with zero slides the modulo divides by
                // zero.
                final int newPosition = getRealPosition(position);
                final AdvEntity.ListBean advEntity = pagerList.get(newPosition);
                // A non-empty name is appended to a fixed download URL and loaded with a banner2
                // placeholder. Otherwise the slide is a local drawable, as with the defaults from
                // startBanner.
                if (!AbStrUtil.isEmpty(advEntity.getName())) {
                    ImageLoader.getInstance().displayImage("http://admin.example/banner/comm/download/" + advEntity.getName(), view, AbViewUtil.getOptions(R.drawable.banner2));
                } else {
                    view.setImageResource(advEntity.getDrawable());
                }
                container.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type-1 slides pass their href to the listener, even an empty one. Other
                        // types open WebMainActivity with the href as the "url" extra, and do
                        // nothing when the href is empty.
                        if (advEntity.getType() == 1) {
                            liseter.onOmliDetails(advEntity.getHref_url());
                        } else if (!AbStrUtil.isEmpty(advEntity.getHref_url())) {
                            Intent mIntent = new Intent(context, WebMainActivity.class);
                            mIntent.putExtra("url", advEntity.getHref_url());
                            context.startActivity(mIntent);
                        }

                    }
                });

                return view;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged rebuild every live page, so new
                // pagerList content shows at once.
                return POSITION_NONE;
            }

            @Override
            public int getCount() {
                // Virtual page count. getRealPosition maps each page back to a slide, which gives
                // an endless loop once startUpdate has recentred the pager.
                return Integer.MAX_VALUE;
            }

            private int getRealCount() {
                return pagerList.size();
            }

            private int getRealPosition(int position) {
                return position % getRealCount();
            }

            private int getFirstItemPosition() {
                // Takes the middle of the virtual range, rounded down to a multiple of the slide
                // count so that it shows slide 0. With 3 slides: 2147483647 / 3 = 715827882, / 2 =
                // 357913941, * 3 = 1073741823.
                return Integer.MAX_VALUE / getRealCount() / 2 * getRealCount() + 0;
            }

            private int getLastItemPosition() {
                // One below the first-item position, so it shows the last slide; with 3 slides,
                // 1073741822 is slide 2.
                return Integer.MAX_VALUE / getRealCount() / 2 * getRealCount() - 1;
            }

        });

        // This is true only when init runs again while a timer exists. That timer is cancelled,
        // and on the UI thread the pager is reset to item 0 and redrawn, provided the context is
        // an Activity.
        if (timer != null) {
            timer.cancel();
            if (mAdapter != null) {
                mViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        if (context != null && context instanceof Activity) {
                            mViewPager.setCurrentItem(0);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
        timer = new Timer();
        try {
            // The first tick runs at once (delay 0) and then every 4000 ms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ThreadPoolUtil.getInstant().execute(() -> {

                    });
                    // TimerTask runs on the timer's background thread; posting moves the page
                    // change onto the UI thread, where the ViewPager must be touched.
                    mViewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            // The pager advances only while the context is an Activity.
                            if (context != null && context instanceof Activity) {
                                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                            }
                        }
                    });
                }
            }, 0, 4000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds pages and restarts the 4000 ms auto-advance without recreating the adapter. It
     * clears every page change listener, including the dot listener that init added, and adds none
     * back.
     */
    public void refresh() {
        mViewPager.removeAllViews();
        mViewPager.clearAnimation();
        mViewPager.clearOnPageChangeListeners();
        mAdapter.notifyDataSetChanged();
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        if (context != null && context instanceof Activity) {
                            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                        }
                    }
                });
            }
        }, 0, 4000);
    }

    /**
     * Replaces the slides and rebuilds the dots after stopping any running timer. It neither
     * restarts the timer nor notifies the adapter, so a following init or refresh is what shows
     * the new slides and resumes auto-advance.
     */
    public void startBanner(List<AdvEntity.ListBean> list) {
        if (timer != null) {
            //关闭所有自定义的TimerTask线程
            timer.cancel();
        }
        // Refilled in place so that the adapter keeps reading the same list; list itself must not
        // be null.
        pagerList.clear();
        pagerList.addAll(list);
        // When no slides are supplied, three local drawables are used instead, the first of type 1
        // and all with empty hrefs, so the pager always has slides.
        if (pagerList == null || pagerList.size() == 0) {
            AdvEntity.ListBean enity = new AdvEntity.ListBean();
            enity.setDrawable(R.drawable.banner1);
            enity.setType(1);
            enity.setHref_url("");
            pagerList.add(enity);
            AdvEntity.ListBean enity2 = new AdvEntity.ListBean();
            enity2.setDrawable(R.drawable.banner2);
            enity2.setType(2);
            enity2.setHref_url("");
            pagerList.add(enity2);
            AdvEntity.ListBean enity3 = new AdvEntity.ListBean();
            enity3.setDrawable(R.drawable.banner3);
            enity3.setType(2);
            enity3.setHref_url("");
            pagerList.add(enity3);
        }
        // Builds one dot per slide, all in the normal state. setIndicator must be called first,
        // because indicator is used here without a check.
        indicator.removeAllViews();
        for (int i = 0; i < pagerList.size(); i++) {
            ImageView iv = new ImageView(context);
            iv.setImageResource(R.drawable.indicator_normal);
            indicator.addView(iv);
        }
    }
}
