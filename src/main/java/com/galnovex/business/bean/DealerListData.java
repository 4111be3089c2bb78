/*
 * Wraps one page of dealers; rows has no setter and stays null until filled.
 */
package com.galnovex.business.bean;

import java.util.List;

/**
 * @Des 经销商分页列表
 */
public class DealerListData {

    private List<DealerListBean> rows;

    public List<DealerListBean> getRows() {
        return rows;
    }
}
