package com.zenbevia.vo;

import java.util.List;

/**
 * data of handHygiene/getTaskList: one page of tasks and the total.
 */
public class TaskDataVo {
    private int total;
    private List<TaskVo> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<TaskVo> getRows() {
        return rows;
    }

    public void setRows(List<TaskVo> rows) {
        this.rows = rows;
    }
}
