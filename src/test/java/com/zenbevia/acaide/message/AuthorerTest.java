package com.zenbevia.acaide.message;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import backend.Api;
import backend.Store;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.account.AccountSteps;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.vo.MessageDetailListVo.DataBean.MsgDataBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Join requests on the older review screens: approve a request on AuthorerActivity, then AuthouerDetailActivity lists the uncertified users it asks for (isAuth 0, postId 1). */
@RunWith(RobolectricTestRunner.class)
public class AuthorerTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void approvingCertifiesTheUserAndListsTheHospitalsPendingUsers() {
        Store store = TestServer.store();
        store.insert("users", Api.map("mobile", "13800000005", "cnName", "钱芳", "comId", 1, "isAuth", 0, "postId", 1, "avatar", ""));
        store.insert("users", Api.map("mobile", "13800000006", "cnName", "周杰", "comId", 999, "isAuth", 0, "postId", 1, "avatar", ""));
        Activity main = AppRun.login("13800000001", "123456");
        // nothing in the app starts it: the "data" extra as the message list parses the AUTH_001 message about 赵敏
        MsgDataBean data = TaskUtils.gson.fromJson(TaskUtils.gson.toJson(store.byId("messages", 1002L).get("msgData")),
                MsgDataBean.class);
        Activity review = AppRun.open(new Intent(main, AuthorerActivity.class).putExtra("data", data));
        String shown = AccountSteps.text(review);
        assertTrue(shown, shown.contains("赵敏\n") && shown.contains("护师\n13800000004\n") && shown.contains("女\n拒绝\n通过"));

        AppRun.click(review, R.id.recieve_btn);
        assertEquals("1", String.valueOf(store.byId("users", 4L).get("isAuth")));
        AuthouerDetailActivity detail = AccountSteps.nextOf(AuthouerDetailActivity.class);
        AppRun.settle();
        shown = AccountSteps.text(detail);
        assertTrue(shown, shown.contains("赵敏\n") && shown.contains("钱芳\n返回"));
        assertFalse(shown, shown.contains("周杰") || shown.contains("通过"));

        // tapping a waiting user opens the review of that user
        ((LinearLayout) detail.findViewById(R.id.personlistView)).getChildAt(0).performClick();
        shown = AccountSteps.text(AccountSteps.nextOf(AuthorerActivity.class));
        assertTrue(shown, shown.contains("钱芳\n"));
    }
}
