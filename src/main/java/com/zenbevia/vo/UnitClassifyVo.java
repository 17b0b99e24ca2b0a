/*
 * Uses the same code and msg wrapper shape as UnitClassfyVo, but with a single data object instead
 * of a list. That object holds two lists, notRelatedList and templateList, and both reuse
 * UnitClassfyVo.DataBean as their item type. As a result, items from either list can go to any
 * code written for that type. The two class names differ by one letter.
 */
package com.zenbevia.vo;

import java.util.List;

/**
 * Template and not-related unit classes of a branch (dept/queryStandardAndNotRelatedIAByParam,
 * dept/queryQuickAndFirstDeptByParam).
 */
public class UnitClassifyVo {
    private int code;
    private String msg;
    /**
     * data is one object, not a list. It and both inner lists stay null until they are set.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Because this reuses UnitClassfyVo.DataBean, any change to that item type also changes
         * the shape expected here.
         */
        private List<UnitClassfyVo.DataBean> notRelatedList;
        private List<UnitClassfyVo.DataBean> templateList;

        public List<UnitClassfyVo.DataBean> getNotRelatedList() {
            return notRelatedList;
        }

        public void setNotRelatedList(List<UnitClassfyVo.DataBean> notRelatedList) {
            this.notRelatedList = notRelatedList;
        }

        public List<UnitClassfyVo.DataBean> getTemplateList() {
            return templateList;
        }

        public void setTemplateList(List<UnitClassfyVo.DataBean> templateList) {
            this.templateList = templateList;
        }
    }
}
