/*
 * Wraps a unit class reply in an int code, msg text and a list of items. Each item extends
 * BaseDataVo and adds a string code, an order number, an int parent id and an int template type.
 * The item's code is a String, while the wrapper's code is an int. Plain accessors only.
 */
package com.zenbevia.vo;

import java.util.List;

/**
 * Unit classes (inpatientArea/queryInpatientAreaType, dept/querySecondDeptByParam). The items
 * are BaseDataVo so the BaseDataVo lists and dialogs can show them.
 */
public class UnitClassfyVo {
    private int code;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseDataVo {
        /**
         * This String code belongs to the item and is separate from the int code of the enclosing
         * UnitClassfyVo.
         */
        private String code;
        /**
         * orderNo is a string, so sorting by it compares text: "10" sorts before "9".
         */
        private String orderNo;
        /**
         * parentId and templateType are primitive ints, so values that were never set read as 0.
         */
        private int parentId;
        private int templateType;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public int getTemplateType() {
            return templateType;
        }

        public void setTemplateType(int templateType) {
            this.templateType = templateType;
        }
    }
}
