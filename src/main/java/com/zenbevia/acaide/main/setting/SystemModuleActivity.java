/*
 * Hosts a MyAcToolsFragment in the fl_content container, below the shared top bar.
 */
package com.zenbevia.acaide.main.setting;

import android.os.Bundle;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;

public class SystemModuleActivity extends BaseFragmentActivity {

    private MyAcToolsFragment fragment;
    CommonTopView commonTopView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_module_activity);
        commonTopView = findView(R.id.topView);
        commonTopView.init(this);
        fragment = new MyAcToolsFragment();
        // commitAllowingStateLoss does not throw if the activity has already saved its state. The
        // trade-off is that this transaction may be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();

    }
}
