/*
 * Request body that lists the units a user manages, together with the company, branch, post and
 * operator they belong to. It holds data only: plain getters and setters over a list of unit
 * entries.
 */
package com.zenbevia.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of inpatientArea/addManagerUnit: the units a user manages.
 */
public class AddUnitVo {
    private String comId;
    /**
     * A primitive int, so it is sent as 0 when it is never set.
     */
    private int selectPostId;
    private String operUser;
    private String branchId;
    /**
     * Starts as an empty list, so callers can add units without a null check unless setUnitList is
     * later given null.
     */
    private List<UnitListBean> unitList = new ArrayList<>();

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public int getSelectPostId() {
        return selectPostId;
    }

    public void setSelectPostId(int selectPostId) {
        this.selectPostId = selectPostId;
    }

    public String getOperUser() {
        return operUser;
    }

    public void setOperUser(String operUser) {
        this.operUser = operUser;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public List<UnitListBean> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<UnitListBean> unitList) {
        this.unitList = unitList;
    }

    /**
     * One managed unit. deptId and id are boxed Integers, so they can stay null, unlike deptLevel,
     * which defaults to 0.
     */
    public static class UnitListBean {
        private Integer deptId;
        private Integer id;
        private int deptLevel;

        public Integer getDeptId() {
            return deptId;
        }

        public void setDeptId(Integer deptId) {
            this.deptId = deptId;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public int getDeptLevel() {
            return deptLevel;
        }

        public void setDeptLevel(int deptLevel) {
            this.deptLevel = deptLevel;
        }
    }
}
