/*
 * Describes one node of a job tree that xUtils can store in the job_db2 table and Java can
 * serialize. Each node carries a string id, a parent id and a list of child nodes of the same
 * type, so serializing a root also writes its whole subtree. Equality and hashing look only at the
 * name.
 */
package com.zenbevia.vo;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Table(name = "job_db2")
public class JobListVo implements Serializable {
    /**
     * Database key column, kept apart from the String id field; this class never links the two.
     */
    @Id(column = "_id")
    private int _id;
    private String id;
    private String name;
    private String parentId;
    private String remark;
    private int answerType;
    private int answerSubType;
    private String answerTypeName;
    private int taskNum;

    private String answerSubTypeName;
    private boolean isSelected;

    /**
     * Stays null until setChildren is called, so getChildren can return null on a freshly built
     * node.
     */
    private List<JobListVo> children;

    public int getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return this.parentId;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public List<JobListVo> getChildren() {
        return this.children;
    }

    /**
     * A null argument is swapped for a new empty ArrayList, so after any call to this setter
     * getChildren returns a list. The list passed in is stored, not copied, so later changes the
     * caller makes to it show up here.
     */
    public void setChildren(List<JobListVo> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.children = list;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public int getAnswerSubType() {
        return answerSubType;
    }

    public void setAnswerSubType(int answerSubType) {
        this.answerSubType = answerSubType;
    }

    public String getAnswerTypeName() {
        return answerTypeName;
    }

    public String getAnswerSubTypeName() {
        return answerSubTypeName;
    }

    public void setAnswerTypeName(String answerTypeName) {
        this.answerTypeName = answerTypeName;
    }

    public void setAnswerSubTypeName(String answerSubTypeName) {
        this.answerSubTypeName = answerSubTypeName;
    }

    /**
     * Two nodes are equal when their names are equal or both null, ignoring id, _id, parentId and
     * children. As a result, two different jobs that share a name collapse into one entry in a
     * HashSet and can match each other in List.remove.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JobListVo bean = (JobListVo) o;

        return name != null ? name.equals(bean.getName()) : bean.name == null;

    }

    /**
     * Hashes only name to stay consistent with equals; a null name hashes to 0.
     */
    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
