/*
 * One page of after-sale requests; total is stored apart from rows and is not checked against
 * rows.size() here.
 */
package com.galnovex.module.mine.bean;

import java.util.List;

/**
 * 售后单分页
 */
public class AfterSaleOrderListBean {

    private int total;
    private List<AfterSaleOrderDetailBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<AfterSaleOrderDetailBean> getRows() {
        return rows;
    }

    public void setRows(List<AfterSaleOrderDetailBean> rows) {
        this.rows = rows;
    }
}
