/*
 * Holds the most recent invoice titles, one for a person and one for a unit, each a RecordBean
 * with an id, a timestamp, the buyer name and the tax details. Every member is read-only here. Per
 * the class comment an empty id marks a title that does not exist, so getId decides whether the
 * other fields hold anything.
 */
package com.galnovex.business.bean;

/**
 * @Des 最近一次开票抬头（个人、单位各一条，id为空表示没有）
 */
public class InvoiceRecordBean {

    private RecordBean person;
    private RecordBean unit;

    public RecordBean getPerson() {
        return person;
    }

    public RecordBean getUnit() {
        return unit;
    }

    public static class RecordBean {

        private String id;
        /**
         * A primitive long, so an absent timestamp reads 0.
         */
        private long timestamp;
        private String buyerName;
        private String taxpayerIdentificationNumber;
        private String taxpayerAddress;
        private String taxpayerPhone;
        private String taxpayerBank;
        private String taxpayerCardNo;

        public String getId() {
            return id;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public String getTaxpayerIdentificationNumber() {
            return taxpayerIdentificationNumber;
        }

        public String getTaxpayerAddress() {
            return taxpayerAddress;
        }

        public String getTaxpayerPhone() {
            return taxpayerPhone;
        }

        public String getTaxpayerBank() {
            return taxpayerBank;
        }

        public String getTaxpayerCardNo() {
            return taxpayerCardNo;
        }
    }
}
