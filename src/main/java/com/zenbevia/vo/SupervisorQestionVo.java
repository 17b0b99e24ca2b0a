/*
 * Wraps one page of supervision-task rows: total and records hold counts, and rows holds the
 * DataBean items reached through getData and setData. DataBean is a flat Serializable record of
 * one task, covering the check, the department feedback and the re-check, mostly through plain
 * accessors. Only a few members compute anything: getSupervisorState turns the stored string into
 * an int, getWardName hides null, and the static update copies the overdue state from a
 * ProblemDataVo onto a row. getCode reads no field and returns a drawable resource id.
 */
package com.zenbevia.vo;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 反馈实体类
 */
public class SupervisorQestionVo implements Serializable {
    /**
     * This fixed id covers the outer class only; DataBean declares none, so its serialized form
     * changes whenever its fields change.
     */
    private static final long     serialVersionUID = 4980808L;
    /**
     * total and records are package-private, so code in this package can set them without going
     * through the setters.
     */
    int total;
    int records;
    /**
     * Stored as rows but exposed as getData and setData, so anything that maps by field name sees
     * rows while bean-style accessors expose data.
     */
    private List<DataBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getRecords() {
        return records;
    }

    public void setRecords(int records) {
        this.records = records;
    }

    /**
     * Returns the same R.drawable.code id for every instance, whatever the page contents.
     */
    public int getCode() {
        return R.drawable.code;
    }

    /**
     * Only superState is copied; every other field of the row stays as it was, and a null row or
     * source throws NullPointerException.
     */
    public static void update(DataBean dataBean, ProblemDataVo problemDataVo) {
        dataBean.setSuperState(problemDataVo.getSuperState());
    }

    public List<DataBean> getData() {
        return rows;
    }

    public void setData(List<DataBean> data) {
        this.rows = data;
    }

    /**
     * One task row; many String fields start as "" so their getters give an empty string until a
     * setter or deserialization stores something else, possibly null.
     */
    public static class DataBean implements Serializable {
        /**
         * 兼容 规章制度检查
         */
        int checkType;
        /**
         * checkTypeName, taskTypeName and indexName default to "" rather than null, while
         * checkType itself defaults to 0.
         */
        String checkTypeName = "";
        String taskTypeName  = "";
        String indexName     = "";

        public String getIndexName() {
            return indexName;
        }

        public void setIndexName(String indexName) {
            this.indexName = indexName;
        }

        /**
         * Flags such as isAgainSupervisor and isFeedbackDepartment are plain ints and read as 0
         * when never set.
         */
        private int isAgainSupervisor;
        /**
         * 是否需要反馈部门整改措施（1.是 0：否）
         */
        private int isFeedbackDepartment;

        /**
         * 再次检查 确认人姓名
         */
        private String againUserName;
        /**
         * 再次检查时间
         */
        private String againSupervisorTimeStr;

        /**
         * 验证措施及效果（再次检查）
         */
        private String improveTesultAssess;
        /**
         * 再次检查确认人id
         */
        private String userId;

        /**
         * deptId and userId are kept as strings, while the row id is a long.
         */
        private String deptId;

        /**
         * 工作任务ID
         */
        private long   id;

        /**
         * 工作任务标题
         */
        private String title;

        /**
         * 工作任务状态(1:待处理，2:已处理，3：合格）
         */
        private String supervisorState;

        /**
         * 被检查科室
         */
        private String deptName;

        /**
         * 检查人姓名
         */
        private String userName;

        /**
         * 检查来源
         */
        private String origin;

        /**
         * 任务时间
         */
        private String taskTime;

        /**
         * 任务时间Str
         */
        private String taskTimeStr;

        /**
         * 改进措施
         */
        private String improveMeasures;

        /**
         * 改进的措施及效果（反馈部门）
         */
        private String improveResultAssess;

        /**
         * 反馈确认时间
         */
        private String departmentConfirmTimeStr;

        /**
         * 主观题检查内容
         */
        private String checkContent;

        /**
         * 主观存在的问题
         */
        private String existProblem;

        /**
         * 整改建议
         */
        private String dealSuggest;

        /**
         * 验证评估（再次检查）
         */
        private String improveAssess;

        /**
         * 检查 附件列表
         */
        private Object attachments;

        /**
         * attachments, typed Object, and attachmentList are separate fields with separate
         * accessors; setting one never updates the other.
         */
        private List<Attachments> attachmentList;

        public List<Attachments> getAttachmentList() {
            return attachmentList;
        }

        public void setAttachmentList(List<Attachments> attachmentList) {
            this.attachmentList = attachmentList;
        }

        /**
         * 类型 1.主观题 2.客观题
         */
        private int    toolsType;
        /**
         * toolsTypeName defaults to "" and is not derived from toolsType, so both must be set to
         * stay consistent.
         */
        private String toolsTypeName = "";

        /**
         * 答题方式 1 问答题 2：选择题
         */
        private int    answerType;
        /**
         * Likewise answerTypeName is independent of answerType and of the separate answerTypeNames
         * field.
         */
        private String answerTypeName = "";

        /**
         * 检查子类型名称  {1: '督促检查', 2: '定量检查', 3: '现场检查', 4: '体系检查', 5: '病例检查'}
         */
        private String answerSubTypeName;

        /**
         * 答案
         */
        private String existAnswer = "";

        /**
         * 超期天数
         */
        private int superState;

        /**
         * 超期天数
         */
        private int closeTime;

        /**
         * 部门
         */
        private int positionId;

        /**
         * 部门名称
         */
        private String positionName = "";
        /**
         * 反馈附件列表
         */
        private String fileList;

        /**
         * id is a long, so values beyond int range are kept, unlike the int dbId and the int
         * counts.
         */
        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Stores "0" into the field when it is null or AbStrUtil.isEmpty reports it empty, then
         * parses the trimmed text, so this getter can change the object. Example: "3" gives 3, " 2
         * " gives 2, and null gives 0 and leaves the field as "0"; text such as "abc", or a value
         * still blank after trimming, makes Integer.parseInt throw NumberFormatException.
         */
        public int getSupervisorState() {
            if (supervisorState == null || AbStrUtil.isEmpty("" + supervisorState)) {
                supervisorState = "0";
            }
            // toString on a String returns the same string; trim strips surrounding whitespace so
            // padded digits still parse.
            return Integer.parseInt(supervisorState.toString().trim());
        }

        /**
         * Takes a String even though the getter returns an int; any text is accepted here and only
         * checked when read.
         */
        public void setSupervisorState(String supervisorState) {
            this.supervisorState = supervisorState;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public String getTaskTime() {
            return taskTime;
        }

        public void setTaskTime(String taskTime) {
            this.taskTime = taskTime;
        }

        public String getImproveMeasures() {
            return improveMeasures;
        }

        public void setImproveMeasures(String improveMeasures) {
            this.improveMeasures = improveMeasures;
        }

        public String getImproveResultAssess() {
            return improveResultAssess;
        }

        public void setImproveResultAssess(String improveResultAssess) {
            this.improveResultAssess = improveResultAssess;
        }

        public String getDepartmentConfirmTimeStr() {
            return departmentConfirmTimeStr;
        }

        public void setDepartmentConfirmTimeStr(String departmentConfirmTimeStr) {
            this.departmentConfirmTimeStr = departmentConfirmTimeStr;
        }


        public String getCheckContent() {
            return checkContent;
        }

        public void setCheckContent(String checkContent) {
            this.checkContent = checkContent;
        }

        public String getExistProblem() {
            return existProblem;
        }

        public void setExistProblem(String existProblem) {
            this.existProblem = existProblem;
        }

        public String getDealSuggest() {
            return dealSuggest;
        }

        public void setDealSuggest(String dealSuggest) {
            this.dealSuggest = dealSuggest;
        }

        public String getImproveAssess() {
            return improveAssess;
        }

        public void setImproveAssess(String improveAssess) {
            this.improveAssess = improveAssess;
        }

        /**
         * Returns the Object exactly as stored, so callers must check its runtime type before
         * casting.
         */
        public Object getAttachments() {
            return attachments;
        }

        public void setAttachments(Object attachments) {
            this.attachments = attachments;
        }


        public int getToolsType() {
            return toolsType;
        }

        /**
         * getEvaFeedbackCode and getEvafeedbackCode, with their setters, read and write the same
         * evafeedbackCode field, so either spelling sees the other's changes.
         */
        public String getEvaFeedbackCode() {
            return evafeedbackCode;
        }

        public void setEvaFeedbackCode(String evaFeedbackCode) {
            evafeedbackCode = evaFeedbackCode;
        }

        private String evafeedbackCode;


        public String getAgainUserName() {
            return againUserName;
        }

        public void setAgainUserName(String againUserName) {
            this.againUserName = againUserName;
        }

        public String getAgainSupervisorTimeStr() {
            return againSupervisorTimeStr;
        }

        public void setAgainSupervisorTimeStr(String againSupervisorTimeStr) {
            this.againSupervisorTimeStr = againSupervisorTimeStr;
        }

        public String getImproveTesultAssess() {
            return improveTesultAssess;
        }

        public void setImproveTesultAssess(String improveTesultAssess) {
            this.improveTesultAssess = improveTesultAssess;
        }

        public String getEvafeedbackCode() {
            return evafeedbackCode;
        }

        public void setEvafeedbackCode(String evafeedbackCode) {
            this.evafeedbackCode = evafeedbackCode;
        }

        /**
         * answerTypeNames is its own field, apart from answerTypeName; these accessors touch only
         * it.
         */
        public String getAnswerTypeNames() {
            return answerTypeNames;
        }

        public void setAnswerTypeNames(String answerTypeNames) {
            this.answerTypeNames = answerTypeNames;
        }

        private String answerTypeNames;

        public String getToolsTypeName() {
            return toolsTypeName;
        }

        public int getAnswerType() {
            return answerType;
        }

        public String getAnswerTypeName() {
            return answerTypeName;
        }

        public String getExistAnswer() {
            return existAnswer;
        }

        /**
         * superState is the only row field that the outer update method writes.
         */
        public int getSuperState() {
            return superState;
        }

        public int getCloseTime() {
            return closeTime;
        }

        public int getPositionId() {
            return positionId;
        }

        public String getPositionName() {
            return positionName;
        }


        public void setToolsType(int toolsType) {
            this.toolsType = toolsType;
        }

        public void setToolsTypeName(String toolsTypeName) {
            this.toolsTypeName = toolsTypeName;
        }

        public void setAnswerType(int answerType) {
            this.answerType = answerType;
        }

        public void setAnswerTypeName(String answerTypeName) {
            this.answerTypeName = answerTypeName;
        }

        public String getAnswerSubTypeName() {
            return answerSubTypeName;
        }

        public void setAnswerSubTypeName(String answerSubTypeName) {
            this.answerSubTypeName = answerSubTypeName;
        }

        public void setExistAnswer(String existAnswer) {
            this.existAnswer = existAnswer;
        }

        /**
         * update reaches this setter; the value is stored unchecked, negatives included.
         */
        public void setSuperState(int superState) {
            this.superState = superState;
        }

        public void setCloseTime(int closeTime) {
            this.closeTime = closeTime;
        }

        public void setPositionId(int positionId) {
            this.positionId = positionId;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public String getCheckTypeName() {
            return checkTypeName;
        }

        public void setCheckTypeName(String checkTypeName) {
            this.checkTypeName = checkTypeName;
        }

        public String getTaskTypeName() {
            return taskTypeName;
        }

        public void setTaskTypeName(String taskTypeName) {
            this.taskTypeName = taskTypeName;
        }

        public String getTaskTimeStr() {
            return taskTimeStr;
        }

        public void setTaskTimeStr(String taskTimeStr) {
            this.taskTimeStr = taskTimeStr;
        }

        public int getWardId() {
            return wardId;
        }

        public void setWardId(int wardId) {
            this.wardId = wardId;
        }

        /**
         * Unlike most getters here, maps a stored null to "", so callers never get null even after
         * setWardName(null).
         */
        public String getWardName() {
            return wardName == null ? "" : wardName;
        }

        public void setWardName(String wardName) {
            this.wardName = wardName;
        }

        /**
         * wardId and wardName are set independently; nothing ties a name to its id.
         */
        private int    wardId;
        private String wardName = "";

        public String getPostName() {
            return postName;
        }

        public void setPostName(String postName) {
            this.postName = postName;
        }

        private String postName;

        public int getIsFeedbackDepartment() {
            return isFeedbackDepartment;
        }

        public void setIsFeedbackDepartment(int isFeedbackDepartment) {
            this.isFeedbackDepartment = isFeedbackDepartment;
        }

        public int getIsAgainSupervisor() {
            return isAgainSupervisor;
        }

        public void setIsAgainSupervisor(int isAgainSupervisor) {
            this.isAgainSupervisor = isAgainSupervisor;
        }

        /**
         * This per-row total is separate from the outer class's total; setting one leaves the
         * other unchanged.
         */
        private int total;

        /**
         * dbId is an int kept apart from the long id and reads 0 until set.
         */
        public int getDbId() {
            return dbId;
        }

        public void setDbId(int dbId) {
            this.dbId = dbId;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getCheckType() {
            return checkType;
        }

        public void setCheckType(int checkType) {
            this.checkType = checkType;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        /**
         * 兼容 本地 检查项目。
         */
        private int dbId;

        public String getFileList() {
            return fileList;
        }

        public void setFileList(String fileList) {
            this.fileList = fileList;
        }

        /**
         * originName defaults to "" and is stored apart from origin; neither is derived from the
         * other.
         */
        private String originName = "";

        public String getOriginName() {
            return originName;
        }

        public void setOriginName(String originName) {
            this.originName = originName;
        }


        /**
         * onceAgainUserName is a separate field from againUserName, each with its own accessors.
         */
        private String onceAgainUserName;

        public String getOnceAgainUserName() {
            return onceAgainUserName;
        }

        public void setOnceAgainUserName(String onceAgainUserName) {
            this.onceAgainUserName = onceAgainUserName;
        }


        /**
         * 上传状态
         */
        private int uploadState;

        /**
         * uploadState reads 0 until set; this class assigns it no other value.
         */
        public int getUploadState() {
            return uploadState;
        }

        public void setUploadState(int uploadState) {
            this.uploadState = uploadState;
        }
    }
}
