package com.zenbevia.acaide.sensory.bean;

import java.util.List;

/**
 * One page of organisation rows or integral log rows.
 */
public class QcCenterListBean {
    private int total;
    private List<Node> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Node> getRows() {
        return rows;
    }

    public void setRows(List<Node> rows) {
        this.rows = rows;
    }
}
