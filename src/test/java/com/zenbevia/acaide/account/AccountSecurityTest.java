/*
 * Drives the account-security screens end to end against the in-process backend. Each case logs in
 * through the launcher with AppRun.login and reaches BindListActivity via
 * AccountSteps.accountScreen. It then types and clicks like a user would. Outcomes are read from
 * the latest toast, the screen text, the stored token and rows of the backend's store.
 * Verification codes come from AccountSteps.code for the number the code button was just pressed
 * for.
 */
package com.zenbevia.acaide.account;

import android.app.Activity;
import android.widget.ListView;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.setting.ModifyPasswordActivity;
import com.zenbevia.acaide.main.shop.AgreementActivity;
import com.zenbevia.acaide.main.setting.UcSteps;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.gk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Account security: bound accounts, change password (and its terms page), change mobile, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    @Before
    public void backend() {
        // Each case starts from the seed. Without this, a password or mobile changed by an earlier
        // case would make the logins here fail.
        TestServer.fresh();
    }

    @Test
    public void changedPasswordIsWhatLoginAccepts() {
        BindListActivity account = AccountSteps.accountScreen(AppRun.login("13800000002", "123456"));
        AppRun.click(account, R.id.phoneLay);
        Activity modify = AccountSteps.nextOf(ModifyPasswordActivity.class);
        // The mobile is shown masked: 13800000002 keeps its first three and last four digits,
        // giving 138****0002.
        assertTrue(AppRun.screenText(modify).contains("138****0002"));
        AppRun.click(modify, R.id.agreement);
        // The terms page opens on top of the password screen; the test keeps driving modify, which
        // is still alive.
        assertTrue(AppRun.screenText(AccountSteps.nextOf(AgreementActivity.class)).contains("服务条款"));
        // The code must be requested before AccountSteps.code can return one for this number.
        AppRun.click(modify, R.id.btn_msg_code);
        AppRun.type(modify, R.id.edt_msg_code, AccountSteps.code("13800000002"));
        AppRun.type(modify, R.id.password, "secret88");
        AppRun.type(modify, R.id.password_comit, "secret88");
        AppRun.click(modify, R.id.sumbmit);
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // A successful change logs the user out, so the saved token is emptied.
        assertTrue(MyAppliaction.getConstantValue("token").isEmpty());
        Activity login = AccountSteps.nextOf(LoginAndRigisterActivity.class);
        AppRun.type(login, R.id.userName, "13800000002");
        AppRun.type(login, R.id.password, "123456");
        AppRun.click(login, R.id.sumbmit);
        // The old password being refused proves the backend stored the new one.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        AppRun.type(login, R.id.password, "secret88");
        AppRun.click(login, R.id.sumbmit);
        AccountSteps.nextOf(MainActivity.class);
    }

    @Test
    public void boundAccountsChangeMobileAndLogOut() {
        BindListActivity account = AccountSteps.accountScreen(AppRun.login("13800000001", "123456"));
        String text = AccountSteps.text(account);
        // Seeded user 13800000001 has WeChat bound and QQ unbound. The full text is the failure
        // message, so a mismatch shows what the screen held.
        assertTrue(text, text.contains("微信\n张明的微信\n已绑定") && text.contains("QQ\n马上绑定"));
        AppRun.click(account, R.id.switchPhone);
        Activity switchPhone = AccountSteps.nextOf(SwitchPhoneActivity.class);
        AppRun.type(switchPhone, R.id.userName, "13800000002");
        AppRun.click(switchPhone, R.id.btn_msg_code);
        AppRun.type(switchPhone, R.id.edt_msg_code, AccountSteps.code("13800000002"));
        AppRun.click(switchPhone, R.id.btn_comit);
        // 13800000002 is the seeded account used by the other cases, so taking it as a new mobile
        // is refused.
        assertEquals("该手机号已被其他账号使用", ShadowToast.getTextOfLatestToast());
        AppRun.type(switchPhone, R.id.userName, "13900000123");
        AppRun.click(switchPhone, R.id.btn_msg_code);
        AppRun.type(switchPhone, R.id.edt_msg_code, AccountSteps.code("13900000123"));
        AppRun.click(switchPhone, R.id.btn_comit);
        assertTrue(switchPhone.isFinishing());
        // Store row 1 of "users" is the account that logged in with 13800000001; its mobile must
        // now be the new number.
        assertEquals("13900000123", TestServer.store().byId("users", 1L).get("mobile"));
        // onResume is called by hand because no real resume happens here. It makes the account
        // screen reload and show the changed number.
        account.onResume();
        assertEquals("13900000123", ((android.widget.TextView) account.findViewById(R.id.userName)).getText().toString());
        AppRun.click(account, R.id.login_out);
        // Logging out asks for confirmation in a dialog first.
        UcSteps.clickInDialog("确定");
        assertTrue(MyAppliaction.getConstantValue("token").isEmpty());
        Activity login = AccountSteps.nextOf(LoginAndRigisterActivity.class);
        // The new mobile with the unchanged password must now log in.
        AppRun.type(login, R.id.userName, "13900000123");
        AppRun.type(login, R.id.password, "123456");
        AppRun.click(login, R.id.sumbmit);
        AccountSteps.nextOf(MainActivity.class);
    }

    @Test
    public void passwordChangesRightAfterMobileChange() {
        BindListActivity account = AccountSteps.accountScreen(AppRun.login("13800000002", "123456"));
        AppRun.click(account, R.id.switchPhone);
        Activity switchPhone = AccountSteps.nextOf(SwitchPhoneActivity.class);
        AppRun.type(switchPhone, R.id.userName, "13900004444");
        AppRun.click(switchPhone, R.id.btn_msg_code);
        AppRun.type(switchPhone, R.id.edt_msg_code, AccountSteps.code("13900004444"));
        AppRun.click(switchPhone, R.id.btn_comit);
        AppRun.click(account, R.id.phoneLay);
        Activity modify = AccountSteps.nextOf(ModifyPasswordActivity.class);
        AppRun.click(modify, R.id.btn_msg_code);
        // The code is read for the new number. The password change only passes if the code request
        // went to the changed mobile, not the one used at login.
        AppRun.type(modify, R.id.edt_msg_code, AccountSteps.code("13900004444"));
        AppRun.type(modify, R.id.password, "secret88");
        AppRun.type(modify, R.id.password_comit, "secret88");
        AppRun.click(modify, R.id.sumbmit);
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
