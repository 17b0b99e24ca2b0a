/*
 * Feeds a checklist page's JavaScript bridge a JSON list of three unmet entries: two with group
 * number 0 and one with 1. It then follows the books GuideActivity creates from them. After a
 * second book is added, the guide submits and confirms. The server then holds two problems for the
 * index, each described by its group's entries as prefix code, entry name, colon and answer, one
 * per line. The end screen reports two books, and its row opens the home, which lists both books'
 * codes.
 */
package com.zenbevia.work.task.Generation;

import android.app.Activity;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.gk.R;
import com.zenbevia.web.CommonWebInter;
import com.zenbevia.web.WebRun;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.problems.SupRun;
import com.zenbevia.work.problems.SupervisorHomeActivity;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A checklist page hands its unmet entries to GuideActivity, which makes one supervision book per group. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    /**
     * The three entries share tool, unit and index, and oneNumber splits them into a group of two
     * and a group of one, so two books are expected.
     */
    private static final String ENTRIES = "{\"toolCode\":\"ZLXC\",\"toolName\":\"质量督查\",\"toolsId\":\"7\",\"data\":["
            + "{\"oneNumber\":0,\"comId\":1,\"superState\":1,\"deptId\":12,\"wardId\":22,\"taskTime\":\"2024-05-10 09:00:00\",\"toolsType\":2,\"toolsShort\":\"WS\",\"isFeedbackDept\":1,"
            + "\"indexName\":\"ICU质量督查\",\"prefixCode\":\"1.1\",\"entryName\":\"呼吸机管路每周更换\",\"entryResultId\":\"31\",\"existAnswer\":\"未按时更换\",\"suggest\":\"建立更换登记\",\"answerAttachmentList\":[]},"
            + "{\"oneNumber\":0,\"comId\":1,\"superState\":1,\"deptId\":12,\"wardId\":22,\"taskTime\":\"2024-05-10 09:00:00\",\"toolsType\":2,\"toolsShort\":\"WS\",\"isFeedbackDept\":1,"
            + "\"indexName\":\"ICU质量督查\",\"prefixCode\":\"1.2\",\"entryName\":\"床旁手消毒剂\",\"entryResultId\":\"32\",\"existAnswer\":\"部分床旁缺失\",\"suggest\":\"\",\"answerAttachmentList\":[]},"
            + "{\"oneNumber\":1,\"comId\":1,\"superState\":1,\"deptId\":12,\"wardId\":22,\"taskTime\":\"2024-05-10 09:00:00\",\"toolsType\":2,\"toolsShort\":\"WS\",\"isFeedbackDept\":1,"
            + "\"indexName\":\"ICU质量督查\",\"prefixCode\":\"2.1\",\"entryName\":\"医疗废物交接\",\"entryResultId\":\"33\",\"existAnswer\":\"交接记录不全\",\"suggest\":\"补全交接单\",\"answerAttachmentList\":[]}]}";

    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void twoGroupsOfUnmetEntriesMakeTwoBooksShownOnTheHome() {
        Activity main = AppRun.login("13800000001", "123456");
        AppRun.click(main, R.id.more_ll); // home tab: 更多 opens the checklist page
        Activity web = AppRun.next();
        // Other screens may start on the way to the checklist page, so started activities are
        // taken until the web one appears.
        while (!(web instanceof WorkWebActivity)) {
            web = AppRun.next();
        }
        ((CommonWebInter.MainWorkjs) WebRun.gk(((WorkWebActivity) web).webView)).generateSupervisorBook(ENTRIES);
        AppRun.idle();
        Activity guide = AppRun.next();
        assertTrue(guide instanceof GuideActivity);
        // The added book takes effect only after its dialog is confirmed, before next is tapped.
        AppRun.click(guide, R.id.tv_add_super); // a second book for group 1
        SupRun.dialog(R.id.btn_query);
        AppRun.click(guide, R.id.next);
        // After next the guide shows its summary, which only has to be non-empty before the submit
        // dialog is confirmed.
        assertTrue(SupRun.text(guide), SupRun.text(guide).length() > 0);
        SupRun.dialog(R.id.btn_query); // 确认提交
        AppRun.settle();
        List<Map<String, Object>> books = TestServer.store().find("problems", "indexName", "ICU质量督查");
        assertEquals(2, books.size());
        // The entry with an empty suggestion still joins the description, so 1.1 and 1.2 make two
        // lines, each ending in a newline.
        assertEquals("1.1呼吸机管路每周更换:未按时更换\n1.2床旁手消毒剂:部分床旁缺失\n", books.get(0).get("existAnswer"));
        assertEquals("2.1医疗废物交接:交接记录不全\n", books.get(1).get("existAnswer"));
        // each book is stored on its own first entry, not on an entry of the other book
        assertEquals("呼吸机管路每周更换", books.get(0).get("entryName"));
        assertEquals("31", String.valueOf(books.get(0).get("entryResultId")));
        assertEquals("医疗废物交接", books.get(1).get("entryName"));
        assertEquals("33", String.valueOf(books.get(1).get("entryResultId")));

        // Submitting starts the end screen, whose count of two matches the stored books.
        Activity end = AppRun.next();
        assertTrue(end instanceof EndSupervisionActivity);
        SupRun.layout(end);
        assertTrue(SupRun.text(end).contains("本轮督导一共生成2个督导本"));
        SupRun.row(end, end.findViewById(R.id.rcl_rclyview), "查看督导本");
        Activity home = AppRun.next();
        assertTrue(home instanceof SupervisorHomeActivity);
        // The home list loads in the background, so the test waits for the second book's
        // server-made code and then checks both.
        String shown = SupRun.waitText(home, String.valueOf(books.get(1).get("evafeedbackCode")));
        assertTrue(shown, shown.contains(String.valueOf(books.get(0).get("evafeedbackCode"))) && shown.contains(String.valueOf(books.get(1).get("evafeedbackCode"))));
    }
}
