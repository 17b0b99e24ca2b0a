/*
 * Login form fragment. initView restores the saved account and password, starts a Baidu location
 * client, and registers an EventManager listener that stores location updates and starts WeChat
 * sign-in. Password login checks the input, RSA-encrypts the password and posts it through
 * MainBizImpl. WeChat login trades the authorization for an access token, fetches the profile and
 * posts it to account/thirdLogin. Replies arrive in onRequestSucesss: code 403 opens device
 * verification; otherwise the session is stored and MainActivity or the bind screen opens.
 * onDestroy undoes the registrations made in initView.
 */
package com.zenbevia.acaide.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.base.BaseServerFragment;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.MyLocationListener;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.RSAUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.VersionUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.ClearableEditText;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.analytics.MobclickAgent;
import com.umeng.qq.tencent.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class LoginFragment extends BaseServerFragment implements View.OnClickListener,View.OnFocusChangeListener {
	private ClearableEditText userNameEt;;
	private EditText passwordEt;
	private Button sumbmit;
	private TextView tvCodeLogin;
	private TextView refoundPwdTv;
	private CheckBox cbSeepsw;
	public static final String WX_AUTHOR_SUC = "wx_author_suc";
	public static final String EXIT_APP = "exit_app";
	/**
	 * Both the password and third-party requests use this one code, so onRequestSucesss tells
	 * replies apart only by the 403 case.
	 */
	private static final int LOGIN_SUCESS = 0;
	public LocationClient mLocationClient = null;
	private MyLocationListener myListener = new MyLocationListener();
	/**
	 * Stays null until the first location event arrives, and until then requests send a null
	 * loginCityCode.
	 */
	BDLocation	location;

	@Override
	public void initView() {
		// The "exit" extra finishes the host activity, but the rest of initView still runs.
		if (getActivity().getIntent().hasExtra("exit")){
			getActivity().finish();
		}

		mTencent=Tencent.createInstance("YOUR_QQ_APP_ID",getActivity());
		userNameEt = findView(R.id.userName);
		userNameEt.setType(1);
		String account = AbStrUtil.getNotNullStr(tools.getValue("useraccount"));
		String word = AbStrUtil.getNotNullStr(tools.getValue("password"));
		if(!AbStrUtil.isEmpty(account)){
	      // Saved accounts may contain spaces, which are stripped before display; for example "12
	      // 345" becomes "12345".
	      String account2 = account.replaceAll(" ","");
			userNameEt.setText(account2);
		}

		passwordEt = findView(R.id.password);
		if(!AbStrUtil.isEmpty(word)){
			passwordEt.setText(word);
			// Puts the cursor after the restored password.
			passwordEt.setSelection(word.length());
		}

		passwordEt.setOnFocusChangeListener(this);
		sumbmit = findView(R.id.sumbmit);
		sumbmit.setOnClickListener(this);
		tvCodeLogin = findView(R.id.tv_code_login);
		refoundPwdTv = findView(R.id.refound_pwd);
		refoundPwdTv.setOnClickListener(this);
		tvCodeLogin.setOnClickListener(this);

		cbSeepsw = findView(R.id.cb_seepsw);
		cbSeepsw.setOnClickListener(this);

		mLocationClient = new LocationClient(getActivity());
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);//需要返回地址
		mLocationClient.setLocOption(option);
		// Dispatches on the event tag: location events replace the stored location, and a WeChat
		// authorization starts the token exchange.
		onNotifyListener = (object, eventTag) -> {

            switch (eventTag) {
                case "onreciveloacation":
					location = (BDLocation) object;
                    break;
                case WX_AUTHOR_SUC:
                    BaseResp baseResp = (BaseResp) object;
                    try {
                        // The SDK response is converted to JSON through Gson so that WxUtils can
                        // build the token request parameters from it.
                        JSONObject jsonObject = new JSONObject(TaskUtils.gson.toJson(baseResp));
                        wxGet(WxUtils.getWxInfo(jsonObject),WebUrl.WX_SNS_URL + "/oauth2/access_token");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }

        };
		EventManager.getInstance().registerListener(onNotifyListener);
		mLocationClient.registerLocationListener(myListener);
		// Location callbacks go to myListener, which is registered before start so no early update
		// is missed.
		if (mLocationClient != null) {
			mLocationClient.start();
		}


		VersionUtils.isFisrtLogin(getActivity());
	}



	EventManager.OnNotifyListener onNotifyListener;
    String token;

    /**
     * 第三方登陆提交
     * @param response
     */
    private void sumbmitThirdLogin(JSONObject response,String appType,String accessToken) {
        // Saves the account field and the login type; appType is later passed to the bind screen.
        tools.putValue("useraccount", userNameEt.getPhoneText());
        this.appType=appType;
	    showUncacleBleProcessdialog();
        try {
            response.put("appType", appType);
            response.put("accessToken", accessToken);
            // Copies the profile's "nickname" into "nickName". getString throws if the key is
            // absent, and the catch below then only closes the progress dialog.
            response.put("nickName", response.getString("nickname"));
			response.put("loginCityCode", location == null ? null : location.getAdCode());
            // Kept so that setLoginResult can forward the full third-party payload to
            // ThirdLoginBindActivity when the server returns no account data.
            responsObj = response.toString();
            Log.d("stringResult","====="+appType);
            MainBizImpl.getInstance().onComomReq(this, LOGIN_SUCESS, response, "account/thirdLogin");
        } catch (Exception e) {
            e.printStackTrace();
            dismissdialog();
        }
    }

    String responsObj,appType;
    @Override
    public int getLayoutId() {
	    return R.layout.login_activity_login;
    }

    @SuppressWarnings("resource")
	@Override
    public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.sumbmit:
		    String username = userNameEt.getPhoneText();
	    	String password = passwordEt.getText().toString().trim();
		    if (checkLoginInfo(username, password)) {
		    	 // WebUrl.isControl picks which account-check endpoint the password login uses.
		    	 String requestUrl = WebUrl.isControl?"account/checkAccountByQcCenter":"account/checkAccountV2";
		        LoginRequest(requestUrl);
		    }
		    break;
	    case R.id.cb_seepsw:
	    	String text = this.passwordEt.getText().toString().trim();
			// Toggles between plain and masked text, and keeps the cursor at the end after each
			// switch.
			if (this.cbSeepsw.isChecked()) {
				this.passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				this.passwordEt.setSelection(text.length());
			} else {
				this.passwordEt
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				this.passwordEt.setSelection(text.length());
			}
			break;
	    case R.id.refound_pwd:
		    startActivity(new Intent(getActivity(), FindPasswordActivity.class));
		    break;

	    case R.id.tv_code_login:

		    StartActivity(CodeLoginActivity.class);
		    break;

	    default:
		    break;
	    }

    }

	private Tencent mTencent;

   /**
    * Runs the two WeChat HTTP steps. A URL containing "oauth2" is the token exchange: its reply
    * sets token and calls wxGet again with the userinfo URL. Any other URL is treated as the
    * profile reply and goes to sumbmitThirdLogin with that token. The token must therefore be
    * stored before the second request is sent.
    */
   private void wxGet(RequestParams params, final String url){
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				  // Posting through the button moves the JSON handling and the following calls
				  // onto the UI thread.
				  sumbmit.post(() -> {
					  if (url.contains("oauth2")){
						  try {
							 JSONObject jsonObject=new JSONObject(responseInfo.result.toString());
							 // getString throws if a key is missing, and the catch only prints the
							 // error, so the chain stops at that point.
							 token=jsonObject.getString("access_token");
							 String expires_in=jsonObject.getString("expires_in");
							 String openid=jsonObject.getString("openid");
							 wxGet(WxUtils.getWxUserinfo(jsonObject),WebUrl.WX_SNS_URL + "/userinfo");
						  } catch (JSONException e) {
							  e.printStackTrace();
						  }
					  }else {
						  try {
							 JSONObject jsonObject=new JSONObject(responseInfo.result.toString());
							  sumbmitThirdLogin(jsonObject, "WeChat",token);
						  } catch (JSONException e) {
							  e.printStackTrace();
						  }
					  }

				  });
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showMessage(msg.toString());
			}
		});
	}




	/**
	 * Needs a non-empty account and a trimmed password of 6 to 16 characters. Only the first
	 * failing rule shows a toast: "abc12" (5 characters) is rejected, while "abc123" passes.
	 */
	private boolean checkLoginInfo(String userName, String password) {
	    boolean flag = false;
	    if (userName.length() < 1) {
		    ToastUtil.showMessage("请输入账号");
		
	    }else if (AbStrUtil.isEmpty(password)) {
		    ToastUtil.showMessage("请输入密码");
	    } else if (password.length()<6) {
		    ToastUtil.showMessage("密码长度6-16位");
	    }else if(password.length()>16){
		    ToastUtil.showMessage("密码长度6-16位");
	    }else {
		    flag = true;
	    }
	    return flag;
    }

    private void LoginRequest(String url) {
	    showUncacleBleProcessdialog();
		JSONObject job = new JSONObject();
		try {
			job.put("userName", userNameEt.getPhoneText());
			// The password is trimmed before encryption, the same way it is validated and later
			// saved.
			job.put("passWord",  RSAUtil.getEncryptStr(passwordEt.getText().toString().trim()));
			job.put("loginCityCode", location == null ? null : location.getAdCode());
			MainBizImpl.getInstance().onComomReq(this, LOGIN_SUCESS, job,url);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Saves the account, password and token. A reply without a "data" object means the third-party
     * account is not bound yet, so the bind screen opens with the saved payload. Otherwise comId
     * other than 999 sets experience_with to 3, the user info is saved, and MainActivity replaces
     * this screen.
     */
    private void setLoginResult(JSONObject json) {
	    com.umeng.socialize.utils.Log.d("json", "login result received");
	    FragmentActivity activity = getActivity();
	    // FragmentActivity is always an Activity, so this is false only when the fragment is
	    // detached and getActivity returns null.
	    if (activity instanceof Activity) {
		    tools.putValue("useraccount", userNameEt.getPhoneText());
		    tools.putValue("password",passwordEt.getText().toString().trim());
		    // optString gives an empty string if the reply carries no token.
		    tools.putValue("token", json.optString("token"));
		    JSONObject jsonObject = json.optJSONObject("data");
		    if (jsonObject==null) {
			   Intent intent = new Intent(getActivity(),ThirdLoginBindActivity.class);
			   intent.putExtra("responsObj",responsObj);
			   intent.putExtra("appType",appType);
			    startActivity(intent);
		    }else {
			    if (jsonObject.optInt("comId") != 999) {
				    tools.putValue("experience_with", 3);
			    }
			    UserUtis.saveUserInfo(jsonObject);
			    Intent intent = new Intent(getActivity(), MainActivity.class);
			    tools.putValue( "secret_related_boolean", false);
			    startActivity(intent);
			    getActivity().finish();

		    }
	    }
    }


	/**
	 * Undoes the event and location registrations from initView before super.onDestroy, then drops
	 * the client reference.
	 */
	@Override
	public void onDestroy() {
		EventManager.getInstance().unRegisterListener(onNotifyListener);
		mLocationClient.unRegisterLocationListener(myListener);
		mLocationClient.disableAssistantLocation();
		mLocationClient.disableLocInForeground(true);
		mLocationClient.stop();
		mLocationClient = null;
		if(null != userNameEt){
			userNameEt.setFocusable(false);
			userNameEt=null;
		}
		super.onDestroy();
	}

	/**
	 * Code 403 is handled as a device change and sent to device verification; any other code
	 * counts as a successful login.
	 */
	@Override
    public void onRequestSucesss(int requestCode, JSONObject j) {
	    dismissdialog();
		if (requestCode ==403){
			 validationDeviceDifferent(j.optJSONObject("data"),getActivity());
		}else {
			// Records the sign-in with Umeng analytics on the UI thread, before the login result
			// is handled.
			sumbmit.post(() -> MobclickAgent.onProfileSignIn(userNameEt.getPhoneText()));
			setLoginResult(j);
		}

    }

	/**
	 * Static so that other screens can reuse it. It does nothing when context is null or the data
	 * has no userName; a null job throws inside the try and is only printed.
	 */
	public static void validationDeviceDifferent(JSONObject job,Context context)  {
		try {
			if (context!=null){
				if (!AbStrUtil.isEmpty(job.optString("userName"))){
					String phone = job.optString("userName");
					Intent intent = new Intent(context, MessageAuthenticationActivity.class);
					intent.putExtra("phone",phone);
					context.startActivity(intent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Errors that contain the SMS-recovery phrase open a dialog that leads to
	 * FindPasswordActivity; any other error becomes a toast.
	 */
	@Override
    public void onRequestErro(String erro) {
	    sumbmit.post(() -> {
            dismissdialog();
            if(erro.contains("短信验证找回")){
                DyUtils.showFirstDialog(getActivity(), erro, "取消", "现在就去", new FristDialog.ButtomClick() {
                    @Override
                    public void onRightLienster() {
                        StartActivity(FindPasswordActivity.class);
                        DyUtils.dismissDialog();
                    }
                    @Override
                    public void onLeftLienster() {
                        DyUtils.dismissDialog();
                    }
                });
            }else {
                ToastUtil.showMessage(erro);
            }
        });
    }

    /**
     * A failed request only closes the progress dialog, on the UI thread.
     */
    @Override
    public void onRequestFail(int requestCode) {
	    sumbmit.post(() -> dismissdialog());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

	    super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * The show-password checkbox is visible only while the password field has focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
	    switch (v.getId()) {
	    case R.id.password:
            cbSeepsw.setVisibility(hasFocus?View.VISIBLE:View.GONE);
		    break;
	    default:
		    break;
	    }
    }

}
