/*
 * One page of shop orders: total plus a list of RowsBean, each an order with its code, status
 * codes, cash and points amounts, item count, time, invoice state and goods in skuDto. Numeric
 * fields are primitive and default to 0, and both list getters return the stored lists, not
 * copies.
 */
package com.galnovex.module.mine.bean;

import java.util.List;

/**
 * 商城订单分页
 */
public class OrderListData {

    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        private int id;
        private String orderCode;
        /**
         * status and serviceStatus are independent int fields; this class maps neither to names,
         * and an order can hold any pairing of the two.
         */
        private int status;
        private int serviceStatus;
        /**
         * A double; show it through a formatter, since raw doubles can print values such as
         * 0.30000000000000004.
         */
        private double money;
        /**
         * points and pointsPayed are separate ints, and nothing here derives one from the other.
         */
        private int points;
        private int pointsPayed;
        /**
         * Stored on its own, not summed here from each SkuBean's num in skuDto.
         */
        private int totalNum;
        /**
         * Primitive long, so a missing time reads as 0 rather than null.
         */
        private long createDate;
        private int invoiceStatus;
        private int invoiceBizType;
        private String invoiceContent;
        /**
         * Null until set, so check it before iterating.
         */
        private List<SkuBean> skuDto;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getServiceStatus() {
            return serviceStatus;
        }

        public void setServiceStatus(int serviceStatus) {
            this.serviceStatus = serviceStatus;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public int getPointsPayed() {
            return pointsPayed;
        }

        public void setPointsPayed(int pointsPayed) {
            this.pointsPayed = pointsPayed;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public int getInvoiceStatus() {
            return invoiceStatus;
        }

        public void setInvoiceStatus(int invoiceStatus) {
            this.invoiceStatus = invoiceStatus;
        }

        public int getInvoiceBizType() {
            return invoiceBizType;
        }

        public void setInvoiceBizType(int invoiceBizType) {
            this.invoiceBizType = invoiceBizType;
        }

        public String getInvoiceContent() {
            return invoiceContent;
        }

        public void setInvoiceContent(String invoiceContent) {
            this.invoiceContent = invoiceContent;
        }

        public List<SkuBean> getSkuDto() {
            return skuDto;
        }

        public void setSkuDto(List<SkuBean> skuDto) {
            this.skuDto = skuDto;
        }
    }
}
