package com.zenbevia.acaide.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.wxapi.WXEntryActivity;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.utils.EventManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * WeChat sign-in from the callback (no WeChat app here: its reply is sent through the SDK's own
 * channel), code exchange at the sign-in stand-in, account/thirdLogin, binding a phone to a new
 * WeChat user; QQ as far as its code goes. Also binding WeChat to a signed-in account from account security.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    @Before
    public void backend() throws Exception {
        TestServer.fresh();
        // Robolectric keeps the app's statics between tests: the event bus still holds the
        // listeners of earlier tests' screens, which a device would have destroyed
        Field listeners = EventManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(EventManager.getInstance())).clear();
    }

    /** The WeChat app answers an authorisation with this code: its reply reaches WXEntryActivity. */
    static void weChatAuthorises(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "diandi_wx_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Application app = RuntimeEnvironment.getApplication();
        Intent[] sent = new Intent[1];
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }

            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }

            @Override
            public void startActivity(Intent intent, Bundle options) {
                sent[0] = intent;
            }
        };
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        args.bundle = bundle;
        MMessageActV2.send(weChat, args);
        // the SDK sends it straight or through a PendingIntent
        Activity entry = sent[0] != null ? AppRun.open(sent[0]) : AccountSteps.nextOf(WXEntryActivity.class);
        assertTrue(entry.isFinishing());
        AppRun.settle();
    }

    @Test
    public void boundWeChatSignsIn() {
        Activity login = AccountSteps.loginScreen();
        AppRun.click(login, R.id.wx_login_btn);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        AppRun.click(login, R.id.qq_login_btn);
        assertEquals("您还未安装QQ客户端", ShadowToast.getTextOfLatestToast());
        weChatAuthorises("wx-auth-zhangming");
        AccountSteps.nextOf(MainActivity.class);
        assertEquals("1", MyAppliaction.getConstantValue("user_id"));
    }

    @Test
    public void newWeChatUserBindsAPhoneAccount() {
        Activity login = AccountSteps.loginScreen();
        weChatAuthorises("wx-auth-newcomer");
        Activity bind = AccountSteps.nextOf(ThirdLoginBindActivity.class);
        AppRun.type(bind, R.id.mobile, "13800000003");
        AppRun.click(bind, R.id.btn_msg_code);
        String code = AccountSteps.code("13800000003");
        assertEquals(View.GONE, bind.findViewById(R.id.linlayou_3).getVisibility()); // registered: no password
        AppRun.type(bind, R.id.edt_msg_code, code);
        AppRun.click(bind, R.id.sumbmit);
        AccountSteps.nextOf(MainActivity.class);
        assertEquals("3", MyAppliaction.getConstantValue("user_id"));
        Map<String, Object> bound = TestServer.store().first("thirdAccounts", "openId", "o_wx_newcomer");
        assertEquals("3", String.valueOf(bound.get("userId")));
        // a code the sign-in service does not know signs no one in
        int sessions = TestServer.store().table("sessions").size();
        weChatAuthorises("wx-auth-forged");
        assertEquals(sessions, TestServer.store().table("sessions").size());
        assertEquals(null, AppRun.next());
    }

    @Test
    public void signedInUserBindsWeChat() {
        BindListActivity account = AccountSteps.accountScreen(AccountSteps.loginAs("13800000002", "123456"));
        assertTrue(AccountSteps.text(account).contains("微信\n马上绑定"));
        weChatAuthorises("wx-auth-newcomer");
        assertEquals("微信绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AccountSteps.text(account).contains("微信\n微信新朋友\n已绑定"));
        assertEquals("2", String.valueOf(TestServer.store().first("thirdAccounts", "openId", "o_wx_newcomer").get("userId")));
    }
}
