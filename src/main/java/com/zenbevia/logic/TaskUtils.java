package com.zenbevia.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.task.Tasker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shared helpers: the app's Gson, the user's role, local dates, and the locally kept
 * observation tasks.
 */
public class TaskUtils {

    public static Gson gson = new Gson();

    /**
     * Unit-side staff (posts 3, 6 and 7, the posts that manage units listed in "wardIds"): they
     * record self-checks on their own units and confirm problems for them.
     */
    public static boolean isPartTimeJob(Context context) {
        int postId = AbStrUtil.getNotNullInt(MyAppliaction.getConstantValue("postid"));
        return postId == 3 || postId == 6 || postId == 7;
    }

    /** Today, "yyyy-MM-dd". */
    public static String getLoacalDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Now, "yyyy-MM-dd HH:mm:ss". */
    public static String getLoaclTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** The local copy of the server task taskId for the current user, or null. */
    public static TaskVo onFindTaskById(int taskId) {
        if (taskId == 0) {
            return null; // never uploaded: there is no server id to match
        }
        try {
            return DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).findFirst(
                    Selector.from(TaskVo.class).where("task_id", "=", taskId)
                            .and("mobile", "=", MyAppliaction.getConstantValue("mobile")));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the task locally, replacing the local copy of the same task. An uploaded task
     * (status 0) is listed by the server, so its local copy is removed instead.
     */
    public static void onUpdateTaskById(TaskVo tv) {
        if (tv.getDbId() == 0) {
            TaskVo old = onFindTaskById(tv.getTask_id());
            if (old != null) {
                tv.setDbId(old.getDbId());
            }
        }
        if (tv.getStatus() == 0) {
            Tasker.deleteTask(tv);
            return;
        }
        if (AbStrUtil.isEmpty(tv.getMobile())) {
            tv.setMobile(MyAppliaction.getConstantValue("mobile"));
        }
        try {
            DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).saveOrUpdate(tv);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the observation form of the task's tool: taskType 2 supply room, 3 laboratory,
     * otherwise WHO hand hygiene. The form gets the task under "data".
     */
    public static void onStaractivity(Activity activity, TaskVo tv, List<TaskVo> list) {
        int taskType = AbStrUtil.getNotNullInt(tv.getTaskType());
        Intent intent = new Intent();
        if (taskType == 2) {
            intent.setClass(activity, HandApplyRoomActivity.class);
        } else if (taskType == 3) {
            intent.setClass(activity, HandWashTasksAllHosActivity.class);
        } else {
            taskType = 1;
            intent.setClass(activity, HandWashTasksActivity.class);
        }
        intent.putExtra("taskType", taskType);
        intent.putExtra("title", AbStrUtil.getNotNullStr(tv.getTitle()));
        intent.putExtra("data", tv);
        activity.startActivity(intent);
    }
}
