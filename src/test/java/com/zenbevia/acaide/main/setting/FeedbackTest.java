/*
 * Drives the feedback screen as the second user. The send button stays disabled until both fields
 * have text. A phone number of the wrong length is refused with a toast and nothing stored. A
 * valid one stores a single row with the text, phone and user id, then closes the screen.
 */
package com.zenbevia.acaide.main.setting;

import android.app.Activity;
import android.content.Intent;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.gk.R;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Feedback typed into the screen is stored; the button waits for both fields; the phone must have 11 digits. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void feedbackIsStored() {
        AppRun.login("13800000002", "123456");
        Activity screen = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
        assertFalse(screen.findViewById(R.id.accept_btn).isEnabled());
        AppRun.type(screen, R.id.et_feedback, "单元选择列表希望能按拼音排序");
        assertFalse(screen.findViewById(R.id.accept_btn).isEnabled());
        // Ten digits are enough to enable the button; the length is checked only on click.
        AppRun.type(screen, R.id.et_phone, "1380000000");
        assertTrue(screen.findViewById(R.id.accept_btn).isEnabled());
        AppRun.click(screen, R.id.accept_btn);
        assertEquals("您的手机号码输入有误!", ShadowToast.getTextOfLatestToast());
        // The refused submit must reach no request at all, so the table stays empty.
        assertTrue(TestServer.store().table("feedbacks").isEmpty());

        AppRun.type(screen, R.id.et_phone, "13800000002");
        AppRun.click(screen, R.id.accept_btn);
        List<Map<String, Object>> rows = TestServer.store().table("feedbacks");
        assertEquals(1, rows.size());
        assertEquals("单元选择列表希望能按拼音排序", rows.get(0).get("feedback"));
        assertEquals("13800000002", rows.get(0).get("mobile"));
        // The stored userId is the logged-in user's, 2, held as a Long.
        assertEquals(2L, rows.get(0).get("userId"));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // A successful send finishes the screen, besides showing the thanks toast.
        assertTrue(screen.isFinishing());
    }
}
