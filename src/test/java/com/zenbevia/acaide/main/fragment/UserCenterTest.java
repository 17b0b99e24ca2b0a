/*
 * Checks the user tab against the backend profile. It covers the admin's fields and the
 * organisation entry, and what a non-admin or a user under review sees on tapping the entries. It
 * also checks that a relaunch with a stored session shows a name changed on the server.
 */
package com.zenbevia.acaide.main.fragment;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.acaide.hospital.organization.OrganizationUnitActivity;
import com.zenbevia.acaide.main.setting.UcSteps;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The "my" tab shows the user from the backend; the organisation entry follows user/checkUserPermissions. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void myTabShowsTheUserAndOpensTheOrganisationForAnAdmin() {
        Activity main = AppRun.login("13800000001", "123456");
        AppRun.click(main, R.id.tab_user);
        assertEquals("张明", text(main, R.id.name_txt));
        assertEquals("昆明市第一人民医院", text(main, R.id.hopital_txt));
        assertEquals("感控科主任", text(main, R.id.job_txt));
        assertEquals("本部", text(main, R.id.tv_district));
        assertEquals("橄榄 120", text(main, R.id.tv_olive));
        // Entry 1 of the grid is the organisation entry. For the admin it opens
        // OrganizationUnitActivity with the user's campus id, "10".
        tap(main, R.id.gv_hosption_item, 1);
        Activity org = AppRun.next();
        assertTrue(org instanceof OrganizationUnitActivity);
        assertEquals("10", org.getIntent().getStringExtra("branchId"));
    }

    @Test
    public void organisationAndEditingFollowTheUsersState() {
        Activity main = AppRun.login("13800000002", "123456");
        AppRun.click(main, R.id.tab_user);
        tap(main, R.id.gv_hosption_item, 1);
        // The second user is not an admin, so the same entry shows a dialog instead of opening a
        // screen.
        assertTrue(UcSteps.dialogText().contains("您不是管理员"));

        // Clearing the stored user data first lets the next login replace the session rather than
        // reuse the previous user's.
        UserUtis.clearEditorRes(RuntimeEnvironment.getApplication());
        main = AppRun.login("13800000004", "123456");
        AppRun.click(main, R.id.tab_user);
        AppRun.click(main, R.id.tv_edit);
        assertTrue(UcSteps.dialogText().contains("认证审核中"));
    }

    @Test
    public void myTabShowsTheProfileTheServerHasNow() {
        AppRun.login("13800000002", "123456");
        TestServer.store().byId("users", 2L).put("cnName", "李娜娜"); // changed on the server
        // launch opens the app again with the session from the login above, so the profile must
        // come from a fresh request, not the login reply.
        Activity main = AppRun.launch(); // the app opened again, the session stored
        AppRun.click(main, R.id.tab_user);
        // waitFor polls because the name arrives asynchronously after the tab opens.
        AppRun.waitFor(() -> "李娜娜".equals(text(main, R.id.name_txt)));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds the row's view through the adapter and passes the position as the id, as a real tap
     * would, then settles so any screen or dialog it opens is started.
     */
    static void tap(Activity a, int listId, int position) {
        AdapterView<?> list = a.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppRun.settle();
    }
}
