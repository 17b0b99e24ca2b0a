/*
 * Variant of HandWashTasksActivity for hospital-wide hand-washing tasks, which replaces four of
 * its hooks. It encodes the checked timers as codes 20 to 24, supplies the hospital-wide list
 * adapter, turns off mutual exclusion between timers, and fills three default rows with jobs
 * looked up by name. The fields isCheck, personItem, jobList and list belong to the parent class.
 */
package com.zenbevia.work.handwash;

import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.PlanListDb;
import com.zenbevia.work.handwash.adapter.FiveMethodsAllhosListAdapter;
import com.zenbevia.work.handwash.adapter.FiveMethodsListAdapter;

/**
 * 手卫生全院任务，时机编码为20-24
 */
public class HandWashTasksAllHosActivity extends HandWashTasksActivity {

    /**
     * Joins the code for each checked index with commas, putting a comma before every code except
     * the first. For example, isCheck {true, false, true, false, false} gives "20,22", and no
     * checked entry gives "".
     */
    @Override
    public String setTimers() {
        String strType = "";
        for (int i = 0; i < isCheck.length; i++) {
            if (isCheck[i]) {
                if (strType.length() > 0) {
                    strType += ",";
                }
                switch (i) {
                    case 0:
                        strType += "20";
                        break;
                    case 1:
                        strType += "21";
                        break;
                    case 2:
                        strType += "22";
                        break;
                    case 3:
                        strType += "23";
                        break;
                    case 4:
                        strType += "24";
                        break;
                }
            }
        }
        return strType;
    }

    @Override
    public FiveMethodsListAdapter getTimersAdapter() {
        return new FiveMethodsAllhosListAdapter(this.mcontext);
    }

    /**
     * The body is left empty, so checking one timer never unchecks another in this variant.
     */
    @Override
    public void setMutex(int position) {
    }

    /**
     * Adds three rows named personItem[0] to personItem[2]. When jobList is non-empty, each row
     * gets the job found by its name (医疗, 医技, 工勤) and that job's first child as its post nature.
     * When jobList is empty, the rows are still added, carrying only their names.
     */
    @Override
    public void addDefultJob() {

        for (int i = 0; i < 3; i++) {
            PlanListDb item = new PlanListDb();
            item.setPname(personItem[i]);
            if (jobList.size() > 0) {
                JobListVo positionBean = null;
                switch (i) {
                    case 0:
                        positionBean = getJobByJobName("医疗");
                        break;
                    case 1:
                        positionBean = getJobByJobName("医技");
                        break;
                    case 2:
                        positionBean = getJobByJobName("工勤");
                        break;
                }

                item.setPpost(positionBean.getId());
                item.setPpostName(positionBean.getName());
                item.setPostNatureId(positionBean.getChildren().get(0).getId());
                item.setPostNatureName(positionBean.getChildren().get(0).getName());
            }
            list.add(item);
        }
    }

}
