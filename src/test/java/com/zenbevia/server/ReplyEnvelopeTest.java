/*
 * Feeds raw reply bodies to HttpUtils.onsucess with the request code 7 and records which
 * RequestInterface callback runs. reply clears the record, lets the main looper run, and joins the
 * calls with commas, so an empty result means that no callback ran.
 */
package com.zenbevia.server;

import com.zenbevia.AppRun;
import com.zenbevia.utils.EventManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The reply envelope as HttpUtils.onsucess reads it: which callback, event or toast each reply gives. */
@RunWith(RobolectricTestRunner.class)
public class ReplyEnvelopeTest {
    private final List<String> calls = new ArrayList<>();
    private final RequestInterface recorder = new RequestInterface() {
        @Override
        public void onRequestSucesss(int code, JSONObject json) {
            calls.add("ok " + code);
        }

        @Override
        public void onRequestErro(String msg) {
            calls.add("erro " + msg);
        }

        @Override
        public void onRequestFail(int code) {
            calls.add("fail " + code);
        }
    };

    private String reply(String body) {
        calls.clear();
        // 7 is the request code passed by the caller. The success and failure callbacks echo it
        // back unless the reply carries a code of its own.
        HttpUtils.onsucess(body, recorder, 7, "user/getUserInfo");
        AppRun.idle();
        return String.join(",", calls);
    }

    @Test
    public void successAndErrorBranches() {
        // Worked cases: code 0, whether a string or a number, calls success with 7, and 403 calls
        // success with 403. Code 1 with a msg calls error and toasts the msg. Code 1 without a
        // msg, an empty body and non-JSON all fail with 7. A body without a code calls nothing.
        assertEquals("ok 7", reply("{\"code\":\"0\",\"data\":{}}"));
        assertEquals("ok 7", reply("{\"code\":0}"));
        assertEquals("ok 403", reply("{\"code\":\"403\",\"msg\":\"new device\"}"));
        assertEquals("erro 密码错误", reply("{\"code\":\"1\",\"msg\":\"密码错误\"}"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("fail 7", reply("{\"code\":\"1\"}"));
        assertEquals("fail 7", reply(""));
        assertEquals("fail 7", reply("not json"));
        assertEquals("", reply("{\"msg\":\"no code\"}"));
    }

    @Test
    public void sessionCodesFireTheirEventsAndNoCallback() {
        List<String> events = new ArrayList<>();
        EventManager.OnNotifyListener listener = (object, tag) -> events.add(tag);
        EventManager.getInstance().registerListener(listener);
        try {
            assertEquals("", reply("{\"code\":\"401\",\"msg\":\"expired\"}"));
            assertEquals("", reply("{\"code\":\"402\",\"msg\":\"elsewhere\"}"));
        } finally {
            EventManager.getInstance().unRegisterListener(listener);
        }
        // Code 401 posts lose_token and 402 posts other_device_login, in that order.
        assertEquals("[lose_token, other_device_login]", events.toString());
    }
}
