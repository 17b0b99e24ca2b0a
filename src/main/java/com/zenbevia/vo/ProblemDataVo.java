/*
 * Holds one inspection problem record as a mutable, serializable bean. It carries the problem's
 * identifiers, its department, ward and position, its correction types, and the feedback,
 * evaluation and supervisor timestamps kept as strings. It also holds the upload state and three
 * attachment lists plus an evaluation list. Nested static classes describe a list item, one
 * evaluation entry with its own attachments, and three media descriptors of the same shape. Most
 * accessors read or write a field directly. A few getters replace null with "" or an empty list,
 * and two nested getters create their list on first read and keep it.
 */
package com.zenbevia.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so the JVM computes one from the class shape.
 * Adding, removing or retyping a field therefore changes it, and copies written earlier will then
 * fail to deserialize. Every non-transient field's runtime value must be serializable, or writing
 * throws NotSerializableException.
 */
public class ProblemDataVo implements Serializable {


    // 单个问题的model。
    //    数据库ID
    private int dbId;
    //    问题id
    private long id;
    /**
     * Starts as "", so the getter returns null only if setToolsShort(null) was called.
     */
    private String toolsShort = "";

    private int userId;
    private String userName;
    private int comId;
    private int isTemporarySave;//是否临时 保存的0否1 缓存
    /**
     * The accessor pair isShare()/setShare(boolean) follows the JavaBeans boolean pattern, so
     * bean-based tools see this as a property named "share", not "isShare".
     */
    private boolean isShare = false;
    //    职位id
    private int positionId;
    //    职位名称
    private String positionName;

    /**
     * This field is package-private and has no initializer, so it stays null until it is set, and
     * getAnswerTypeList returns that null. Other classes in com.zenbevia.vo can also assign it
     * directly.
     */
    List<JobListVo> answerTypeList;
    /**
     * Starts as "" rather than null, like the other string fields given an initializer here.
     */
    private String suggest = "";

    //    部门id
    private int deptId;
    private String modTime;
    //    部门名称
    private String deptName;
    /**
     * Integer, not int, so an unset ward is null rather than 0. Code that unboxes getWardId() into
     * an int throws NullPointerException in that case. ProblemListBean stores its wardId as a
     * plain int that defaults to 0.
     */
    private Integer wardId;
    private String wardName;

    private int toolsType;
    private String answerTypeNames;
    private String toolsTypeName;
    //纠正类型
    private int answerType;
    //纠正类型名称
    private String answerTypeName;
    //一级
    private String existAnswer;
    //二级
    private String deptResource = "";
    //        三级整改措施
    private String deptImprove = "";

    /**
     * These three start as "", so their getters return "" until a setter stores another value,
     * including null.
     */
    private String answerSubTypeName = "";
    private String reformUser = "";
    private String reformDate = "";
    //         评价反馈
    private String evafeedbackCode;

    //        二级整改类型
    private int answerSubType;
    //      是否反馈科室
    private int isFeedbackDept;
    //      是否反馈院感科
    private int isFeedbackInfectionDept;
    /**
     * A String, unlike the int flags isFeedbackDept and isFeedbackInfectionDept, so compare it
     * with equals rather than ==.
     */
    private String isConfirmSubmit;
    //      是否反馈label分管院长
    private int reSuperRemind;
    //        分管院长反馈时间
    private String reSuperTime;


    /**
     * Each attachment list starts as an empty ArrayList, but its setter can store null. The
     * getters then hand back a fresh empty list, which is not stored in the field.
     */
    private List<Attachments> infectionDeptAttachmentList = new ArrayList<>();

    private List<Attachments> deptAttachmentList = new ArrayList<>();
    private List<Attachments> answerAttachmentList = new ArrayList<>();
    /**
     * Starts empty, but getEvaluateList has no null guard, so it returns null after
     * setEvaluateList(null).
     */
    private List<EvaluateListBean> evaluateList = new ArrayList<>();

    //    反馈时间
    private String suggestTime;

    private String deptFeedbackTime;
    //    反馈人
    private String deptFeedbackUser;


    private String deptFeedbackUserName;
    //   评价 时间
    private String taskTime;
    private int supCheckType;
    private int superState;
    private String closeTime;


    private int confirmType;
    private String supplySuggest;


    private String customProblemContent;

    //   上传状态   //   0 本地保存 1 发起了上传  2 修改后新产生的 美通 3也是 ，4 扣分标记的发起，5拍照的发起，6修改后产生的集合问题的美通
    private int uploadState;

    private String infectionDeptFeedbackTime;
    private String infectionDeptFeedbackUserName;
    private String infectionImproveUserName;
    /**
     * The array is stored and returned by reference in both directions, so a caller that changes
     * an element changes this object's copy too.
     */
    private String[] entryResultIdArr;

    public String[] getEntryResultIdArr() {
        return entryResultIdArr;
    }

    public void setEntryResultIdArr(String[] entryResultIdArr) {
        this.entryResultIdArr = entryResultIdArr;
    }

    public int getDbId() {
        return dbId;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getToolsShort() {
        return toolsShort;
    }

    public void setToolsShort(String toolsShort) {
        this.toolsShort = toolsShort;
    }

    public int getUserId() {
        return userId;
    }

    public int getSupCheckType() {
        return supCheckType;
    }

    public void setSupCheckType(int supCheckType) {
        this.supCheckType = supCheckType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getComId() {
        return comId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public int getIsTemporarySave() {
        return isTemporarySave;
    }

    public void setIsTemporarySave(int isTemporarySave) {
        this.isTemporarySave = isTemporarySave;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public int getPositionId() {
        return positionId;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    /**
     * Declared to return Object although the field is a String. Callers must cast or call
     * toString() to use it as text, and toString() on a null result throws NullPointerException.
     */
    public Object getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public List<JobListVo> getAnswerTypeList() {
        return answerTypeList;
    }

    public void setAnswerTypeList(List<JobListVo> answerTypeList) {
        this.answerTypeList = answerTypeList;
    }

    public String getSupplySuggest() {
        return supplySuggest;
    }

    public void setSupplySuggest(String supplySuggest) {
        this.supplySuggest = supplySuggest;
    }

    public int getDeptId() {
        return deptId;
    }

    public String getModTime() {
        return modTime;
    }

    public void setModTime(String modTime) {
        this.modTime = modTime;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * May return null, because the field is an Integer with no initial value.
     */
    public Integer getWardId() {
        return wardId;
    }

    public void setWardId(Integer wardId) {
        this.wardId = wardId;
    }

    public String getWardName() {
        return wardName;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
    }

    public int getToolsType() {
        return toolsType;
    }

    public String getAnswerTypeNames() {
        return answerTypeNames;
    }

    public void setAnswerTypeNames(String answerTypeNames) {
        this.answerTypeNames = answerTypeNames;
    }

    public void setToolsType(int toolsType) {
        this.toolsType = toolsType;
    }

    public String getToolsTypeName() {
        return toolsTypeName;
    }

    public void setToolsTypeName(String toolsTypeName) {
        this.toolsTypeName = toolsTypeName;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public String getAnswerTypeName() {
        return answerTypeName;
    }

    public void setAnswerTypeName(String answerTypeName) {
        this.answerTypeName = answerTypeName;
    }

    public String getExistAnswer() {
        return existAnswer;
    }

    public void setExistAnswer(String existAnswer) {
        this.existAnswer = existAnswer;
    }

    public String getSuggest() {
        return suggest;
    }

    public String getEvafeedbackCode() {
        return evafeedbackCode;
    }

    public void setEvafeedbackCode(String evafeedbackCode) {
        this.evafeedbackCode = evafeedbackCode;
    }

    public int getIsFeedbackInfectionDept() {
        return isFeedbackInfectionDept;
    }

    public void setIsFeedbackInfectionDept(int isFeedbackInfectionDept) {
        this.isFeedbackInfectionDept = isFeedbackInfectionDept;
    }

    public String getInfectionImproveUserName() {
        return infectionImproveUserName;
    }

    public void setInfectionImproveUserName(String infectionImproveUserName) {
        this.infectionImproveUserName = infectionImproveUserName;
    }

    public String getSuggestTime() {
        return suggestTime;
    }

    public void setSuggestTime(String suggestTime) {
        this.suggestTime = suggestTime;
    }

    public String getAnswerSubTypeName() {
        return answerSubTypeName;
    }

    public void setAnswerSubTypeName(String answerSubTypeName) {
        this.answerSubTypeName = answerSubTypeName;
    }

    public String getInfectionDeptFeedbackUserName() {
        return infectionDeptFeedbackUserName;
    }

    public void setInfectionDeptFeedbackUserName(String infectionDeptFeedbackUserName) {
        this.infectionDeptFeedbackUserName = infectionDeptFeedbackUserName;
    }

    public String getReformUser() {
        return reformUser;
    }

    public void setReformUser(String reformUser) {
        this.reformUser = reformUser;
    }

    public String getReformDate() {
        return reformDate;
    }

    public void setReformDate(String reformDate) {
        this.reformDate = reformDate;
    }

    public int getAnswerSubType() {
        return answerSubType;
    }

    public void setAnswerSubType(int answerSubType) {
        this.answerSubType = answerSubType;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public String getDeptResource() {
        return deptResource;
    }

    public void setDeptResource(String deptResource) {
        this.deptResource = deptResource;
    }

    public String getDeptImprove() {
        return deptImprove;
    }

    public void setDeptImprove(String deptImprove) {
        this.deptImprove = deptImprove;
    }

    public int getIsFeedbackDept() {
        return isFeedbackDept;
    }

    public void setIsFeedbackDept(int isFeedbackDept) {
        this.isFeedbackDept = isFeedbackDept;
    }

    /**
     * Returns Object over a String field, like getPositionName, so a cast is needed to treat the
     * result as a String.
     */
    public Object getDeptFeedbackUser() {
        return deptFeedbackUser;
    }

    public void setDeptFeedbackUser(String deptFeedbackUser) {
        this.deptFeedbackUser = deptFeedbackUser;
    }

    public String getIsConfirmSubmit() {
        return isConfirmSubmit;
    }

    public void setIsConfirmSubmit(String isConfirmSubmit) {
        this.isConfirmSubmit = isConfirmSubmit;
    }

    /**
     * Same Object return over a String field, so callers must cast the result before using it as
     * text.
     */
    public Object getDeptFeedbackUserName() {
        return deptFeedbackUserName;
    }

    public void setDeptFeedbackUserName(String deptFeedbackUserName) {
        this.deptFeedbackUserName = deptFeedbackUserName;
    }

    public int getConfirmType() {
        return confirmType;
    }

    public void setConfirmType(int confirmType) {
        this.confirmType = confirmType;
    }

    /**
     * Also typed Object. A caller wanting a String must cast, and null comes back until
     * setDeptFeedbackTime is called.
     */
    public Object getDeptFeedbackTime() {
        return deptFeedbackTime;
    }

    public void setDeptFeedbackTime(String deptFeedbackTime) {
        this.deptFeedbackTime = deptFeedbackTime;
    }

    public int getReSuperRemind() {
        return reSuperRemind;
    }

    public void setReSuperRemind(int reSuperRemind) {
        this.reSuperRemind = reSuperRemind;
    }

    /**
     * Only this time getter maps null to "". For example, an unset reSuperTime yields "", while
     * getTaskTime() would yield null.
     */
    public String getReSuperTime() {
        return reSuperTime == null ? "" : reSuperTime;
    }

    public void setReSuperTime(String reSuperTime) {
        this.reSuperTime = reSuperTime;
    }

    public int getSuperState() {
        return superState;
    }

    public void setSuperState(int superState) {
        this.superState = superState;
    }

    public String getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    /**
     * Typed Object over a String field, like the other time getter declared as Object above.
     */
    public Object getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    /**
     * If the field is null, a new empty list is returned but not saved. After
     * setAnswerAttachmentList(null), getAnswerAttachmentList().add(a) leaves the field null and
     * the item is lost. When the field is non-null, the stored list itself is returned and edits
     * to it stick.
     */
    public List<Attachments> getAnswerAttachmentList() {
        return answerAttachmentList == null ? new ArrayList<Attachments>() : answerAttachmentList;
    }

    public void setAnswerAttachmentList(List<Attachments> answerAttachmentList) {
        this.answerAttachmentList = answerAttachmentList;
    }

    /**
     * Same rule as getAnswerAttachmentList: a null field yields a throwaway empty list, so callers
     * that add items must first store a list with the setter.
     */
    public List<Attachments> getInfectionDeptAttachmentList() {
        return infectionDeptAttachmentList == null ? new ArrayList<Attachments>() : infectionDeptAttachmentList;
    }

    public void setInfectionDeptAttachmentList(List<Attachments> infectionDeptAttachmentList) {
        this.infectionDeptAttachmentList = infectionDeptAttachmentList;
    }

    /**
     * Same throwaway-empty-list rule for the department attachments. Adding to the result only
     * persists once a non-null list has been set.
     */
    public List<Attachments> getDeptAttachmentList() {
        return deptAttachmentList == null ? new ArrayList<Attachments>() : deptAttachmentList;
    }

    public void setDeptAttachmentList(List<Attachments> deptAttachmentList) {
        this.deptAttachmentList = deptAttachmentList;
    }

    /**
     * Returns the field unchanged, so it can be null after the setter stores null. Unlike the
     * attachment getters, this one does not substitute an empty list.
     */
    public List<EvaluateListBean> getEvaluateList() {
        return evaluateList;
    }

    public void setEvaluateList(List<EvaluateListBean> evaluateList) {
        this.evaluateList = evaluateList;
    }

    public String getInfectionDeptFeedbackTime() {
        return infectionDeptFeedbackTime;
    }

    public void setInfectionDeptFeedbackTime(String infectionDeptFeedbackTime) {
        this.infectionDeptFeedbackTime = infectionDeptFeedbackTime;
    }


    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public String getCustomProblemContent() {
        return customProblemContent;
    }

    public void setCustomProblemContent(String customProblemContent) {
        this.customProblemContent = customProblemContent;
    }

    /**
     * Static nested class, so it holds no reference to a ProblemDataVo and can be built on its
     * own. It repeats a subset of the outer fields, but ward id and supervisor time are plain ints
     * here. Copying between the two types needs conversions: Integer null cannot map to int, and a
     * String time cannot map to an int directly.
     */
    public static class ProblemListBean implements Serializable {

//        纠正照片
        private List<Attachments> answerAttachmentList;
        private int comId;
        private int deptId;
        private int positionId;
        /**
         * A primitive int, so an absent ward reads as 0 and cannot be told apart from a real id of
         * 0.
         */
        private int wardId;
        private String taskTime;
        private int toolsType;
        //纠正类型
        private int answerType;
        //一级
        private String existAnswer;
        private int superState;
        //     上级院长检查的id
        private int resultId;
        //二级
        private String deptResource;
        //三级整改措施
        private String deptImprove;

//   院感科
        private int isFeedbackInfectionDept;
        private String suggest;
        private int isFeedbackDept;
//        分管院长提醒 1已提醒 2未
        private int reSuperRemind;
        /**
         * Stored as an int, while the outer class keeps reSuperTime as a String. Moving the value
         * between them needs an explicit conversion, and Integer.parseInt throws
         * NumberFormatException on "" or on non-numeric text.
         */
        private int reSuperTime;

        public void setComId(int comId) {
            this.comId = comId;
        }

        public String getDeptResource() {
            return deptResource;
        }

        public void setDeptResource(String deptResource) {
            this.deptResource = deptResource;
        }

        public void setDeptImprove(String deptImprove) {
            this.deptImprove = deptImprove;
        }

        public void setIsFeedbackInfectionDept(int isFeedbackInfectionDept) {
            this.isFeedbackInfectionDept = isFeedbackInfectionDept;
        }

        public void setReSuperTime(int reSuperTime) {
            this.reSuperTime = reSuperTime;
        }

        public String getDeptImprove() {
            return deptImprove;
        }

        public int getIsFeedbackInfectionDept() {
            return isFeedbackInfectionDept;
        }

        public int getComId() {
            return comId;
        }

        public void setSuperState(int superState) {
            this.superState = superState;
        }

        public int getSuperState() {
            return superState;
        }

        public void setPositionId(int positionId) {
            this.positionId = positionId;
        }

        public int getPositionId() {
            return positionId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public int getDeptId() {
            return deptId;
        }

        public void setWardId(int wardId) {
            this.wardId = wardId;
        }

        public int getWardId() {
            return wardId;
        }

        public void setTaskTime(String taskTime) {
            this.taskTime = taskTime;
        }

        public String getTaskTime() {
            return taskTime;
        }

        public void setToolsType(int toolsType) {
            this.toolsType = toolsType;
        }

        public int getToolsType() {
            return toolsType;
        }

        public void setAnswerType(int answerType) {
            this.answerType = answerType;
        }

        public int getAnswerType() {
            return answerType;
        }

        public void setExistAnswer(String existAnswer) {
            this.existAnswer = existAnswer;
        }

        public String getExistAnswer() {
            return existAnswer;
        }

        public void setSuggest(String suggest) {
            this.suggest = suggest;
        }

        public String getSuggest() {
            return suggest;
        }

        public void setAnswerAttachmentList(List<Attachments> answerAttachmentList) {
            this.answerAttachmentList = answerAttachmentList;
        }

        public List<Attachments> getAnswerAttachmentList() {
            return answerAttachmentList;
        }

        public void setIsFeedbackDept(int isFeedbackDept) {
            this.isFeedbackDept = isFeedbackDept;
        }

        public int getIsFeedbackDept() {
            return isFeedbackDept;
        }

        public void setReSuperRemind(int reSuperRemind) {
            this.reSuperRemind = reSuperRemind;
        }

        public int getReSuperRemind() {
            return reSuperRemind;
        }

        public int getResultId() {
            return resultId;
        }

        public int getReSuperTime() {
            return reSuperTime;
        }

        public void setResultId(int resultId) {
            this.resultId = resultId;
        }

    }

    /**
     * One evaluation entry attached to a problem. It pairs a department evaluation (state, answer,
     * attachments) with an infection-department one (state, answer, user, time, attachments). Its
     * two list getters create and store an empty list on first read, so callers can add to the
     * result directly.
     */
    public static class EvaluateListBean implements Serializable {
        /**
         * parentId and resultId are longs while id and userId are ints, so ids copied from the
         * outer problem's long id fit parentId or resultId without narrowing.
         */
        private long parentId;
        private List<Attachments> attachmentList;
        private List<Attachments> infectionAttachmentList;
        //院感科评价
        private int infectionEvaluateState;
        private String improveAnswer;
        /**
         * Starts as "", while improveAnswer has no initializer and so starts as null.
         */
        private String infectionImproveAnswer = "";
        //院感科整改人
        private String infectionImproveUserName;
        private String infectionImproveTime;
        private int evaluateState;
        private int id;
        //    评价时间
        private String evaluateTime;
        private long resultId;
        private int superState;
        private int userId;
        private String userName;
        /**
         * Typed Object, so any value can be stored. Serializing the bean then throws
         * NotSerializableException if the stored value's class is not Serializable.
         */
        private Object ext1;
        private Object ext2;
        /**
         * Defaults to true, so a freshly built entry reports true from isShowDepartEva() until
         * setShowDepartEva(false) is called.
         */
        private boolean showDepartEva = true;


        public long getParentId() {
            return parentId;
        }

        public void setParentId(long parentId) {
            this.parentId = parentId;
        }

        /**
         * These fields are package-private, so other classes in com.zenbevia.vo can read or write them
         * without the accessors. Both strings start as "" rather than null.
         */
        String infectionDeptFeedbackUserName = "";
        String infectionDeptFeedbackTime = "";

        /**
         * Both flags start at 1 rather than Java's default 0, so a newly created entry reads 1
         * from both getters until it is changed.
         */
        int isFeedBackDepart = 1;

        int isFeedBackYgDepart = 1;

        public String getInfectionDeptFeedbackUserName() {
            return infectionDeptFeedbackUserName;
        }

        public void setInfectionDeptFeedbackUserName(String infectionDeptFeedbackUserName) {
            this.infectionDeptFeedbackUserName = infectionDeptFeedbackUserName;
        }

        public String getInfectionDeptFeedbackTime() {
            return infectionDeptFeedbackTime;
        }

        public void setInfectionDeptFeedbackTime(String infectionDeptFeedbackTime) {
            this.infectionDeptFeedbackTime = infectionDeptFeedbackTime;
        }

        public String getInfectionImproveUserName() {
            return infectionImproveUserName;
        }

        public void setInfectionImproveUserName(String infectionImproveUserName) {
            this.infectionImproveUserName = infectionImproveUserName;
        }

        public String getInfectionImproveTime() {
            return infectionImproveTime;
        }

        public void setInfectionImproveTime(String infectionImproveTime) {
            this.infectionImproveTime = infectionImproveTime;
        }

        public boolean isShowDepartEva() {
            return showDepartEva;
        }

        public void setShowDepartEva(boolean showDepartEva) {
            this.showDepartEva = showDepartEva;
        }

        public int getInfectionEvaluateState() {
            return infectionEvaluateState;
        }

        public void setInfectionEvaluateState(int infectionEvaluateState) {
            this.infectionEvaluateState = infectionEvaluateState;
        }

        public String getInfectionImproveAnswer() {
            return infectionImproveAnswer;
        }

        public void setInfectionImproveAnswer(String infectionImproveAnswer) {
            this.infectionImproveAnswer = infectionImproveAnswer;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }


        public long getResultId() {
            return resultId;
        }

        public void setResultId(long resultId) {
            this.resultId = resultId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getEvaluateState() {
            return evaluateState;
        }

        public void setEvaluateState(int evaluateState) {
            this.evaluateState = evaluateState;
        }

        public String getImproveAnswer() {
            return improveAnswer;
        }

        public void setImproveAnswer(String improveAnswer) {
            this.improveAnswer = improveAnswer;
        }

        public int getSuperState() {
            return superState;
        }

        public void setSuperState(int superState) {
            this.superState = superState;
        }

        public String getEvaluateTime() {
            return evaluateTime;
        }

        public void setEvaluateTime(String evaluateTime) {
            this.evaluateTime = evaluateTime;
        }

        public Object getExt1() {
            return ext1;
        }

        public void setExt1(Object ext1) {
            this.ext1 = ext1;
        }

        public Object getExt2() {
            return ext2;
        }

        public void setExt2(Object ext2) {
            this.ext2 = ext2;
        }


        /**
         * Unlike the outer class's attachment getters, this one stores the new list in the field.
         * For example, getAttachmentList().add(a) on a fresh entry keeps a, and a second call
         * returns the same list holding it.
         */
        public List<Attachments> getAttachmentList() {
            if (attachmentList == null) {
                attachmentList = new ArrayList<>();
            }
            return attachmentList;
        }

        public void setAttachmentList(List<Attachments> attachmentList) {
            this.attachmentList = attachmentList;
        }

        /**
         * Same create-and-store rule as getAttachmentList, so the first read of a null field makes
         * the returned list the entry's own.
         */
        public List<Attachments> getInfectionAttachmentList() {
            if (infectionAttachmentList == null) {
                infectionAttachmentList = new ArrayList<>();
            }
            return infectionAttachmentList;
        }

        public void setInfectionAttachmentList(List<Attachments> infectionAttachmentList) {
            this.infectionAttachmentList = infectionAttachmentList;
        }

        public int getIsFeedBackDepart() {
            return isFeedBackDepart;
        }

        public void setIsFeedBackDepart(int isFeedBackDepart) {
            this.isFeedBackDepart = isFeedBackDepart;
        }

        public int getIsFeedBackYgDepart() {
            return isFeedBackYgDepart;
        }

        public void setIsFeedBackYgDepart(int isFeedBackYgDepart) {
            this.isFeedBackYgDepart = isFeedBackYgDepart;
        }

    }

    /**
     * Not Serializable, unlike the outer class and the two beans above. An instance held in a
     * field of a serialized object makes writing fail with NotSerializableException. The three
     * media bean classes share the same fields but are distinct types, so one cannot be assigned
     * to another.
     */
    public static class DeptAttachmentListBean {


        /**
         * id is an int defaulting to 0, and the two strings default to null. No field has an
         * initializer in any of the three media beans.
         */
        private int id;
        private String mediaId;
        private String mediaType;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMediaId() {
            return mediaId;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public String getMediaType() {
            return mediaType;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }
    }

    /**
     * Same three fields and accessors as DeptAttachmentListBean, also not Serializable, and a
     * separate type from it.
     */
    public static class InfectionDeptAttachmentListBean {

        private int id;
        private String mediaId;
        private String mediaType;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMediaId() {
            return mediaId;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public String getMediaType() {
            return mediaType;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }
    }

    /**
     * Third class with the same id, mediaId and mediaType shape and the same serialization limit
     * as the two before it.
     */
    public static class AnswerAttachmentListBean {


        private int id;
        private String mediaId;
        private String mediaType;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMediaId() {
            return mediaId;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public String getMediaType() {
            return mediaType;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }
    }
}
