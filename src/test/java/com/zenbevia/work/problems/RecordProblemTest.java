/*
 * Walks a supervisor through adding a supervision and reads the new problem back from the test
 * server. The walk picks a ward, opens the progress screen, picks a problem type, describes it,
 * attaches a generated photo and goes on. The stored problem is then reopened by id to check its
 * photo opens from the download address. The second test starts a self-check from an ended
 * problem's closing page. It checks the new problem reaches its analysis page while the ended
 * screen still reads as ended.
 */
package com.zenbevia.work.problems;

import android.app.Activity;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.dialog.SelectTypeActivity;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;
import android.widget.GridView;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Start a supervision from the supervision-book home and record a problem with a photo. */
@RunWith(RobolectricTestRunner.class)
public class RecordProblemTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void spotCheckIsRecordedWithItsPhotoAndWaitsForTheUnitsAnalysis() throws Exception {
        SupRun.login("13800000001");
        SupervisorHomeActivity home = (SupervisorHomeActivity) SupRun.open(SupervisorHomeActivity.class);
        // Tab 3 opens the prepare screen, which for this user offers a spot check.
        SupRun.tab(home.tablelay, 3); // 添加督导
        Activity prepare = AppRun.next();
        assertTrue(SupRun.text(prepare).contains("抽查"));
        // The ward picker returns its choice as an activity result, handed back by hand so the
        // prepare screen shows the ward before next.
        AppRun.click(prepare, R.id.departTv);
        Activity cells = AppRun.next();
        assertTrue(cells instanceof SelectedCellActivity);
        SupRun.row(cells, cells.findViewById(R.id.recyclerview_son), "普外一病区");
        SupRun.result(cells, prepare);
        assertTrue(SupRun.text(prepare).contains("普外一病区"));
        AppRun.click(prepare, R.id.btn_next);
        ProblemProgressAcivity progress = (ProblemProgressAcivity) AppRun.next();
        SupRun.layout(progress);
        android.support.v4.app.Fragment record = SupRun.page(progress, DiscoverProblemsFragment.class);
        SupRun.click(record, R.id.ll_problem_type);
        Activity types = AppRun.next();
        assertTrue(types instanceof SelectTypeActivity);
        SupRun.row(types, types.findViewById(R.id.recyclerview_son), "手消毒剂管理");
        AppRun.click(types, R.id.comfirm_btn);
        SupRun.result(types, progress);
        SupRun.write(record, R.id.tv_exist_answer, "治疗室洗手池旁无擦手纸");
        SupRun.write(record, R.id.tv_suggest, "当日补齐擦手纸并每班检查");
        // Feeds the fragment a picked-photo result naming a small JPEG written to the cache
        // directory, as the album picker would.
        SupRun.pickPhoto(record);
        SupRun.click(record, R.id.btn_next);
        // The new problem is found by its description, since its id is assigned by the server.
        Map<String, Object> p = TestServer.store().find("problems", "existAnswer", "治疗室洗手池旁无擦手纸").get(0);
        assertEquals(2L, ((Number) p.get("superState")).longValue()); // waits for the unit's analysis
        assertEquals("普外一病区", p.get("wardName"));
        assertEquals("手消毒剂管理", p.get("answerTypeNames"));
        // The first attachment's media id is the key under which the server holds the uploaded
        // file.
        String fileId = (String) ((Map<?, ?>) ((List<?>) p.get("answerAttachmentList")).get(0)).get("mediaId");
        assertNotNull(TestServer.store().file(fileId));

        // the stored record shows its photo again from the backend
        ProblemProgressAcivity again = SupRun.problem(((Number) p.get("id")).longValue());
        GridView photos = SupRun.page(again, DiscoverProblemsFragment.class).getView().findViewById(R.id.mygridview_upload_attachments);
        // The adapter builds the grid's first cell and its image is tapped; the viewer receives
        // the download address followed by the media id.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.imageView).performClick();
        assertEquals(WebUrl.PIC_DOWNLOAD_URL + fileId, AppRun.next().getIntent().getStringExtra("nowImage"));
    }

    @Test
    public void selfCheckStartedFromAnEndedProblemGoesOnToItsAnalysis() {
        SupRun.login("13800000005");
        ProblemProgressAcivity ended = SupRun.problem(3);
        // Problem 3 is shown on its ending page, and its button goes back to the supervision-book
        // home.
        SupRun.click(SupRun.page(ended, EndingSupervisionFragment.class), R.id.btn_end); // 返回督导本
        SupervisorHomeActivity home = (SupervisorHomeActivity) AppRun.next();
        // selfCheck throws if the prepare screen offers no self-check, and page throws if the
        // pager holds no analysis page, so these calls alone are the check.
        ProblemProgressAcivity progress = SupRun.selfCheck(home, "换药车未分区放置");
        SupRun.page(progress, ReasonAnalysisFragment.class);
        // The ended screen stays under the new one and is laid out again to confirm it still reads
        // as ended.
        SupRun.layout(ended);
        assertTrue(SupRun.text(ended).contains("结束"));
    }
}
