/*
 * Sets the message layout and status bar, then places a new MessageMainFragment in content_fl.
 */
package com.zenbevia.acaide.message;

import android.os.Bundle;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.LocationUtils;

public class MessageMainActivity extends BaseFragmentActivity {


    MessageMainFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_main_activity);
        LocationUtils.setStatusBar(this, false, false);
        fragment = new MessageMainFragment();
        // commitAllowingStateLoss commits even after state was saved, at the cost of the change
        // being lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_fl, fragment).
                commitAllowingStateLoss();
    }


}
