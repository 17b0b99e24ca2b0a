/*
 * Specializes the hand-washing task screen for a requisition room. It supplies its own timing
 * codes, timings adapter and default staff entries to the base activity.
 */
package com.zenbevia.work.handwash;

import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.PlanListDb;
import com.zenbevia.work.handwash.adapter.FiveMethodsListAdapter;
import com.zenbevia.work.handwash.adapter.HandApplyRoomListAdapter;

/*
 * 描述：    申领室手卫生卫
 * */
public class HandApplyRoomActivity extends HandWashTasksActivity {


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
                        strType += "10";
                        break;
                    case 1:
                        strType += "11";
                        break;
                    case 2:
                        strType += "12";
                        break;
                    case 3:
                        strType += "13";
                        break;
                    case 4:
                        strType += "14";
                        break;
                }
            }
        }
        return strType;
    }

    @Override
    public FiveMethodsListAdapter getTimersAdapter() {
        return new HandApplyRoomListAdapter(mcontext);
    }

    @Override
    public void setMutex(int position) {
    }

    /**
     * Adds three default plan entries, named from personItem[0] to personItem[2].
     */
    @Override
    public void addDefultJob() {
        for (int i = 0; i < 3; i++) {
            PlanListDb planListDb = new PlanListDb();
            planListDb.setPname(personItem[i]);
            JobListVo jobListVo = null;
            // Job data is filled in only when jobs have been loaded; otherwise each entry carries
            // just its name.
            if (jobList.size() > 0) {
                switch (i) {
                    case 0:
                        // The first two entries get the "护理" job and the third gets "工勤".
                        jobListVo = getJobByJobName("护理");
                        break;
                    case 1:
                        jobListVo = getJobByJobName("护理");
                        break;
                    case 2:
                        jobListVo = getJobByJobName("工勤");
                        break;
                }
                planListDb.setPpost(jobListVo.getId());
                planListDb.setPpostName(jobListVo.getName());
                // The post nature is always taken from the job's first child.
                planListDb.setPostNatureId(jobListVo.getChildren().get(0).getId());
                planListDb.setPostNatureName(jobListVo.getChildren().get(0).getName());
            }
            list.add(planListDb);
        }
    }


}
