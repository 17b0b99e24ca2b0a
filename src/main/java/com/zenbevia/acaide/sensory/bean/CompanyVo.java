/*
 * Carries the filter choices as three string lists and an int flag. Setters keep the given list
 * references as they are, without copying, and each list stays null until set.
 */
package com.zenbevia.acaide.sensory.bean;

import java.util.List;

/**
 * Request body of qcCenter/findCompanyInfoList with the chosen filters.
 */
public class CompanyVo {
    /**
     * Defaults to 0 until setShowAllData is called.
     */
    private int showAllData;
    private List<String> gradeList;
    private List<String> categoryList;
    private List<String> comTypeList;

    public int getShowAllData() {
        return showAllData;
    }

    public void setShowAllData(int showAllData) {
        this.showAllData = showAllData;
    }

    public List<String> getGradeList() {
        return gradeList;
    }

    public void setGradeList(List<String> gradeList) {
        this.gradeList = gradeList;
    }

    public List<String> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<String> categoryList) {
        this.categoryList = categoryList;
    }

    public List<String> getComTypeList() {
        return comTypeList;
    }

    public void setComTypeList(List<String> comTypeList) {
        this.comTypeList = comTypeList;
    }
}
