/*
 * Logs in, opens the hand-hygiene home from the messages, and reads two of its list pages: the
 * hospital's supervision tools and the platform indicators. Adding a platform indicator must store
 * exactly one hospital row and relabel its button. Adding one that is already present must not add
 * another. After reopening the home, the new tool is listed and opens the task screen.
 */
package com.zenbevia.acaide.main.business;

import android.app.Activity;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.gk.R;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.handwash.HandRun;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A platform indicator added to the hospital shows in the supervision tools and opens its form. */
@RunWith(RobolectricTestRunner.class)
public class PlatformInstituteTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void addedPlatformIndicatorShowsInTheTools() {
        Activity main = AppRun.login("13800000001", "123456");
        HandHygieneActivity home = HandRun.openFromMessages(main);
        ListView tools = list(home, "SupervisionInstituteFragment");
        // The adapter's count includes two rows that are not tools. A count of 4 therefore means
        // two tools before anything is added.
        assertEquals(2, tools.getAdapter().getCount() - 2);
        ListView platform = list(home, "PlatformInstituteFragment");
        int lab = HandRun.row(platform, "手卫生依从观察-实验室");
        // getView is called again for each check so the row is rebuilt from the adapter's current
        // data, not from a stale view.
        assertTrue(HandRun.texts(platform.getAdapter().getView(lab, null, platform)).contains("添加进本院"));
        platform.getAdapter().getView(lab, null, platform).findViewById(R.id.btn_add).performClick();
        AppRun.settle();
        // The lab indicator is the library entry with indexLibId 3, so exactly one hospital row
        // must now reference it.
        assertEquals(1, TestServer.store().find("hospitalIndexes", "indexLibId", 3).size());
        assertTrue(HandRun.texts(platform.getAdapter().getView(lab, null, platform)).contains("已添加进本院"));
        platform.getAdapter().getView(HandRun.row(platform, "WHO通用"), null, platform).findViewById(R.id.btn_add).performClick();
        AppRun.settle();
        // Three rows means the ones already there plus the lab indicator. Clicking the
        // already-added entry must leave the table unchanged.
        assertEquals("an added indicator is not added again", 3, TestServer.store().table("hospitalIndexes").size());

        // The home is reopened so the supervision page reloads its tools and includes the one just
        // added.
        home = HandRun.openFromMessages(main);
        tools = list(home, "SupervisionInstituteFragment");
        HandRun.click(tools, HandRun.row(tools, "手卫生依从观察-实验室"));
        assertTrue(AppRun.next() instanceof HandWashTasksAllHosActivity);
    }

    /**
     * Both pages hold a PullToRefreshListView under the same id; the plain ListView inside it is
     * what holds the adapter and takes clicks.
     */
    static ListView list(HandHygieneActivity home, String page) {
        return ((PullToRefreshListView) HandRun.page(home, page).getView().findViewById(R.id.listView)).getRefreshableView();
    }
}
