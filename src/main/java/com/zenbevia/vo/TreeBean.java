/*
 * Holds one node of a tree of records that can be passed between Android components as a
 * Parcelable. Each node carries a type flag, an expand flag and a list of child nodes of the same
 * class, so a whole tree is written and read recursively. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, because a Parcel stores values by position and not by
 * name. prefixCode2 and isTemporarySave are not part of the parcel, so a copy made through a
 * Parcel has them at null and 0.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 树形数据
 */
public class TreeBean implements Parcelable {

    /**
     * ONELIST is 1 and TWOLIST is 0; type starts at 0, so a new node counts as TWOLIST until
     * setType is called.
     */
    public static final int ONELIST = 1;
    public static final int TWOLIST = 0;

    /**
     * Android calls CREATOR to rebuild a node, and the constructor also passes it when reading the
     * child list, so each child is rebuilt the same way.
     */
    public static final Creator<TreeBean> CREATOR = new Creator<TreeBean>() {
        @Override
        public TreeBean createFromParcel(Parcel source) {
            return new TreeBean(source);
        }

        @Override
        public TreeBean[] newArray(int size) {
            return new TreeBean[size];
        }
    };
    public int type = 0; //树形类型

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves every field at its Java default: ints 0, expand false, strings, lists and the array
     * null.
     */
    public TreeBean() {}

    // 创建对象，读取顺序与 writeToParcel 一致
    protected TreeBean(Parcel in) {
        // Each read must line up with the write in the same place in writeToParcel; reading a
        // field out of place shifts every value after it.
        this.type = in.readInt();
        this.expand = in.readByte() != 0;
        // Reads the children through this class's own CREATOR, so each child reads its own
        // children in turn; a null list written by writeTypedList comes back as null.
        this.treeBeanList = in.createTypedArrayList(TreeBean.CREATOR);
        this.oneNumber = in.readInt();
        this.comId = in.readInt();
        this.superState = in.readInt();
        this.positionId = in.readInt();
        this.deptId = in.readInt();
        this.wardId = in.readInt();
        this.indexResultId = in.readInt();
        this.taskTime = in.readString();
        this.toolsType = in.readInt();
        this.toolsShort = in.readString();
        this.reSuperRemind = in.readInt();
        this.reSuperTime = in.readString();
        this.isConfirmSubmit = in.readString();
        this.indexName = in.readString();
        this.indexId = in.readInt();
        this.orderNo = in.readInt();
        this.entryName = in.readString();
        this.prefixCode = in.readString();
        this.index2Name = in.readString();
        this.index3Name = in.readString();
        this.entryResultId = in.readString();
        this.existAnswer = in.readString();
        this.suggest = in.readString();
        this.remark = in.readString();
        // Attachments are rebuilt with AttachmentParcle.CREATOR, which must read exactly what each
        // attachment wrote.
        this.answerAttachmentList = in.createTypedArrayList(AttachmentParcle.CREATOR);
        this.isFeedbackDept = in.readInt();
        this.score = in.readString();
        // Pairs with writeStringArray at the end of writeToParcel; a null array comes back as
        // null.
        this.entryResultIdArr = in.createStringArray();
    }

    /**
     * Not final and changed through setExpand, so a node holds its own expanded state, and that
     * state survives a trip through a Parcel.
     */
    private boolean expand = false;//是否展开

    /**
     * Child nodes, or null when none were set; a leaf may hold either null or an empty list.
     */
    private List<TreeBean> treeBeanList;

    public List<TreeBean> getTreeBeanList() {
        return treeBeanList;
    }

    public void setTreeBeanList(List<TreeBean> treeBeanList) {
        this.treeBeanList = treeBeanList;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * Returns the literal 1 and not ONELIST, so changing the constant does not change this method.
     */
    public static int getONELIST() {
        return 1;
    }

    /**
     * Returns the literal 0 and not TWOLIST, so the two can drift apart if only one is changed.
     */
    public static int getTWOLIST() {
        return 0;
    }

    private int oneNumber;

    public int getOneNumber() {
        return oneNumber;
    }

    public void setOneNumber(int oneNumber) {
        this.oneNumber = oneNumber;
    }

    private int comId;
    public void setComId(int comId) {
        this.comId = comId;
    }
    public int getComId() {
        return comId;
    }

    private int superState;
    public void setSuperState(int superState) {
        this.superState = superState;
    }
    public int getSuperState() {
        return superState;
    }

    private int positionId;
    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }
    public int getPositionId() {
        return positionId;
    }

    private int deptId;
    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }
    public int getDeptId() {
        return deptId;
    }

    private int wardId;
    public void setWardId(int wardId) {
        this.wardId = wardId;
    }
    public int getWardId() {
        return wardId;
    }

    private int indexResultId;
    public void setIndexResultId(int indexResultId) {
        this.indexResultId = indexResultId;
    }
    public int getIndexResultId() {
        return indexResultId;
    }

    private String taskTime;
    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }
    public String getTaskTime() {
        return taskTime;
    }

    private int toolsType;
    public void setToolsType(int toolsType) {
        this.toolsType = toolsType;
    }
    public int getToolsType() {
        return toolsType;
    }

    private String toolsShort;
    public void setToolsShort(String toolsShort) {
        this.toolsShort = toolsShort;
    }
    public String getToolsShort() {
        return toolsShort;
    }

    private int reSuperRemind;
    public void setReSuperRemind(int reSuperRemind) {
        this.reSuperRemind = reSuperRemind;
    }
    public int getReSuperRemind() {
        return reSuperRemind;
    }

    private String reSuperTime;
    public void setReSuperTime(String reSuperTime) {
        this.reSuperTime = reSuperTime;
    }
    public String getReSuperTime() {
        return reSuperTime;
    }

    /**
     * The setter for this field comes near the end of the class, next to describeContents.
     */
    private String isConfirmSubmit;
    public String getIsConfirmSubmit() {
        return isConfirmSubmit;
    }

    private String indexName;
    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }
    public String getIndexName() {
        return indexName;
    }

    private int indexId;
    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }
    public int getIndexId() {
        return indexId;
    }

    private int orderNo;
    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Not written to or read from the parcel, so a node rebuilt through CREATOR has this as null.
     */
    private String prefixCode2;
    public String getPrefixCode2() {
        return prefixCode2;
    }
    public void setPrefixCode2(String prefixCode2) {
        this.prefixCode2 = prefixCode2;
    }

    public int getOrderNo() {
        return orderNo;
    }

    private String entryName;
    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }
    public String getEntryName() {
        return entryName;
    }

    private String prefixCode;
    public void setPrefixCode(String prefixCode) {
        this.prefixCode = prefixCode;
    }
    public String getPrefixCode() {
        return prefixCode;
    }

    private String index2Name;
    public void setIndex2Name(String index2Name) {
        this.index2Name = index2Name;
    }
    public String getIndex2Name() {
        return index2Name;
    }

    private String index3Name;
    public void setIndex3Name(String index3Name) {
        this.index3Name = index3Name;
    }
    public String getIndex3Name() {
        return index3Name;
    }

    private String entryResultId;
    public void setEntryResultId(String entryResultId) {
        this.entryResultId = entryResultId;
    }
    public String getEntryResultId() {
        return entryResultId;
    }

    private String existAnswer;
    public void setExistAnswer(String existAnswer) {
        this.existAnswer = existAnswer;
    }
    public String getExistAnswer() {
        return existAnswer;
    }

    //临时保存的状态
    private int isTemporarySave;
    private String suggest;
    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }
    public String getSuggest() {
        return suggest;
    }
    /**
     * isTemporarySave is not in the parcel either, so a node rebuilt from a Parcel reads 0 here.
     */
    public int getIsTemporarySave() {
        return isTemporarySave;
    }
    public void setIsTemporarySave(int isTemporarySave) {
        this.isTemporarySave = isTemporarySave;
    }

    //备注信息
    private String remark;
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getRemark() {
        return remark;
    }

    private String score;
    public String getScore() {
        return score;
    }
    public void setScore(String score) {
        this.score = score;
    }

    //答案附件列表
    private List<AttachmentParcle> answerAttachmentList;
    public void setAnswerAttachmentList(List<AttachmentParcle> answerAttachmentList) {
        this.answerAttachmentList = answerAttachmentList;
    }
    public List<AttachmentParcle> getAnswerAttachmentList() {
        return answerAttachmentList;
    }

    //是否是反馈到科室标识
    private int isFeedbackDept;
    public void setIsFeedbackDept(int isFeedbackDept) {
        this.isFeedbackDept = isFeedbackDept;
    }
    public int getIsFeedbackDept() {
        return isFeedbackDept;
    }

    /**
     * The setter stores the caller's array and the getter returns that same array, so changes made
     * through either one show in the node.
     */
    private String[] entryResultIdArr;
    public String[] getEntryResultIdArr() {
        return entryResultIdArr;
    }
    public void setEntryResultIdArr(String[] entryResultIdArr) {
        this.entryResultIdArr = entryResultIdArr;
    }

    public void setIsConfirmSubmit(String isConfirmSubmit) {
        this.isConfirmSubmit = isConfirmSubmit;
    }



    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    //写数据到 parcle
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract with the Parcel constructor; any new field must be added
        // at the same place in both methods.
        dest.writeInt(this.type);
        // The boolean is stored as a byte 1 or 0; when read back, any value that is not 0 counts
        // as true.
        dest.writeByte(this.expand ? (byte) 1 : (byte) 0);
        // writeTypedList calls writeToParcel on each child, so the whole subtree below this node
        // goes into the same Parcel.
        dest.writeTypedList(this.treeBeanList);
        dest.writeInt(this.oneNumber);
        dest.writeInt(this.comId);
        dest.writeInt(this.superState);
        dest.writeInt(this.positionId);
        dest.writeInt(this.deptId);
        dest.writeInt(this.wardId);
        dest.writeInt(this.indexResultId);
        dest.writeString(this.taskTime);
        dest.writeInt(this.toolsType);
        dest.writeString(this.toolsShort);
        dest.writeInt(this.reSuperRemind);
        dest.writeString(this.reSuperTime);
        dest.writeString(this.isConfirmSubmit);
        dest.writeString(this.indexName);
        dest.writeInt(this.indexId);
        dest.writeInt(this.orderNo);
        dest.writeString(this.entryName);
        dest.writeString(this.prefixCode);
        dest.writeString(this.index2Name);
        dest.writeString(this.index3Name);
        dest.writeString(this.entryResultId);
        dest.writeString(this.existAnswer);
        dest.writeString(this.suggest);
        dest.writeString(this.remark);
        // Each attachment writes itself here, and the constructor reads it back with
        // AttachmentParcle.CREATOR.
        dest.writeTypedList(this.answerAttachmentList);
        dest.writeInt(this.isFeedbackDept);
        dest.writeString(this.score);
        dest.writeStringArray(entryResultIdArr);
    }
}
