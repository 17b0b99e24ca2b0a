/*
 * A Serializable holder for list-filter choices: time range, search tag, department and area ids
 * and names, task type, status, answer types, a selected sub-organisation, selected positions and
 * several display flags. It contains only accessors, with no validation or derived values, so any
 * combination can be stored. Java serialization writes every non-transient field, so each non-null
 * list element, WebDate, JobListVo and departBean must itself be serializable, or writing the
 * object throws NotSerializableException.
 */
package com.zenbevia.vo;

import java.io.Serializable;
import java.util.List;

public class ComonFilterVo  implements Serializable {


    /**
     * The int fields supervisorState and checkType default to 0 when they are never set.
     */
    int supervisorState;
    /**
     * taskTypeId and taskTypeName start as empty strings, so callers get "" rather than null when
     * no task type has been chosen.
     */
    String taskTypeId = "";
    String endTime;
    String startTime;
    String searchTag;
    int checkType;
    String departIds;
    String areaIds;
    /**
     * Pos2 starts at -1, but pos1 is a nullable Integer that starts at null, so "unset" checks
     * differ: compare Pos2 with -1 and pos1 with null.
     */
    int Pos2 = -1;

    Integer pos1;
    String cnName;    // 选定子机构名称
    String statusTxt ;   // 状态名称
    /**
     * The list is stored by reference, so changes made to it after setWebDates are visible through
     * this object.
     */
    List<WebDate> webDates;     //月数据
    String departNames;
    String taskTypeName = "";
    String answerType;
    String answerSubType;
    List<JobListVo> answerTypeList ;
    /**
     * showTools defaults to true; the two boolean flags below default to false.
     */
    boolean showTools = true;
    boolean isWhhoh ;
    boolean isStudus ;
    /**
     * The setter stores the caller's array itself, so later edits to its elements change this
     * filter too.
     */
    String[] status2;

    public int getSupervisorState() {
        return supervisorState;
    }

    public void setSupervisorState(int supervisorState) {
        this.supervisorState = supervisorState;
    }

    public String getTaskTypeId() {
        return taskTypeId;
    }

    public void setTaskTypeId(String taskTypeId) {
        this.taskTypeId = taskTypeId;
    }

    public String getDepartIds() {
        return departIds;
    }

    public void setDepartIds(String departIds) {
        this.departIds = departIds;
    }

    public String getAreaIds() {
        return areaIds;
    }

    public void setAreaIds(String areaIds) {
        this.areaIds = areaIds;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getPos1() {
        return pos1;
    }

    public void setPos1(Integer pos1) {
        this.pos1 = pos1;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public int getPos2() {
        return Pos2;
    }

    public void setPos2(int pos2) {
        Pos2 = pos2;
    }

    public String getSearchTag() {
        return searchTag;
    }

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }

    public String getDepartNames() {
        return departNames;
    }

    public void setDepartNames(String departNames) {
        this.departNames = departNames;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public String getAnswerType() {
        return answerType;
    }

    public String getAnswerSubType() {
        return answerSubType;
    }

    public void setAnswerSubType(String answerSubType) {
        this.answerSubType = answerSubType;
    }

    public List<JobListVo> getAnswerTypeList() {
        return answerTypeList;
    }

    public void setAnswerTypeList(List<JobListVo> answerTypeList) {
        this.answerTypeList = answerTypeList;
    }

    public boolean isShowTools() {
        return showTools;
    }

    public boolean isWhhoh() {
        return isWhhoh;
    }

    public boolean isStudus() {
        return isStudus;
    }

    /**
     * This setter writes the isStudus field that isStudus() reads.
     */
    public void setStudus(boolean studus) {
        isStudus = studus;
    }

    public String[] getStatus2() {
        return status2;
    }

    public void setShowTools(boolean showTools) {
        this.showTools = showTools;
    }

    /**
     * This setter writes the isWhhoh field that isWhhoh() reads.
     */
    public void setWhhoh(boolean whhoh) {
        isWhhoh = whhoh;
    }

    public void setStatus2(String[] status2) {
        this.status2 = status2;
    }

    public String getStatusTxt() {
        return statusTxt;
    }

    public void setStatusTxt(String statusTxt) {
        this.statusTxt = statusTxt;
    }

    public List<WebDate> getWebDates() {
        return webDates;
    }

    public String getTaskTypeName() {
        return taskTypeName;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.taskTypeName = taskTypeName;
    }

    public void setWebDates(List<WebDate> webDates) {
        this.webDates = webDates;
    }

    /**
     * Although it is declared after the accessors, this field is serialized with the rest of the
     * object.
     */
    NewDepartVos.DataBean.ChildrenBean departBean;

    public NewDepartVos.DataBean.ChildrenBean getDepartBean() {
        return departBean;
    }

    public void setDepartBean(NewDepartVos.DataBean.ChildrenBean departBean) {
        this.departBean = departBean;
    }
}
