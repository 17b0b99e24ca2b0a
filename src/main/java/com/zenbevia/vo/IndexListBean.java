/*
 * Holds one record of five int fields and ten String fields, each behind a plain getter and setter
 * with no checks or conversion. The class is Serializable, so the whole record can travel through
 * Java serialization. Times and flags stay strings, so their format is whatever the caller stored.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class layout. Adding, removing
 * or retyping a field changes that value, and bytes written before such a change then fail to
 * deserialize.
 */
public class IndexListBean implements Serializable {
	/**
	 * 量表ID
	 */
	private int id;
	/**
	 * 量表小项ID
	 */
	private int toolsId;
	/**
	 * 量表名称
	 */
	private String toolsName;
	/**
	 * 指标ID
	 */
	private int indexLibId;
	/**
	 * 指标名称
	 */
	private String indexName;
	/**
	 * 添加用户
	 */
	private String addUser;
	/**
	 * 添加时间
	 */
	private String addTime;
	/**
	 * 修改用户
	 */
	private String modUser;
	/**
	 * 更新时间
	 */
	private String modTime;
	/**
	 * 状态
	 */
	private String state;
	/**
	 * 删除标志
	 */
	private String delFlag;
	/**
	 * 机构ID
	 */
	private int comId;
	/**
	 * 是否系统
	 */
	private String isSys;
	private String indexSource;
	/**
	 * 是否可编辑（删除）
	 */
	private int isCan;


	/**
	 * 量表ID
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Int fields default to 0 when never set, so a 0 from this or the other int getters cannot be
	 * told apart from an unset value.
	 */
	public int getId() {
		return id;
	}

	/**
	 * 量表小项ID
	 */
	public void setToolsId(int toolsId) {
		this.toolsId = toolsId;
	}

	public int getToolsId() {
		return toolsId;
	}

	public void setToolsName(String toolsName) {
		this.toolsName = toolsName;
	}

	/**
	 * 量表名称
	 */
	public String getToolsName() {
		return toolsName;
	}

	/**
	 * 指标ID
	 */
	public void setIndexLibId(int indexLibId) {
		this.indexLibId = indexLibId;
	}

	public int getIndexLibId() {
		return indexLibId;
	}

	/**
	 * 指标名称
	 */
	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}

	public String getIndexName() {
		return indexName;
	}

	/**
	 * 添加用户
	 */
	public void setAddUser(String addUser) {
		this.addUser = addUser;
	}

	public String getAddUser() {
		return addUser;
	}

	/**
	 * 添加时间
	 */
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getAddTime() {
		return addTime;
	}

	/**
	 * 修改用户
	 */
	public void setModUser(String modUser) {
		this.modUser = modUser;
	}

	public String getModUser() {
		return modUser;
	}

	/**
	 * 更新时间
	 */
	public void setModTime(String modTime) {
		this.modTime = modTime;
	}

	public String getModTime() {
		return modTime;
	}

	/**
	 * 状态
	 */
	public void setState(String state) {
		this.state = state;
	}

	public String getState() {
		return state;
	}

	/**
	 * 删除标志
	 */
	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	public String getDelFlag() {
		return delFlag;
	}

	/**
	 * 机构ID
	 */
	public void setComId(int comId) {
		this.comId = comId;
	}

	public int getComId() {
		return comId;
	}

	/**
	 * 是否系统
	 */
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

	/**
	 * Returns the stored int as is; nothing in this class limits its range, so callers decide how
	 * to read each value.
	 */
	public int getIsCan() {
		return isCan;
	}
}
