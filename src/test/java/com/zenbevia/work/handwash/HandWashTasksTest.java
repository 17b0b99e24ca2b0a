package com.zenbevia.work.handwash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.AppRun;
import com.zenbevia.TestServer;
import com.zenbevia.gk.R;
import com.zenbevia.vo.NewDepartVos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HandWashTasksTest {
    @Before
    public void backend() {
        TestServer.fresh();
    }

    @Test
    public void explore() {
        Activity main = AppRun.login("13800000001", "123456");
        Intent in = new Intent(main, HandHygieneActivity.class);
        in.putExtra("toolsId", 400340);
        in.putExtra("toolCode", "WHOHH");
        Activity hh = AppRun.open(in);
        ListView lv = ((PullToRefreshListView) hh.findViewById(R.id.listView)).getRefreshableView();
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Activity form = AppRun.next();
        AppRun.settle();
        AppRun.click(form, R.id.hw_unit);
        Intent req = shadowOf(form).getNextStartedActivity();
        NewDepartVos.DataBean.ChildrenBean unit = new NewDepartVos.DataBean.ChildrenBean();
        unit.setId(13); unit.setName("普外科"); unit.setWordDepartId(21); unit.setWordName("普外一病区");
        List<NewDepartVos.DataBean.ChildrenBean> l = new ArrayList<>(); l.add(unit);
        Intent res = new Intent(); res.putExtra("radio_unit_list", (Serializable) l);
        shadowOf(form).receiveResult(req, Activity.RESULT_OK, res);
        GridView gv = form.findViewById(R.id.hw_timers);
        gv.performItemClick(gv.getChildAt(0), 0, 0);
        AppRun.click(form, R.id.hw_rub);
        AppRun.click(form, R.id.hw_correct);
        AppRun.click(form, R.id.hw_add);
        gv.performItemClick(gv.getChildAt(3), 3, 3);
        AppRun.click(form, R.id.hw_missed);
        AppRun.click(form, R.id.hw_add);
        System.out.println("FORM\n" + AppRun.screenText(form));
        AppRun.click(form, R.id.hw_submit);
        Activity tips = AppRun.next();
        AppRun.settle();
        System.out.println("TIPS " + tips + "\n" + AppRun.screenText(tips));
        AppRun.click(tips, R.id.tips_left);
        AppRun.settle();
        System.out.println("TIPS2\n" + AppRun.screenText(tips));
        System.out.println("STORE " + TestServer.store().table("handTasks"));
        hh.findViewById(R.id.tablelay);
        android.support.design.widget.TabLayout t = hh.findViewById(R.id.tablelay);
        t.getTabAt(1).getCustomView().performClick();
        Activity hist = AppRun.next();
        AppRun.settle();
        System.out.println("HIST " + hist + "\n" + AppRun.screenText(hist));
    }
}
