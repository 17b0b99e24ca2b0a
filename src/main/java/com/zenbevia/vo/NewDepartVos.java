/*
 * Models a response holding a status code, a message and a list of tree nodes for departments,
 * wards and staff. The nodes nest through their own children and wards lists, so one node type
 * forms a tree of any depth. Getters for lists and some names return empty values instead of null.
 * Some create a fresh empty list on each call without storing it, while getChildren stores the
 * list it creates. Node equality is object identity, since equals defers to Object.
 */
package com.zenbevia.vo;

import com.zenbevia.utils.AbStrUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the nested classes, this outer wrapper does not implement Serializable.
 */
public class NewDepartVos {
    private int code;
    private String msg;
    /**
     * Element type is the doubly nested ChildrenBean, not DataBean; DataBean only serves as its
     * enclosing namespace.
     */
    private List<DataBean.ChildrenBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * When data is null a new empty list is returned but not stored, so elements added to it are
     * lost and the next call returns another empty list.
     */
    public List<DataBean.ChildrenBean> getData() {
        return data == null ? new ArrayList<DataBean.ChildrenBean>() : data;
    }

    public void setData(List<DataBean.ChildrenBean> data) {
        this.data = data;
    }

    /**
     * Declares no fields or methods of its own; it only nests ChildrenBean.
     */
    public static class DataBean implements Serializable {

        /**
         * A single node type for the whole tree; type, level and f_type say which kind of entry it
         * is, and children and wards hold nested nodes of the same class.
         */
        public static class ChildrenBean implements Serializable {
            // （type=='0' 是科室，type=='1' 护理单元，且levl=='1'是科室组 ，type='3'交班组）

            private boolean isChoosed;
            /**
             * Starts as "" rather than null, though setName can still store null.
             */
            private String name = "";
            private String type;
            private boolean checked;
            private boolean open;
            private Object menuType;
            private Object menuBelong;
            private Object menuIcon;
            private Object url;
            private String deptType;
            private Object typeName;
            private Object areaType;
            private String title;
            /**
             * Primitive parent id, so a node with no parent set reports 0.
             */
            private int pId;
            private Object isDefault;
            private Object icon; // 图标
            private // f_type 为 1 是岗位 为 0 是人
            int f_type;
            /**
             * Holds nested nodes for recursion over the tree; getChildren creates this list on
             * first read.
             */
            private List<ChildrenBean> children;
            private boolean parent;//是否父级 true时需过滤
            /**
             * A boxed Integer, so unlike pId it can be null when no id was set, and unboxing it
             * into an int would then throw.
             */
            private Integer id;
            private int level; // 层级 level = 0 男女 level = 1 科室
            private int isSelected;
            private int hasCount;

            /**
             * Reads the state field declared just below; its value is an int, with 0 when unset.
             */
            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            private int state;
            private Integer wordDepartId;
            private String wordDepartName; //病区下科室名称
            private int fullTimeCount; // 科内全职人数
            private int partTimeCount; // 科内协助人数
            /**
             * Starts as "", and its getter passes the value through AbStrUtil.getNotNullStr.
             */
            private String inpatientArea = ""; //床位号

            // 个人人数
            private int userNum;

            /**
             * A second child list besides children; getWards returns a fresh empty list without
             * storing it when this is null.
             */
            private List<ChildrenBean> wards;

            private int wordId;
            private String wordName;// 病区名称

            private int pendingFullTimeCount;
            private int pendingPartTimeCount;
            private int deptClassType;

            public Integer getWordDepartId() {
                return wordDepartId;
            }

            public void setWordDepartId(Integer wordDepartId) {
                this.wordDepartId = wordDepartId;
            }

            public String getWordDepartName() {
                return wordDepartName;
            }

            public void setWordDepartName(String wordDepartName) {
                this.wordDepartName = wordDepartName;
            }

            /**
             * Routes the field through AbStrUtil.getNotNullStr instead of returning it directly,
             * unlike most getters here.
             */
            public String getInpatientArea() {
                return AbStrUtil.getNotNullStr(inpatientArea);
            }

            public void setInpatientArea(String inpatientArea) {
                this.inpatientArea = inpatientArea;
            }

            /**
             * Unlike getChildren, the empty list is not assigned back, so adding to it when wards
             * is null has no effect on the node.
             */
            public List<ChildrenBean> getWards() {
                return wards == null ? new ArrayList<ChildrenBean>() : wards;
            }

            public void setWards(List<ChildrenBean> wards) {
                this.wards = wards;
            }

            public int getWordId() {
                return wordId;
            }

            public void setWordId(int wordId) {
                this.wordId = wordId;
            }

            /**
             * Maps a null wordName to "", so callers can concatenate or compare without a null
             * check.
             */
            public String getWordName() {
                return wordName == null ? "" : wordName;
            }

            public void setWordName(String wordName) {
                this.wordName = wordName;
            }

            /**
             * Same value as isChoosed(); both accessors read one field.
             */
            public boolean getIsChoosed() {
                return isChoosed;
            }

            public void setIsChoosed(boolean isChoosed) {
                this.isChoosed = isChoosed;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public int getPId() {
                return pId;
            }

            public void setPId(int pId) {
                this.pId = pId;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public int getHasCount() {
                return hasCount;
            }

            public void setHasCount(int hasCount) {
                this.hasCount = hasCount;
            }

            public String getName() {
                return name;
            }

            /**
             * Duplicate accessor for isChoosed, alongside getIsChoosed.
             */
            public boolean isChoosed() {
                return isChoosed;
            }

            /**
             * Takes an int, not a boolean; the matching isSelected() returns that int.
             */
            public void setSelected(int selected) {
                isSelected = selected;
            }

            /**
             * Despite the is prefix this returns an int, so callers test it against a number such
             * as 1, not as a boolean.
             */
            public int isSelected() {
                return isSelected;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }

            public Object getMenuType() {
                return menuType;
            }

            public void setMenuType(Object menuType) {
                this.menuType = menuType;
            }

            public Object getMenuBelong() {
                return menuBelong;
            }

            public void setMenuBelong(Object menuBelong) {
                this.menuBelong = menuBelong;
            }

            public Object getMenuIcon() {
                return menuIcon;
            }

            public void setMenuIcon(Object menuIcon) {
                this.menuIcon = menuIcon;
            }

            public Object getUrl() {
                return url;
            }

            public void setUrl(Object url) {
                this.url = url;
            }

            public String getDeptType() {
                return deptType;
            }

            public void setDeptType(String deptType) {
                this.deptType = deptType;
            }

            public Object getTypeName() {
                return typeName;
            }

            public void setTypeName(Object typeName) {
                this.typeName = typeName;
            }

            public Object getAreaType() {
                return areaType;
            }

            public void setAreaType(Object areaType) {
                this.areaType = areaType;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public Object getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(Object isDefault) {
                this.isDefault = isDefault;
            }

            public Object getIcon() {
                return icon;
            }

            public void setIcon(Object icon) {
                this.icon = icon;
            }

            public int getF_type() {
                return f_type;
            }

            public void setF_type(int f_type) {
                this.f_type = f_type;
            }

            /**
             * Creates and stores an empty list the first time children is null, so later calls and
             * additions all share that same list.
             */
            public List<ChildrenBean> getChildren() {
                if (children == null) children = new ArrayList<>();
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            public boolean isParent() {
                return parent;
            }

            public void setParent(boolean parent) {
                this.parent = parent;
            }

            public int getFullTimeCount() {
                return fullTimeCount;
            }

            public int getPartTimeCount() {
                return partTimeCount;
            }

            public int getUserNum() {
                return userNum;
            }

            public void setUserNum(int userNum) {
                this.userNum = userNum;
            }

            public int getPendingFullTimeCount() {
                return pendingFullTimeCount;
            }

            public int getPendingPartTimeCount() {
                return pendingPartTimeCount;
            }

            public void setFullTimeCount(int fullTimeCount) {
                this.fullTimeCount = fullTimeCount;
            }

            public void setPartTimeCount(int partTimeCount) {
                this.partTimeCount = partTimeCount;
            }

            public void setPendingFullTimeCount(int pendingFullTimeCount) {
                this.pendingFullTimeCount = pendingFullTimeCount;
            }

            public void setPendingPartTimeCount(int pendingPartTimeCount) {
                this.pendingPartTimeCount = pendingPartTimeCount;
            }

            public int getDeptClassType() {
                return deptClassType;
            }

            public void setDeptClassType(int deptClassType) {
                this.deptClassType = deptClassType;
            }

            /**
             * Defers to Object.equals, so two nodes are equal only when they are the same
             * instance; List.contains or remove will not match a different node with the same id.
             */
            @Override
            public boolean equals(Object obj) {
                return super.equals(obj);
            }

        }
    }
}
