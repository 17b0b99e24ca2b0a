/*
 * Carries one index-management record as a plain Serializable object: every field has a setter and
 * a getter that store and return it unchanged, with no checks and no derived values. Without a
 * declared serialVersionUID, Java computes one from the class shape, so adding, removing or
 * retyping a field makes earlier serialized copies unreadable. Numeric fields are primitive ints,
 * so an unset value reads back as 0 and cannot be told apart from a real zero.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * 指标管理
 */
public class SupervisionBean implements Serializable {

    /**
     * id, toolsId and indexLibId are independent ints; toolsName and indexName are stored beside
     * them, with nothing here checking that a name matches its id.
     */
    private int id;
    private int toolsId;
    private String toolsName;
    private int indexLibId;
    private String indexName;
    private String addUser;
    /**
     * Timestamps stay as strings exactly as set; no parsing or format check happens here, so
     * comparing or sorting them needs parsing by the caller.
     */
    private String addTime;
    private String modUser;
    private String modTime;
    /**
     * state, delFlag and isSys are strings too; this class enforces no set of allowed values, so
     * any text, null included, is kept as given.
     */
    private String state;
    private String delFlag;
    private int comId;
    private String isSys;
    private String indexSource;
    private int isCan;
    private int indexScore;
    /**
     * The score and count fields are plain ints with no bound enforced, so negative values are
     * stored and returned as given.
     */
    private int indexEntryCount;
    private int indexUseCount;
    private String comName;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setToolsId(int toolsId) {
        this.toolsId = toolsId;
    }

    public int getToolsId() {
        return toolsId;
    }

    public void setToolsName(String toolsName) {
        this.toolsName = toolsName;
    }

    public String getToolsName() {
        return toolsName;
    }

    public void setIndexLibId(int indexLibId) {
        this.indexLibId = indexLibId;
    }

    public int getIndexLibId() {
        return indexLibId;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public String getIndexName() {
        return indexName;
    }

    public void setAddUser(String addUser) {
        this.addUser = addUser;
    }

    public String getAddUser() {
        return addUser;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setModUser(String modUser) {
        this.modUser = modUser;
    }

    public String getModUser() {
        return modUser;
    }

    public void setModTime(String modTime) {
        this.modTime = modTime;
    }

    public String getModTime() {
        return modTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public int getComId() {
        return comId;
    }

    public void setIsSys(String isSys) {
        this.isSys = isSys;
    }

    public String getIsSys() {
        return isSys;
    }

    public void setIndexSource(String indexSource) {
        this.indexSource = indexSource;
    }

    public String getIndexSource() {
        return indexSource;
    }

    public void setIsCan(int isCan) {
        this.isCan = isCan;
    }

    public int getIsCan() {
        return isCan;
    }

    public void setIndexScore(int indexScore) {
        this.indexScore = indexScore;
    }

    public int getIndexScore() {
        return indexScore;
    }

    public void setIndexEntryCount(int indexEntryCount) {
        this.indexEntryCount = indexEntryCount;
    }

    public int getIndexEntryCount() {
        return indexEntryCount;
    }

    public void setIndexUseCount(int indexUseCount) {
        this.indexUseCount = indexUseCount;
    }

    public int getIndexUseCount() {
        return indexUseCount;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getComName() {
        return comName;
    }
}
