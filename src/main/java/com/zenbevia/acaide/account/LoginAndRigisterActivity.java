/*
 * Hosts the account screen. onCreate inflates the layout and puts a single LoginFragment in a
 * ViewPager. It sizes the header image, asks for fine location on API 23 and above, and then
 * blanks two saved preference strings. The permission request goes through PermissionAspect: a
 * static join point for initPermission is built once when the class loads, and each call hands
 * that join point, with this activity, to the aspect's around advice. One onClick handles back,
 * register, QQ, WeChat and the phone number; onDestroy empties the pager and the fragment list.
 */
package com.zenbevia.acaide.account;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbevia.adapter.SurroundFragemtsAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.view.AbViewUtil;

import java.util.ArrayList;
import java.util.List;

import me.baron.gpermission.Permission;
import me.baron.gpermission.PermissionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 登录 注册
 */

public class LoginAndRigisterActivity extends BaseFragmentActivity implements View.OnClickListener {
	// join point of initPermission, routed through the permission aspect
	private static JoinPoint.StaticPart initPermissionPart = null;
	/**
	 * Backing list for the pager adapter; only the login page is added to it.
	 */
	private List<Fragment> listfragment;
	private ViewPager viewPager;
	private MyfragementAdapter myadapter;
	/**
	 * getPageTitle indexes this array by page position, so it needs at least as many entries as
	 * listfragment has fragments.
	 */
	String[] tabTitle = { "登录", "注册" };
	private TextView telTv;
	ImageView login_head;
	TextView tvBack;

	static {
		// The static part has to exist before any instance can call initPermission, so it is built
		// in the class initializer and shared by every instance.
		makeInitPermissionPart();
	}

	private static void makeInitPermissionPart() {
		Factory factory = new Factory("LoginAndRigisterActivity.java", LoginAndRigisterActivity.class);
		// Records a method-execution join point for the no-argument void initPermission of this
		// class, which the aspect receives when the method runs.
		initPermissionPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "initPermission", "com.zenbevia.acaide.account.LoginAndRigisterActivity", "", "", "", "void"), 64);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login_and_regis);
		LocationUtils.setStatusBar(this,false,false);
		intview();

		// Runtime permission prompts exist only from API 23; on older devices the manifest grant
		// applies and no request is made.
		if (android.os.Build.VERSION.SDK_INT >= 23) {
			initPermission();
		}

		// Runs whether or not the permission is granted, so these two entries are reset every time
		// the screen is created.
		setSaveAreaAndDepart();
	}

	@Permission(permissions = { Manifest.permission.ACCESS_FINE_LOCATION}, rationales = R.string.string_message_rationale, rejects = R.string.string_message_reject)
	private void initPermission() {
		// Binds the shared static part to this activity, passed as both the executing object and
		// the target.
		JoinPoint point = Factory.makeJP(initPermissionPart, this, this);
		PermissionAspect aspect = PermissionAspect.aspectOf();
		Object[] args = { this, point };
		// The closure carries the activity and the join point, so the aspect's around advice can
		// check or request the permission before proceeding into the method body.
		aspect.aroundJoinPoint(new LoginPermissionClosure(args).linkClosureAndJoinPoint(69648));
	}

	// the permission request itself is done by the aspect; the body has nothing to do
	static final void initPermissionBody(LoginAndRigisterActivity activity, JoinPoint point) {
	}

	private void setSaveAreaAndDepart() {
		// Overwrites the value with an empty string rather than removing the key.
		SharedPreferencesUtil.saveString(mcontext,"new_depart_data","");
		SharedPreferencesUtil.saveString(mcontext, "area_chache", "");
	}

	private void intview() {
		listfragment = new ArrayList<>();

		listfragment.add(new LoginFragment());
		viewPager = findViewById(R.id.viewpager);

		tvBack = findView(R.id.tv_back);

		myadapter = new MyfragementAdapter(getSupportFragmentManager(), listfragment);
		viewPager.setAdapter(myadapter);

	
		findView(R.id.tv_rigist).setOnClickListener(this);

		telTv = findView(R.id.telTv);
		telTv.setOnClickListener(this);

		findView(R.id.qq_login_btn).setOnClickListener(this);
		findView(R.id.wx_login_btn).setOnClickListener(this);

		tvBack.setOnClickListener(this);

		login_head = findViewById(R.id.login_head);
		// The initial MATCH_PARENT size is replaced right away by the device width and a derived
		// height.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.width = AbViewUtil.getDeviceWH(mcontext)[0];
		// Keeps a 2.1:1 aspect ratio. For example, a 1080 px wide screen gives 1080 / 2.1 =
		// 514.28, truncated to 514 px.
		params.height = (int) (params.width / 2.1);
		login_head.setLayoutParams(params);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_rigist:
			StartActivity(this,MyRegisterActivity.class);
			break;
		case R.id.qq_login_btn:
			onTencentLogin();
			break;
		case R.id.wx_login_btn:
			wxLogin();
			break;
		case R.id.telTv:
			// Read at click time and captured as final so the dialog callback dials the number
			// that is shown now.
			final String phone = telTv.getText().toString();
			showFirstDialog(this, "拨打电话？", phone, "取消", "拨打", new FristDialog.ButtomClick() {

				@Override
				public void onRightLienster() {
					// ACTION_CALL places the call directly instead of opening the dialer, so it
					// depends on the phone-call permission being held.
					CommonUtils.callServiceTell(LoginAndRigisterActivity.this.mcontext, phone, "android.intent.action.CALL");
					fristDialog.dismiss();
				}

				@Override
				public void onLeftLienster() {
					fristDialog.dismiss();
				}
			});

			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Pager views are detached before the fields are nulled, and super.onDestroy runs last,
		// after this screen's own teardown.
		viewPager.removeAllViews();
		viewPager = null;
		listfragment.clear();
		listfragment = null;
		super.onDestroy();
	}

	private class MyfragementAdapter extends SurroundFragemtsAdapter {
		public MyfragementAdapter(FragmentManager fm, List<Fragment> listfragment) {
			super(fm, listfragment);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Supplies the tab label for each page position from tabTitle.
			return tabTitle[position];
		}
	}
}
