/*
 * One page of maintenance work orders: total plus a list of RowsBean, each a flat record of one
 * order's number, status, times, payment and invoice state, amount, plate and dealer. Every
 * numeric field in a row is primitive, so a value that was never set reads as 0, and callers
 * cannot tell it apart from a real 0.
 */
package com.galnovex.module.mine.bean;

import java.util.List;

/**
 * 维修保养工单分页
 */
public class MaintenanceOrderListBean {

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

        /**
         * roId is the numeric key of the row; roNo is a separate text number and is not derived
         * from it.
         */
        private int roId;
        private String roNo;
        /**
         * A String code, unlike the int status codes beside it, so compare it with equals, not ==.
         */
        private String repairTypeCode;
        private int status;
        /**
         * endTimeSupposed and deliveryDate are primitive long, so an absent time reads as 0, which
         * formats as epoch zero if shown without a check.
         */
        private long endTimeSupposed;
        private long deliveryDate;
        /**
         * payStatus, invoiceStatus and invoiceBizType are raw int codes; nothing in this class
         * maps them to names or ties them together.
         */
        private int payStatus;
        private int invoiceStatus;
        private int invoiceBizType;
        /**
         * amount is a double; show it through a formatter, since raw double sums can print long
         * trailing digits.
         */
        private double amount;
        /**
         * Free text that can be null whatever invoiceStatus holds, since nothing here links the
         * two.
         */
        private String invoiceContent;
        private String licenseNo;
        private String dealerName;

        public int getRoId() {
            return roId;
        }

        public void setRoId(int roId) {
            this.roId = roId;
        }

        public String getRoNo() {
            return roNo;
        }

        public void setRoNo(String roNo) {
            this.roNo = roNo;
        }

        public String getRepairTypeCode() {
            return repairTypeCode;
        }

        public void setRepairTypeCode(String repairTypeCode) {
            this.repairTypeCode = repairTypeCode;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getEndTimeSupposed() {
            return endTimeSupposed;
        }

        public void setEndTimeSupposed(long endTimeSupposed) {
            this.endTimeSupposed = endTimeSupposed;
        }

        public long getDeliveryDate() {
            return deliveryDate;
        }

        public void setDeliveryDate(long deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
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

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getInvoiceContent() {
            return invoiceContent;
        }

        public void setInvoiceContent(String invoiceContent) {
            this.invoiceContent = invoiceContent;
        }

        public String getLicenseNo() {
            return licenseNo;
        }

        public void setLicenseNo(String licenseNo) {
            this.licenseNo = licenseNo;
        }

        public String getDealerName() {
            return dealerName;
        }

        public void setDealerName(String dealerName) {
            this.dealerName = dealerName;
        }
    }
}
