package com.zenbevia.work.task;

import com.zenbevia.base.MyAppliaction;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.work.task.uploader.BaseUploader;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * The current user's locally kept hand-hygiene tasks.
 */
public class Tasker {

    /** All local tasks of the current user (by "mobile"), newest first; never null. */
    public static List<TaskVo> getAllDbTask() {
        try {
            List<TaskVo> list = DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).findAll(
                    Selector.from(TaskVo.class).where("mobile", "=", MyAppliaction.getConstantValue("mobile"))
                            .orderBy("taskTime", true));
            if (list != null) {
                return list;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /** Removes the task's local copy (the server copy, if any, stays). */
    public static void deleteTask(TaskVo tv) {
        if (tv.getDbId() <= 0) {
            return;
        }
        try {
            DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).delete(tv);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the task (blocking). Success removes the local copy, as the server now lists it.
     * A failure is counted; the fifth one marks the task failed (status 4), after which its log
     * can be reported. Failures keep the task locally.
     */
    public static boolean upload(TaskVo tv) {
        if (BaseUploader.getUploader(tv).Upload(tv)) {
            deleteTask(tv);
            return true;
        }
        tv.setFailNum(tv.getFailNum() + 1);
        if (tv.getFailNum() >= 5) {
            tv.setStatus(4);
        }
        TaskUtils.onUpdateTaskById(tv);
        return false;
    }
}
