/*
 * Wraps one page of pick-up and delivery orders as a list of PickupCarDetailBean rows.
 */
package com.galnovex.module.service.bean;

import java.util.List;

/**
 * 取送车订单分页列表
 */
public class PickupCarListInfo {

    private List<PickupCarDetailBean> rows;

    public List<PickupCarDetailBean> getRows() {
        return rows;
    }
}
