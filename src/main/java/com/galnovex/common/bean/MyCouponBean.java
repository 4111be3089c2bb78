/*
 * Holds a coupon listing: four int counters and a list of RowsBean entries, each a flat record of
 * one coupon with plain getters and setters. Nothing is computed or checked here; total is stored,
 * not derived, so callers cannot assume it equals rows.size() or the sum of the other counters.
 * The outer class is not Serializable while RowsBean is, so a single row can be serialized with
 * Java serialization but the whole bean cannot.
 */
package com.galnovex.common.bean;

import java.io.Serializable;
import java.util.List;

public class MyCouponBean {

    /**
     * Counters start at 0 and change only through their setters, so 0 cannot tell an unset count
     * from a real zero.
     */
    private int dueCount;
    private int nonuseCount;
    private int total;
    private int useCount;
    /**
     * Null until setRows is called; the list reference is stored and handed back as is, so changes
     * made through either side are shared.
     */
    private List<RowsBean> rows;

    /**
     * Returns the stored value without bounds checks; a negative count from input passes through
     * unchanged.
     */
    public int getNonuseCount(){
        return nonuseCount;
    }

    public void setNonuseCount(int nonuseCount){
        this.nonuseCount = nonuseCount;
    }

    public int getUseCount(){
        return useCount;
    }

    public void setUseCount(int useCount){
        this.useCount = useCount;
    }

    public int getDueCount(){
        return dueCount;
    }

    public void setDueCount(int dueCount){
        this.dueCount = dueCount;
    }

    /**
     * Stored as given and never compared with rows: with rows holding 10 entries, total may still
     * read 37.
     */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Can return null; check before iterating.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * Null and an empty list are both accepted, and neither resets the counters.
     */
    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One coupon entry; Serializable, so it can be passed on its own where Serializable is
     * required. Fields start at null, 0 or false and each getter returns exactly what its setter
     * last stored.
     */
    public static class RowsBean implements Serializable {

        /**
         * Amounts, dates and the proportion are Strings, so arithmetic or date comparison needs
         * parsing by the caller, and a null or malformed value fails there, not here.
         */
        private String bizSceneId;
        private String couponAmount;
        private String effectiveDate;
        private String expiryDate;
        private int effectiveType;
        private int validDays;
        /**
         * Plain selection flag unrelated to the other fields; its accessors are isChecked() and
         * setChecked().
         */
        private boolean isChecked;
        private String couponKey;
        private String couponNo;
        private String activityName;
        private String batchNo;
        private int batchId;
        private int couponStatus;
        private String issuer;
        private String issuerName;
        /**
         * An int, unlike the String date fields, so it cannot be compared with expiryDate without
         * conversion.
         */
        private int inuseDate;
        private int ownerId;
        private String ownerPhone;
        private String typeName;
        private String ownerName;
        private String grantCondition;
        private String campaignName;
        private String useedDate;
        private int recommend;
        private String proportion;
        private int couponType;
        private String orderNo;
        private String scenesName;
        private int couponBaseType;
        private String dealerName;
        private String dealerCode;
        private String bindingTime;
        private String batchName;
        private String remark;
        private String typeStyle;
        private int canUse;
        /**
         * Numeric ids default to 0 when never set, so a row with id 0 may simply be unset.
         */
        private int id;
        private String scenesConditionName;
        private int sendFlag;
        private String usedDealer;
        /**
         * An int, while couponAmount is a String; the two are never reconciled here.
         */
        private int usableAmount;
        private String createDate;
        private String batchRemark;
        private String useLinkUrl;

        /**
         * Element types are unknown: reads yield Object, only null can be added through these
         * references, and serializing the row needs every element to be serializable too.
         */
        private List<?> stintCar;
        private List<?> stintDealer;

        public String getDealerCode() {
            return dealerCode;
        }

        public void setDealerCode(String dealerCode) {
            this.dealerCode = dealerCode;
        }

        public String getDealerName() {
            return dealerName;
        }

        public void setDealerName(String dealerName) {
            this.dealerName = dealerName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getBatchId() {
            return batchId;
        }

        public void setBatchId(int batchId) {
            this.batchId = batchId;
        }

        public String getBatchNo() {
            return batchNo;
        }

        public void setBatchNo(String batchNo) {
            this.batchNo = batchNo;
        }

        public String getBatchName() {
            return batchName;
        }

        public void setBatchName(String batchName) {
            this.batchName = batchName;
        }

        public String getBatchRemark() {
            return batchRemark;
        }

        public void setBatchRemark(String batchRemark) {
            this.batchRemark = batchRemark;
        }

        public String getIssuer() {
            return issuer;
        }

        public void setIssuer(String issuer) {
            this.issuer = issuer;
        }

        /**
         * Raw int returned as stored; typeName and couponBaseType are set separately and never
         * derived from it.
         */
        public int getCouponType() {
            return couponType;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getCouponBaseType() {
            return couponBaseType;
        }

        public void setCouponBaseType(int couponBaseType) {
            this.couponBaseType = couponBaseType;
        }

        public int getValidDays() {
            return validDays;
        }

        public void setValidDays(int validDays) {
            this.validDays = validDays;
        }

        public int getEffectiveType() {
            return effectiveType;
        }

        public void setEffectiveType(int effectiveType) {
            this.effectiveType = effectiveType;
        }

        public String getIssuerName() {
            return issuerName;
        }

        public void setIssuerName(String issuerName) {
            this.issuerName = issuerName;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public int getOwnerId() {
            return ownerId;
        }

        public void setOwnerId(int ownerId) {
            this.ownerId = ownerId;
        }

        public String getOwnerPhone() {
            return ownerPhone;
        }

        public void setOwnerPhone(String ownerPhone) {
            this.ownerPhone = ownerPhone;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public String getBindingTime() {
            return bindingTime;
        }

        public void setBindingTime(String bindingTime) {
            this.bindingTime = bindingTime;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getUsedDealer() {
            return usedDealer;
        }

        public void setUsedDealer(String usedDealer) {
            this.usedDealer = usedDealer;
        }

        /**
         * Raw code as stored; canUse is a separate field and neither updates the other.
         */
        public int getCouponStatus() {
            return couponStatus;
        }

        public void setCouponStatus(int couponStatus) {
            this.couponStatus = couponStatus;
        }

        public String getUseedDate() {
            return useedDate;
        }

        public void setUseedDate(String useedDate) {
            this.useedDate = useedDate;
        }

        public String getCouponNo() {
            return couponNo;
        }

        public void setCouponNo(String couponNo) {
            this.couponNo = couponNo;
        }

        public String getCouponKey() {
            return couponKey;
        }

        public void setCouponKey(String couponKey) {
            this.couponKey = couponKey;
        }

        public int getSendFlag() {
            return sendFlag;
        }

        public void setSendFlag(int sendFlag) {
            this.sendFlag = sendFlag;
        }

        public String getScenesName() {
            return scenesName;
        }

        public void setScenesName(String scenesName) {
            this.scenesName = scenesName;
        }

        public String getScenesConditionName() {
            return scenesConditionName;
        }

        public void setScenesConditionName(String scenesConditionName) {
            this.scenesConditionName = scenesConditionName;
        }

        public String getGrantCondition() {
            return grantCondition;
        }

        public void setGrantCondition(String grantCondition) {
            this.grantCondition = grantCondition;
        }

        /**
         * Returned unparsed and possibly null.
         */
        public String getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public String getEffectiveDate() {
            return effectiveDate;
        }

        public void setEffectiveDate(String effectiveDate) {
            this.effectiveDate = effectiveDate;
        }

        public int getInuseDate() {
            return inuseDate;
        }

        public void setInuseDate(int inuseDate) {
            this.inuseDate = inuseDate;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * A String, not a number: joining rows holding "10" and "5" with + gives "105" unless each
         * is parsed first.
         */
        public String getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getCanUse() {
            return canUse;
        }

        /**
         * Any int is accepted; no range check is made.
         */
        public void setCanUse(int canUse) {
            this.canUse = canUse;
        }

        public String getProportion() {
            return proportion;
        }

        public void setProportion(String proportion) {
            this.proportion = proportion;
        }

        public String getCampaignName() {
            return campaignName;
        }

        public void setCampaignName(String campaignName) {
            this.campaignName = campaignName;
        }

        public int getRecommend() {
            return recommend;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        /**
         * Returns 0 when never set, which looks the same as a stored 0.
         */
        public int getUsableAmount() {
            return usableAmount;
        }

        public void setUsableAmount(int usableAmount) {
            this.usableAmount = usableAmount;
        }


        public String getBizSceneId() {
            return bizSceneId;
        }

        public void setBizSceneId(String bizSceneId) {
            this.bizSceneId = bizSceneId;
        }

        public String getTypeStyle() {
            return typeStyle;
        }

        public void setTypeStyle(String typeStyle) {
            this.typeStyle = typeStyle;
        }

        /**
         * Returns the stored list itself, possibly null; elements need a cast by the caller.
         */
        public List<?> getStintDealer() {
            return stintDealer;
        }

        public void setStintDealer(List<?> stintDealer) {
            this.stintDealer = stintDealer;
        }

        /**
         * Same rules as getStintDealer: the stored list, possibly null, with untyped elements.
         */
        public List<?> getStintCar() {
            return stintCar;
        }

        public void setStintCar(List<?> stintCar) {
            this.stintCar = stintCar;
        }

        /**
         * Rows are shared by reference through getRows(), so flipping this flag on one row is seen
         * by every holder of that row.
         */
        public boolean isChecked() {
            return isChecked;
        }

        /**
         * Assigns without this. because the parameter is named checked, not isChecked.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getUseLinkUrl() {
            return useLinkUrl;
        }

        /**
         * Stored as given; no URL format check is made.
         */
        public void setUseLinkUrl(String useLinkUrl) {
            this.useLinkUrl = useLinkUrl;
        }
    }
}
