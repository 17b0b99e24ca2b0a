/*
 * Runs an endlessly looping, auto-advancing image banner of BannerVo.DataBean slides on a
 * ViewPager, with a row of dot images. It also declares the OnTypeLiseter callback that both
 * banner classes use. startBanner stops the timer, refills the shared pagerList (with built-in
 * drawables when the list is empty), notifies the adapter and rebuilds the dots. When there are
 * two or more slides, startBanner restarts a 4000 ms timer. init attaches the dot listener and an
 * adapter with Integer.MAX_VALUE pages mapped onto pagerList by modulo, and starts its own timer.
 * Tapping a slide either opens ReportWebViewDemo or passes a URL to the listener, depending on its
 * ad type.
 */
package com.zenbevia.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.BannerVo;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerUtils {

    PagerAdapter mAdapter;

    /**
     * The slide list shared with the adapter; startBanner clears and refills it in place.
     */
    List<BannerVo.DataBean> pagerList = new ArrayList<>();
    OnTypeLiseter liseter;
    private Timer timer;
    /**
     * The current periodic task, kept so that cacle and startBanner can cancel it along with the
     * timer.
     */
    TimerTask timerTask;
    private DisplayImageOptions squareoptions;
    LinearLayout indicator;
    /**
     * One params object shared by every dot; resetIndicator sets 10 px side margins on it.
     */
    private LinearLayout.LayoutParams para2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


    ViewPager mViewPager;
    Context context;

    public BannerUtils(Context context, ViewPager mViewPager, OnTypeLiseter liseter) {
        this.mViewPager = mViewPager;
        this.context = context;
        this.liseter = liseter;
    }

    public void setIndicator(LinearLayout indicator) {
        this.indicator = indicator;
    }

    void resetIndicator(int position) {
        // The size guard keeps the modulo below from dividing by zero when there are no slides.
        // For example, position 1073741824 with three slides lights dot 1.
        if (indicator != null && pagerList.size() > 0) {
            for (int i = 0; i < pagerList.size(); i++) {
                // The indicator must hold a dot for each slide, as startBanner builds.
                ImageView imageView = (ImageView) indicator.getChildAt(i);
                imageView.setImageResource(R.drawable.indicator_normal);
                para2.setMargins(10, 0, 10, 0);
                imageView.setLayoutParams(para2);

                if (i == position % pagerList.size()) {
                    imageView.setImageResource(R.drawable.indicator_select);
                }
            }
        }
    }

    /**
     * Wires the pager once: dot updates on selection, a 40 px page gap, three offscreen pages on
     * each side, the transformer and the looping adapter. It then restarts auto-advance regardless
     * of how many slides there are.
     */
    public void init() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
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
        mViewPager.setPageMargin(40);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(true, new ScaleInTransformer());
        mViewPager.setAdapter(mAdapter = new PagerAdapter() {
            @Override
            public void startUpdate(ViewGroup container) {
                super.startUpdate(container);

            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are plain views added in instantiateItem, so removing the view is all the
                // cleanup needed.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView is created per virtual position. pagerList must be non-empty,
                // because getRealPosition divides by its size.
                ImageView view = new ImageView(context);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                final int newPosition = getRealPosition(position);
                final BannerVo.DataBean advEntity = pagerList.get(newPosition);
                // The image source is chosen in order: fileId, then advertisingImages, each
                // appended to WebUrl.FULL_PIC. Otherwise the slide uses its local drawable.
                if (!AbStrUtil.isEmpty(advEntity.getFileId())) {
                    ImageLoader.getInstance().displayImage(WebUrl.FULL_PIC+advEntity.getFileId(), view, AbViewUtil.getOptions(R.drawable.banner2));
                } else if (!AbStrUtil.isEmpty(advEntity.getAdvertisingImages())) {
                    ImageLoader.getInstance().displayImage(WebUrl.FULL_PIC+advEntity.getAdvertisingImages(), view, AbViewUtil.getOptions(R.drawable.banner2));
                } else {
                    view.setImageResource(advEntity.getDrawable());
                }
                container.addView(view);
                // Tap rules are checked in order. adType 2 with an outside URL opens that URL in
                // ReportWebViewDemo. adType 3, or type 1, passes the outside URL, possibly empty,
                // to the listener. Anything else opens hrefUrl only when it is non-empty.
                view.setOnClickListener(v -> {
                    if (advEntity.getAdType() == 2 && !AbStrUtil.isEmpty(advEntity.getOutsideUrl())) {
                        StartIntent(advEntity.getOutsideUrl());
                    } else if (advEntity.getAdType() == 3 || advEntity.getType() == 1) {
                        liseter.onOmliDetails(advEntity.getOutsideUrl());
                    } else {
                        if (!AbStrUtil.isEmpty(advEntity.getHrefUrl())) {
                            StartIntent(advEntity.getHrefUrl());
                        }
                    }
                });
                return view;
            }


            @Override
            public boolean isViewFromObject(View view, Object o) {
                // The key object for each page is the ImageView that instantiateItem returns.
                return view == o;
            }

            @Override
            public int getCount() {
                // Virtual page count; pages map back onto slides by modulo, so the banner loops.
                return Integer.MAX_VALUE;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged rebuild every live page.
                return POSITION_NONE;
            }

            private int getRealCount() {
                return pagerList.size();
            }

            private int getRealPosition(int position) {
                return position % getRealCount();
            }

            private int getFirstItemPosition() {
                return Integer.MAX_VALUE / getRealCount() / 2 * getRealCount() + 0;
            }

            private int getLastItemPosition() {
                return Integer.MAX_VALUE / getRealCount() / 2 * getRealCount() - 1;
            }


        });
        // Any earlier timer is cancelled before resetTimer replaces it, so init leaves no second
        // timer running beside the one it starts.
        try {
            if (timer != null) {
                //关闭所有自定义的TimerTask线程
                timer.cancel();
            }
            resetTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens ReportWebViewDemo with the URL and a fixed "title" extra.
     */
    public void StartIntent(String url) {
        Intent mIntent = new Intent(context, ReportWebViewDemo.class);
        mIntent.putExtra("url", url);
        mIntent.putExtra("title", "title");
        context.startActivity(mIntent);
    }

    /**
     * 正常轮播
     */
    private void resetTimer() {
        // A new Timer is created on each call. The task fires at once and then every 4000 ms,
        // posting the page change to the UI thread.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    mViewPager.post(() -> {
                        // If cacle has already nulled the pager, the post call throws and the
                        // catch below prints it. This check covers a post that was queued just
                        // before.
                        if (mViewPager != null) {
                            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timer.schedule(timerTask, 0, 4000);
    }


    /**
     * Cancels the task, purges it from the timer queue and stops the timer, then empties the pager
     * and drops it. timerTask is expected to be non-null whenever timer is, which both resetTimer
     * and refresh ensure.
     */
    public void cacle() {
        if (timer != null) {
            timerTask.cancel();
            timer.purge();
            timer.cancel();
            timerTask = null;
            timer = null;
        }
        if (mViewPager != null) {
            mViewPager.removeAllViews();
            mViewPager = null;
        }
    }

    /**
     * Rebuilds all pages and replaces every page listener with a fresh dot listener. It then
     * restarts auto-advance at a 5000 ms period, rather than the 4000 ms used by resetTimer.
     */
    public void refresh() {
        mViewPager.removeAllViews();
        mViewPager.clearAnimation();
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                resetIndicator(position);
            }
        });
        mAdapter.notifyDataSetChanged();
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The task is stored in timerTask so that cacle and startBanner can cancel it.
        timer.schedule(timerTask = new TimerTask() {
            @Override
            public void run() {
                mViewPager.post(() -> mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1));
            }
        }, 0, 5000);
    }

    /**
     * Replaces the slides, rebuilds the dots and restarts auto-advance. type is read only when
     * list is empty, and in that case it must be non-null.
     */
    public void startBanner(List<BannerVo.DataBean> list, String type) {
        // The timer and task are fully stopped before the slides change, so no tick advances the
        // pager mid-refill.
        if (timer != null) {
            //关闭所有自定义的TimerTask线程
            timer.cancel();
            timer.purge();
            timer = null;
            timerTask.cancel();
            timerTask = null;
        }
        // Refilled in place so that the adapter keeps reading the same list; list itself must not
        // be null.
        pagerList.clear();
        pagerList.addAll(list);
        if (pagerList == null || pagerList.size() == 0) {
            // The "sensory_contol" type gets two shandong drawables as defaults. Any other type
            // gets banner1 and banner2, plus banner3 unless WebUrl.isDayz is set. All defaults
            // have an empty hrefUrl.
            if (type.equals("sensory_contol")) {
                BannerVo.DataBean enity = new BannerVo.DataBean();
                enity.setDrawable(R.drawable.shandong_banner_1);
                enity.setHrefUrl("");
                pagerList.add(enity);
                BannerVo.DataBean enity2 = new BannerVo.DataBean();
                enity2.setDrawable(R.drawable.shandong_banner_2);
                enity2.setHrefUrl("");
                pagerList.add(enity2);
                if ("yunnangk".equals("xiangshangk") || "yunnangk".equals("longyungk")) {
                    BannerVo.DataBean enity3 = new BannerVo.DataBean();
                    enity3.setDrawable(R.drawable.shandong_banner_3);
                    enity3.setHrefUrl("");
                    pagerList.add(enity3);
                }
            } else {
                BannerVo.DataBean enity = new BannerVo.DataBean();
                enity.setDrawable(R.drawable.banner1);
                enity.setHrefUrl("");
                pagerList.add(enity);
                BannerVo.DataBean enity2 = new BannerVo.DataBean();
                enity2.setDrawable(R.drawable.banner2);
                enity2.setHrefUrl("");
                pagerList.add(enity2);
                BannerVo.DataBean enity3 = new BannerVo.DataBean();
                enity3.setDrawable(R.drawable.banner3);
                enity3.setHrefUrl("");
                if (!WebUrl.isDayz) {
                    pagerList.add(enity3);
                }
            }

        }
        // The adapter exists only after init. When it does, all live pages are rebuilt from the
        // new list.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Builds one dot per slide, all normal; setIndicator must be called first.
        indicator.removeAllViews();
        for (int i = 0; i < pagerList.size(); i++) {
            ImageView iv = new ImageView(context);
            iv.setImageResource(R.drawable.indicator_normal);
            indicator.addView(iv);
        }
        // A single slide gets no auto-advance from here; two or more start the 4000 ms timer.
        if (pagerList.size() > 1) {
            resetTimer();
        }
    }


    /**
     * Callback for slides that open in-app details. It receives the slide's URL, which may be
     * empty.
     */
    public interface OnTypeLiseter {
        public void onOmliDetails(String url);
    }
}
