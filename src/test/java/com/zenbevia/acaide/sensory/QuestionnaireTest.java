/*
 * Opens the questionnaire screen from the fourth home tile and checks three things: its to-do
 * list, the questionnaire page a row starts, and the move of a questionnaire to the submitted
 * list. The answer is posted straight to the backend's pushAnswer endpoint in place of the
 * questionnaire service. The two tab buttons then reload the lists.
 */
package com.zenbevia.acaide.sensory;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.gk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Questionnaires to do and submitted; one that the questionnaire service reports answered moves lists. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void aSubmittedQuestionnaireMovesToSubmitted() throws Exception {
        Activity main = HomeRun.login("13800000001", "123456");
        HomeRun.tapRow((AbsListView) main.findViewById(R.id.type_gv), 3);
        Activity screen = HomeRun.next();
        AbsListView list = HomeRun.list(screen, R.id.listview);
        // Waits for the rows. The exact check after it also fixes their order, later date first.
        HomeRun.rowsWith(list, "2024年医院感染管理现状调查");
        assertEquals("手卫生依从性自评问卷 每月填写一次 2024-05-10\n2024年医院感染管理现状调查 请各医疗机构感控专职人员填写 2024-05-06", HomeRun.rows(list).trim());

        HomeRun.tapRow(list, "2024年医院感染管理现状调查");
        Intent page = HomeRun.started();
        assertEquals(WebMainActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        // The page URL carries wjId and sojumpparm, both 1 here, and the push below repeats them.
        assertTrue(url, url.matches("http://.*/h5/wjx.html\\?wjId=1&sojumpparm=1"));
        assertTrue(HomeTabTest.get(url).contains("sojumpparm"));
        // the questionnaire service pushes the answer to the backend
        HttpURLConnection c = (HttpURLConnection) new URL(url.replaceAll("/h5/.*", "/api/wjxQuestionnaireRef/pushAnswer")).openConnection();
        // With output enabled and a body written, HttpURLConnection sends the request as a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"wjId\":1,\"sojumpparm\":1}".getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());

        AppRun.click(screen, R.id.btn_been_submitted);
        HomeRun.rowsWith(list, "多重耐药菌防控措施调查");
        // The submitted list now holds the pushed questionnaire above an older submitted one.
        assertEquals("2024年医院感染管理现状调查 请各医疗机构感控专职人员填写 2024-05-06\n多重耐药菌防控措施调查 重点科室填写 2024-04-20", HomeRun.rows(list).trim());
        AppRun.click(screen, R.id.btn_to_participate_in);
        // Waits until the submitted-only row is gone, the sign that the to-do list has reloaded
        // without the answered questionnaire.
        AppRun.waitFor(() -> !HomeRun.rows(list).contains("多重耐药菌防控措施调查"));
        assertEquals("手卫生依从性自评问卷 每月填写一次 2024-05-10", HomeRun.rows(list).trim());
    }
}
