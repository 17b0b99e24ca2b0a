/*
 * Reads the picture URLs and the starting URL from the launching intent and picks the index of the
 * first matching entry. A state pager adapter builds one ImageDetailFragment per URL, and the
 * counter text follows the page through the page listener plus one direct call after the start
 * page is set.
 */
package com.zenbevia.img;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.resource.HackyViewPager;
import com.zenbevia.resource.ImageDetailFragment;

/**
 * Full-screen viewer over the extra "urls" (String[]), opened at the entry equal to "nowImage".
 * Shows "n/total" and closes on a tap.
 */
public class ShowNetWorkImageActivity extends FragmentActivity {

    private String[] urls;
    private TextView indexTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_network_image_activity);
        urls = getIntent().getStringArrayExtra("urls");
        // A missing extra becomes an empty array, so the pager has no pages and showIndex leaves
        // the counter blank.
        if (urls == null) {
            urls = new String[0];
        }
        String now = getIntent().getStringExtra("nowImage");
        // Stays 0 when nowImage is null or not in the list; with urls {a, b, c} and nowImage b the
        // loop stops at 1 and the counter reads 2/3.
        int start = 0;
        for (int i = 0; i < urls.length; i++) {
            if (urls[i] != null && urls[i].equals(now)) {
                start = i;
                break;
            }
        }
        indexTv = findViewById(R.id.tv_show_image_index);
        HackyViewPager pager = findViewById(R.id.vp_show_image);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ImageDetailFragment.newInstance(urls[position]);
            }

            @Override
            public int getCount() {
                return urls.length;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        pager.setCurrentItem(start);
        // Setting page 0 on a fresh pager does not change the page, so no selection callback
        // arrives; this call fills the counter in every case.
        showIndex(start);
    }

    private void showIndex(int position) {
        indexTv.setText(urls.length == 0 ? "" : (position + 1) + "/" + urls.length);
    }
}
