/*
 * One class serves both as the parsed row of the task list and as a row of the local xUtils table
 * task_db, so each field is both a JSON property and a column. Local bookkeeping such as dbId and
 * mobile sits beside server fields such as id, dept, ward, type, title and the rates. The
 * filled-in form is kept as a single JSON string in data. Serializable lets a whole task move
 * between screens, and none of the accessors add logic.
 */
package com.zenbevia.vo;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * Hand-hygiene task. Rows come from handHygiene/getTaskList and are also kept locally by xUtils
 * (per mobile) until uploaded; dbId is the local key, task_id the server id. status 0..4:
 * 已上传, 待上传, 未上传, 未上传, 上传失败.
 */
@Table(name = "task_db")
public class TaskVo implements Serializable {
    /**
     * dbId is the key of the local table only. An object that was never stored locally holds 0
     * unless it is set.
     */
    @Id(column = "dbId")
    private int dbId;
    /**
     * task_id is an int and id is a long. Copying id into task_id narrows the value, and values
     * above Integer.MAX_VALUE do not fit.
     */
    private int task_id;
    private long id;
    private String mobile;
    /**
     * status is the field the class comment's 0..4 table describes. A new object's int defaults to
     * 0, so it reads as 已上传 until status is set.
     */
    private int status;
    /**
     * state is a separate int from status. Nothing in this class relates the two.
     */
    private int state;
    private String deptId;
    private String deptName;
    private String wardId;
    private String wardName;
    private String taskType;
    private String tasktypeName;
    private String type;
    /**
     * checkType pairs an int code with checkTypeName, and taskType pairs with tasktypeName. No
     * setter updates the matching label, so each pair must be set together.
     */
    private int checkType;
    private String checkTypeName;
    private String taskTime;
    private String title;
    private String superStateName;
    private String userName;
    /**
     * timers and failNum are primitive ints that default to 0 on a new object.
     */
    private int timers;
    /**
     * complianceRate and correctRate are strings that keep whatever text they were given. They
     * must be parsed before any arithmetic.
     */
    private String complianceRate;
    private String correctRate;
    private int failNum;
    //    表单内容(json)
    private String data;

    public int getDbId() {
        return dbId;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getWardId() {
        return wardId;
    }

    public void setWardId(String wardId) {
        this.wardId = wardId;
    }

    public String getWardName() {
        return wardName;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTasktypeName() {
        return tasktypeName;
    }

    public void setTasktypeName(String tasktypeName) {
        this.tasktypeName = tasktypeName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public String getCheckTypeName() {
        return checkTypeName;
    }

    public void setCheckTypeName(String checkTypeName) {
        this.checkTypeName = checkTypeName;
    }

    public String getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSuperStateName() {
        return superStateName;
    }

    public void setSuperStateName(String superStateName) {
        this.superStateName = superStateName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getTimers() {
        return timers;
    }

    public void setTimers(int timers) {
        this.timers = timers;
    }

    public String getComplianceRate() {
        return complianceRate;
    }

    public void setComplianceRate(String complianceRate) {
        this.complianceRate = complianceRate;
    }

    public String getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    public int getFailNum() {
        return failNum;
    }

    public void setFailNum(int failNum) {
        this.failNum = failNum;
    }

    /**
     * The whole form is one JSON text. Changing a single answer means parsing this string, editing
     * it and writing the full result back through setData.
     */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
