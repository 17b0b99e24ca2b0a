/*
 * Hosts two tab pages in a ViewPager, a control-center fragment at index 0 and a treatment-units
 * fragment at index 1, and keeps a radio group in step with the pager in both directions. onCreate
 * must run initView before initData, because the listeners are wired first and the fragment list
 * that onActivityResult reads is built second. The grade, category and type filter lists are held
 * here and sent to the filter screen under request code 3. When that screen returns OK, the lists
 * are replaced and forwarded to the index 1 fragment. A server check decides whether the top bar
 * gets a right-side report action.
 */
package com.zenbevia.acaide.sensory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.sensory.fragment.ControlCenterFragment;
import com.zenbevia.acaide.sensory.fragment.TreatmentUnitsFragment;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.adapter.SurroundFragemtsAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.view.ScreenAdrssActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrganizationFilesActivity extends BaseFragmentActivity implements View.OnClickListener, RequestInterface {
    private List<Fragment> listfragment;

    RadioGroup mRadioGroup;
    RadioButton btnControlCenter;
    RadioButton btnTreatmentUnits;

    ViewPager viewPager;

    CommonTopView commontopview;
    SurroundFragemtsAdapter myadapter;

    private static int SUCCES = 0x110;
    /**
     * Set by any click on the treatment-units button and cleared when control center is checked,
     * so only a later click on that button opens the filter screen.
     */
    private  boolean isStart =false;

    /**
     * These start empty and are replaced wholesale by the lists the filter screen returns, so the
     * next filter launch carries the last choice.
     */
    List<String> gradeList; //分级
    List<String> categoryList;//类别
    List<String> comTypeList;//种类


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organizattion_file_activity);
        initView();
        initData();
    }


    public void initView() {
        gradeList=new ArrayList<>();
        categoryList=new ArrayList<>();
        comTypeList=new ArrayList<>();

        viewPager = findView(R.id.viewpager);

        mRadioGroup = findView(R.id.rg_type);
        commontopview = findView(R.id.commontopview);

        btnControlCenter = findView(R.id.btn_control_center);
        btnTreatmentUnits = findView(R.id.btn_treatment_units);

        findView(R.id.et_search).setOnClickListener(this);

        commontopview.setTitle("感控同行");

        commontopview.init(this);

        // Checked ids map to pager indexes 0 and 1; checking control center also resets isStart.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.btn_control_center:
                    viewPager.setCurrentItem(0);
                    isStart=false;
                    break;
                case R.id.btn_treatment_units:
                    viewPager.setCurrentItem(1);
                    break;
            }
        });
        // The RadioButton toggles before this listener runs, so isChecked is already true on the
        // first tap. Example: starting on control center, tap 1 only switches pages and sets
        // isStart, and tap 2 launches the filter screen.
        btnTreatmentUnits.setOnClickListener(v -> {
            // 已选中时再次点击才打开筛选页
            if(btnTreatmentUnits.isChecked()&&isStart){
                Intent intent =new Intent(OrganizationFilesActivity.this, ScreenAdrssActivity.class);
                Bundle bundle =new Bundle();
                bundle.putSerializable("gradeList", (Serializable) gradeList);
                bundle.putSerializable("categoryList", (Serializable) categoryList);
                bundle.putSerializable("comTypeList", (Serializable) comTypeList);

                intent.putExtras(bundle);
                startActivityForResult(intent,3);
            }
            isStart=true;
        });
        // The reply arrives in onRequestSucesss, which receives the SUCCES code but does not check
        // it.
        SensoryServer.findQcCenter(SUCCES,this,"report/checkHasQcCenterReport");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 matches the launch in the treatment-units click handler; cancelled or
        // extra-less results leave the current lists as they were.
        if(requestCode==3&&resultCode==RESULT_OK&& data.getExtras()!=null){
           Bundle bundle= data.getExtras();
           gradeList=(List<String>)bundle.getSerializable("gradeList");
           categoryList=(List<String>)bundle.getSerializable("categoryList");
           comTypeList=(List<String>)bundle.getSerializable("comTypeList");
           // Index 1 is the TreatmentUnitsFragment added in initData, so the filter result reaches
           // that page with the original request and result codes.
           listfragment.get(1).onActivityResult(requestCode, resultCode, data);
        }
    }

    public void initData() {
        listfragment = new ArrayList<>();

        listfragment.add(new ControlCenterFragment());
        listfragment.add(new TreatmentUnitsFragment());

        myadapter = new SurroundFragemtsAdapter(getSupportFragmentManager(), listfragment);

        viewPager = findView(R.id.viewpager);
        // Keeps the radio buttons in step when the user swipes instead of tapping.
        viewPager.addOnPageChangeListener(new PageChangeListener());
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(myadapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        // The submit case opens the organization report URL in WebMainActivity through the "url"
        // extra; et_search opens the search screen.
        switch (v.getId()) {
            case R.id.submit:
                String url = WebUrl.ORGANIZATION_REPORT;
                Intent intent = new Intent(this, WebMainActivity.class);
                intent.putExtra("url", url);
                this.startActivity(intent);
                break;
            case R.id.et_search:
                StartActivity(this, SearchActivity.class);
                break;
        }
    }


    /**
     * 页面切换时同步按钮选中状态的监听
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Both buttons are set explicitly so the checked state matches the page reached by
            // swiping.
            switch (position) {
                case 0:
                    btnControlCenter.setChecked(true);
                    btnTreatmentUnits.setChecked(false);
                    break;
                case 1:
                    btnTreatmentUnits.setChecked(true);
                    btnControlCenter.setChecked(false);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        // A missing data object counts as 0, and optInt also gives 0 when count is absent.
        // Example: {"data":{"count":2}} adds the report action, while {"data":{}} leaves the top
        // bar unchanged.
        int count = jsonObject.optJSONObject("data") == null ? 0 : jsonObject.optJSONObject("data").optInt("count");
        if (count > 0) {
            commontopview.setRigtext("组织报告");
            commontopview.onRightClick(this, this);
        }
    }

    @Override
    public void onRequestErro(String message) {

    }

    @Override
    public void onRequestFail(int code) {

    }
}
