/*
 * Tests the closed loop for problems, with logins switching between the unit's staff and infection
 * control. A self-check problem moves through superState 3 after analysis, 5 after the IC
 * suggestion, 6 after unit confirmation and 7 after the IC evaluation, when it ends. Each step
 * reopens the problem so its progress screen shows the page for the current state. A second test
 * follows an ended problem's share link over HTTP to its detail page.
 */
package com.zenbevia.work.problems;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.gk.R;

import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A self-check problem goes through analysis, IC confirmation and suggestion, unit confirmation, both evaluations, end. */
@RunWith(RobolectricTestRunner.class)
public class ClosedLoopTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    private static long state(long id) {
        // superState is read through Number, so the comparison holds whichever numeric type the
        // store keeps.
        return ((Number) TestServer.store().byId("problems", id).get("superState")).longValue();
    }

    @Test
    public void aSelfCheckProblemRunsThroughEveryStepToItsEnd() {
        // the unit's part-time staff records a self-check and its analysis
        SupRun.login("13800000005");
        SupervisorHomeActivity home = (SupervisorHomeActivity) SupRun.open(SupervisorHomeActivity.class);
        ProblemProgressAcivity progress = SupRun.selfCheck(home, "治疗车表面有血迹");
        android.support.v4.app.Fragment analysis = SupRun.page(progress, ReasonAnalysisFragment.class);
        SupRun.write(analysis, R.id.the01, "使用后未及时擦拭");
        SupRun.write(analysis, R.id.the02, "每次使用后用含氯消毒剂擦拭");
        SupRun.click(analysis, R.id.btn_comit);
        // The new problem's id is not known in advance, so it is found by its answer text.
        Map<String, Object> row = TestServer.store().find("problems", "existAnswer", "治疗车表面有血迹").get(0);
        long id = ((Number) row.get("id")).longValue();
        assertEquals(3, state(id));
        assertEquals("使用后未及时擦拭", row.get("deptResource"));

        // infection control confirms and writes its suggestion
        SupRun.login("13800000001");
        progress = SupRun.problem(id);
        android.support.v4.app.Fragment confirm = SupRun.page(progress, ConfirmationOfHospitalFeeling.class);
        SupRun.click(confirm, R.id.btn_proposal);
        // After btn_proposal, the progress layout is refreshed so the proposal page exists before
        // it is looked up.
        SupRun.layout(progress);
        android.support.v4.app.Fragment proposal = SupRun.page(progress, HosptionProposalFragment.class);
        SupRun.write(proposal, R.id.theproblem_view, "全院推广使用后即擦拭");
        SupRun.click(proposal, R.id.btn_comit);
        AppRun.settle();
        assertEquals(5, state(id));

        // the unit confirms, then evaluates its improvement
        SupRun.login("13800000005");
        progress = SupRun.problem(id);
        SupRun.click(SupRun.page(progress, DepartmentConfirmationFragment.class), R.id.btn_comit);
        assertEquals(6, state(id));
        // The problem is reopened after confirmation so the evaluation page for state 6 is shown.
        progress = SupRun.problem(id);
        android.support.v4.app.Fragment unitEva = SupRun.page(progress, OverallEvaluationFragment.class);
        SupRun.row(progress, unitEva.getView().findViewById(R.id.recyclerview_upload_attachments), "完全达标");
        SupRun.write(unitEva, R.id.improve_lay, "已整改");
        SupRun.click(unitEva, R.id.btn_comit);
        // The unit's evaluation adds a round to evaluateList, and its first round has
        // evaluateState 1.
        List<Map<String, Object>> rounds = (List<Map<String, Object>>) TestServer.store().byId("problems", id).get("evaluateList");
        assertEquals(1L, ((Number) rounds.get(0).get("evaluateState")).longValue());

        // infection control ends it
        SupRun.login("13800000001");
        progress = SupRun.problem(id);
        android.support.v4.app.Fragment icEva = SupRun.page(progress, ProblemEvaluatByYg.class);
        SupRun.row(progress, icEva.getView().findViewById(R.id.evalue_depart_yg), "完全达标");
        SupRun.click(icEva, R.id.btn_close);
        // Choosing "完全达标" and closing ends the problem at state 7, and the reopened screen shows
        // the ending page.
        assertEquals(7, state(id));
        progress = SupRun.problem(id);
        SupRun.page(progress, EndingSupervisionFragment.class);
        assertTrue(SupRun.text(progress).contains("结束"));
    }

    @Test
    public void endedProblemsSharedLinkOpensItsDetailPage() throws Exception {
        SupRun.login("13800000001");
        ProblemProgressAcivity ended = SupRun.problem(3);
        SupRun.click(SupRun.page(ended, EndingSupervisionFragment.class), R.id.btn_details); // 查看详情
        AppRun.click(AppRun.next(), R.id.shareBtn);
        SupRun.dialog(R.id.tv_qr_code); // 二维码
        // The QR dialog exposes its share URL, which is fetched as plain text and must hold the
        // detail-page marker and the problem's id, 3.
        String link = ((QrCodeSharingDialog) ShadowDialog.getLatestDialog()).url;
        String page = new Scanner(new URL(link).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(link, page.contains("<h1>need_ducha_detial_url</h1>") && page.contains("entryTaskId = 3"));
    }
}
