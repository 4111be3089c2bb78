/*
 * Carries one order's detail as plain mutable fields: money totals, mileages, contact text,
 * numeric timestamps, status codes, and four lists of nested line records for add items, labour,
 * parts and status log. No method computes or validates anything: each getter returns the stored
 * value and each setter overwrites it, so any agreement between the totals and the line lists is
 * whatever the writer supplies. The nested classes are static, so their instances stand alone and
 * point back to an order only through their own id fields. Three setters are overloaded with int
 * parameters that widen into the same double fields as their double twins.
 */
package com.galnovex.module.mine.bean;

import java.util.List;

public class MaintenanceOrderDetailBean {

    /**
     * Amounts in this class are doubles, so arithmetic on them is binary floating point: 0.1 + 0.2
     * gives 0.30000000000000004, so round before comparing or showing sums. An amount never set
     * reads 0.0, which cannot be told apart from a real zero.
     */
    private double addItemAmount;
    private double amount;
    private double balanceAmount;
    /**
     * completeTime is kept as text, while deliveryDate, endTimeSupposed, nextMaintenanceDate and
     * roCreateDate are longs; the class converts between neither form, so code comparing them must
     * parse or format on its own.
     */
    private String completeTime;
    /**
     * String fields such as these contact details stay null until set, so display code reading
     * them must handle null.
     */
    private String counselorCode;
    private String counselorName;
    private String counselorPhone;
    private String dealerCode;
    private String dealerName;
    private String deliverer;
    private String delivererMobile;
    private String delivererPhone;
    /**
     * Held as a long as given; this class applies no unit or time-zone conversion when storing or
     * returning it.
     */
    private long deliveryDate;
    /**
     * deliveryTag is an int code that reads 0 until set; nothing here restricts its range.
     */
    private int deliveryTag;
    private String deliveryUser;
    private double derateAmount;
    /**
     * The dis-prefixed amounts form a second set beside the plain ones (disLabourAmount beside
     * labourAmount, disAmount beside amount and so on); each pair is stored independently and
     * neither is derived from the other.
     */
    private double disAddItemAmount;
    private double disAmount;
    private double disLabourAmount;
    private double disOverItemAmount;
    private double disRepairAmount;
    private double disRepairPartAmount;
    private double disSalesPartAmount;
    private long endTimeSupposed;
    private double firstEstimateAmount;
    /**
     * inMileage, outMileage and totalMileage are ints while nextMaintenanceMileage is a double, so
     * mixing them in arithmetic promotes to double; nothing here ties totalMileage to the in and
     * out values.
     */
    private int inMileage;
    /**
     * isFirstMaintain is an int rather than a boolean; this class gives no meaning to its values
     * and reads 0 when never set.
     */
    private int isFirstMaintain;
    private double labourAmount;
    private String licenseNo;
    private String modelName;
    private long nextMaintenanceDate;
    private double nextMaintenanceMileage;
    private int outMileage;
    private double overItemAmount;
    private String ownerName;
    /**
     * payStatus, roStatus and status are separate int codes; setting one leaves the others
     * unchanged.
     */
    private int payStatus;
    private double receiveAmount;
    private String remark;
    private String repairAdvise;
    private double repairGroupAmount;
    private double repairPartAmount;
    /**
     * repairTypeCode is a String on the order but an int in LabourListBean, so moving a value
     * between the two needs an explicit conversion.
     */
    private String repairTypeCode;
    private long roCreateDate;
    /**
     * The order's roId is stored independently of the roId each nested line carries; no code here
     * keeps them equal.
     */
    private int roId;
    private String roNo;
    private int roStatus;
    private String roTroubleDesc;
    private int roType;
    private double salesPartAmount;
    private int status;
    private double subObbAmount;
    private int totalMileage;
    private String url;
    private int vehicleId;
    private String vin;

    private double couponAmount;

    /**
     * Each list stays null until its setter runs, so callers must check for null before iterating.
     */
    private List<AddItemListBean> addItemList;

    private List<LabourListBean> labourList;

    private List<PartListBean> partList;

    private List<StatusLogListBean> statusLogList;

    /**
     * This double total is not summed from addItemList; the nested AddItemListBean keeps its own
     * addItemAmount as an int.
     */
    public double getAddItemAmount() {
        return addItemAmount;
    }

    public void setAddItemAmount(double addItemAmount) {
        this.addItemAmount = addItemAmount;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(double balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    /**
     * Returns the long exactly as last set, or 0 if never set.
     */
    public long getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(long deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public double getDerateAmount() {
        return derateAmount;
    }

    public void setDerateAmount(double derateAmount) {
        this.derateAmount = derateAmount;
    }

    public double getDisAddItemAmount() {
        return disAddItemAmount;
    }

    public void setDisAddItemAmount(double disAddItemAmount) {
        this.disAddItemAmount = disAddItemAmount;
    }

    public double getDisLabourAmount() {
        return disLabourAmount;
    }

    public void setDisLabourAmount(double disLabourAmount) {
        this.disLabourAmount = disLabourAmount;
    }

    public double getDisOverItemAmount() {
        return disOverItemAmount;
    }

    public void setDisOverItemAmount(double disOverItemAmount) {
        this.disOverItemAmount = disOverItemAmount;
    }

    public double getDisRepairAmount() {
        return disRepairAmount;
    }

    public void setDisRepairAmount(double disRepairAmount) {
        this.disRepairAmount = disRepairAmount;
    }

    public double getDisRepairPartAmount() {
        return disRepairPartAmount;
    }

    public void setDisRepairPartAmount(double disRepairPartAmount) {
        this.disRepairPartAmount = disRepairPartAmount;
    }

    public double getDisSalesPartAmount() {
        return disSalesPartAmount;
    }

    public void setDisSalesPartAmount(double disSalesPartAmount) {
        this.disSalesPartAmount = disSalesPartAmount;
    }

    /**
     * Returns the stored long unchanged; nothing here compares it with deliveryDate or
     * roCreateDate.
     */
    public long getEndTimeSupposed() {
        return endTimeSupposed;
    }

    public void setEndTimeSupposed(long endTimeSupposed) {
        this.endTimeSupposed = endTimeSupposed;
    }

    public double getFirstEstimateAmount() {
        return firstEstimateAmount;
    }

    public void setFirstEstimateAmount(double firstEstimateAmount) {
        this.firstEstimateAmount = firstEstimateAmount;
    }

    public double getLabourAmount() {
        return labourAmount;
    }

    public void setLabourAmount(double labourAmount) {
        this.labourAmount = labourAmount;
    }

    public long getNextMaintenanceDate() {
        return nextMaintenanceDate;
    }

    public void setNextMaintenanceDate(long nextMaintenanceDate) {
        this.nextMaintenanceDate = nextMaintenanceDate;
    }

    /**
     * Returns a double, unlike the int mileage getters, so callers formatting it as a whole number
     * must round or cast it themselves.
     */
    public double getNextMaintenanceMileage() {
        return nextMaintenanceMileage;
    }

    public void setNextMaintenanceMileage(double nextMaintenanceMileage) {
        this.nextMaintenanceMileage = nextMaintenanceMileage;
    }

    public double getOverItemAmount() {
        return overItemAmount;
    }

    public void setOverItemAmount(double overItemAmount) {
        this.overItemAmount = overItemAmount;
    }

    public double getReceiveAmount() {
        return receiveAmount;
    }

    public void setReceiveAmount(double receiveAmount) {
        this.receiveAmount = receiveAmount;
    }

    public double getRepairGroupAmount() {
        return repairGroupAmount;
    }

    public void setRepairGroupAmount(double repairGroupAmount) {
        this.repairGroupAmount = repairGroupAmount;
    }

    public double getRepairPartAmount() {
        return repairPartAmount;
    }

    public void setRepairPartAmount(double repairPartAmount) {
        this.repairPartAmount = repairPartAmount;
    }

    public long getRoCreateDate() {
        return roCreateDate;
    }

    public void setRoCreateDate(long roCreateDate) {
        this.roCreateDate = roCreateDate;
    }

    public double getSalesPartAmount() {
        return salesPartAmount;
    }

    public void setSalesPartAmount(double salesPartAmount) {
        this.salesPartAmount = salesPartAmount;
    }

    public double getSubObbAmount() {
        return subObbAmount;
    }

    public void setSubObbAmount(double subObbAmount) {
        this.subObbAmount = subObbAmount;
    }

    /**
     * int overload of setBalanceAmount: the argument widens exactly to double (150 becomes 150.0)
     * and lands in the same field, so whichever overload runs last wins. Java picks this one for
     * an int argument and the double version for a double argument.
     */
    public void setBalanceAmount(int balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getCounselorCode() {
        return counselorCode;
    }

    public void setCounselorCode(String counselorCode) {
        this.counselorCode = counselorCode;
    }

    public String getCounselorName() {
        return counselorName;
    }

    public void setCounselorName(String counselorName) {
        this.counselorName = counselorName;
    }

    public String getCounselorPhone() {
        return counselorPhone;
    }

    public void setCounselorPhone(String counselorPhone) {
        this.counselorPhone = counselorPhone;
    }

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

    public String getDeliverer() {
        return deliverer;
    }

    public void setDeliverer(String deliverer) {
        this.deliverer = deliverer;
    }

    public String getDelivererMobile() {
        return delivererMobile;
    }

    public void setDelivererMobile(String delivererMobile) {
        this.delivererMobile = delivererMobile;
    }

    public String getDelivererPhone() {
        return delivererPhone;
    }

    public void setDelivererPhone(String delivererPhone) {
        this.delivererPhone = delivererPhone;
    }

    public int getDeliveryTag() {
        return deliveryTag;
    }

    public void setDeliveryTag(int deliveryTag) {
        this.deliveryTag = deliveryTag;
    }

    public String getDeliveryUser() {
        return deliveryUser;
    }

    public void setDeliveryUser(String deliveryUser) {
        this.deliveryUser = deliveryUser;
    }

    public double getDisAmount() {
        return disAmount;
    }

    public void setDisAmount(double disAmount) {
        this.disAmount = disAmount;
    }

    /**
     * int overload writing the same field as setFirstEstimateAmount(double); an int such as 300 is
     * stored as 300.0.
     */
    public void setFirstEstimateAmount(int firstEstimateAmount) {
        this.firstEstimateAmount = firstEstimateAmount;
    }

    public int getInMileage() {
        return inMileage;
    }

    public void setInMileage(int inMileage) {
        this.inMileage = inMileage;
    }

    public int getIsFirstMaintain() {
        return isFirstMaintain;
    }

    public void setIsFirstMaintain(int isFirstMaintain) {
        this.isFirstMaintain = isFirstMaintain;
    }

    /**
     * int overload writing the same field as setLabourAmount(double); an argument of 80 is stored
     * as 80.0, and the last call of either overload decides the value.
     */
    public void setLabourAmount(int labourAmount) {
        this.labourAmount = labourAmount;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public int getOutMileage() {
        return outMileage;
    }

    public void setOutMileage(int outMileage) {
        this.outMileage = outMileage;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRepairAdvise() {
        return repairAdvise;
    }

    public void setRepairAdvise(String repairAdvise) {
        this.repairAdvise = repairAdvise;
    }

    public String getRepairTypeCode() {
        return repairTypeCode;
    }

    public void setRepairTypeCode(String repairTypeCode) {
        this.repairTypeCode = repairTypeCode;
    }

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

    public int getRoStatus() {
        return roStatus;
    }

    public void setRoStatus(int roStatus) {
        this.roStatus = roStatus;
    }

    public String getRoTroubleDesc() {
        return roTroubleDesc;
    }

    public void setRoTroubleDesc(String roTroubleDesc) {
        this.roTroubleDesc = roTroubleDesc;
    }

    public int getRoType() {
        return roType;
    }

    public void setRoType(int roType) {
        this.roType = roType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(int totalMileage) {
        this.totalMileage = totalMileage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean's list.
     */
    public List<AddItemListBean> getAddItemList() {
        return addItemList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setAddItemList(List<AddItemListBean> addItemList) {
        this.addItemList = addItemList;
    }

    /**
     * Same reference sharing and null default as getAddItemList.
     */
    public List<LabourListBean> getLabourList() {
        return labourList;
    }

    public void setLabourList(List<LabourListBean> labourList) {
        this.labourList = labourList;
    }

    /**
     * Same reference sharing and null default as getAddItemList.
     */
    public List<PartListBean> getPartList() {
        return partList;
    }

    public void setPartList(List<PartListBean> partList) {
        this.partList = partList;
    }

    /**
     * Same reference sharing and null default as getAddItemList; entries come back in whatever
     * order the writer's list holds them.
     */
    public List<StatusLogListBean> getStatusLogList() {
        return statusLogList;
    }

    /**
     * Stores the reference as given; passing null clears the log without error.
     */
    public void setStatusLogList(List<StatusLogListBean> statusLogList) {
        this.statusLogList = statusLogList;
    }

    /**
     * One add-item line. Being static, it can be built without an enclosing order and holds no
     * reference to one. Its addItemAmount and receivableAmount are ints, unlike the outer double
     * addItemAmount, so no fractional amount fits here.
     */
    public static class AddItemListBean {

        private int addItemAmount;
        private String addItemCode;
        private String addItemName;
        /**
         * createdAt is text, not a long like the outer order's timestamps, and is returned as
         * stored.
         */
        private String createdAt;
        private String createdBy;
        private String dealerCode;
        private int receivableAmount;
        /**
         * recordVersion is stored as given; nothing here increments or compares it.
         */
        private int recordVersion;
        private String remark;
        private int roAdditemId;
        /**
         * This roId is the line's own copy; no code keeps it equal to the enclosing order's roId.
         */
        private int roId;

        public int getAddItemAmount() {
            return addItemAmount;
        }

        /**
         * Takes an int, so a double amount must be cast before storing, and the cast truncates:
         * (int) 12.9 becomes 12.
         */
        public void setAddItemAmount(int addItemAmount) {
            this.addItemAmount = addItemAmount;
        }

        public String getAddItemCode() {
            return addItemCode;
        }

        public void setAddItemCode(String addItemCode) {
            this.addItemCode = addItemCode;
        }

        public String getAddItemName() {
            return addItemName;
        }

        public void setAddItemName(String addItemName) {
            this.addItemName = addItemName;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public String getDealerCode() {
            return dealerCode;
        }

        public void setDealerCode(String dealerCode) {
            this.dealerCode = dealerCode;
        }

        public int getReceivableAmount() {
            return receivableAmount;
        }

        /**
         * Also int-only, with the same truncation when a double is cast to fit.
         */
        public void setReceivableAmount(int receivableAmount) {
            this.receivableAmount = receivableAmount;
        }

        public int getRecordVersion() {
            return recordVersion;
        }

        public void setRecordVersion(int recordVersion) {
            this.recordVersion = recordVersion;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getRoAdditemId() {
            return roAdditemId;
        }

        public void setRoAdditemId(int roAdditemId) {
            this.roAdditemId = roAdditemId;
        }

        public int getRoId() {
            return roId;
        }

        public void setRoId(int roId) {
            this.roId = roId;
        }
    }

    /**
     * One labour line, static like its siblings. discount is an int here but a double in
     * PartListBean, so a value such as 0.85 fits only in the part line.
     */
    public static class LabourListBean {
        /**
         * afterDiscountAmount, labourAmount and labourPrice are stored independently; no method
         * here applies discount to labourPrice or labourAmount to produce afterDiscountAmount.
         */
        private double afterDiscountAmount;
        private String dealerCode;
        private int discount;
        /**
         * isGroupAmount is an int code with no meaning attached here; PartListBean has a field of
         * the same name that is set separately.
         */
        private int isGroupAmount;
        private double labourAmount;
        private String labourCode;
        private String labourName;
        private double labourPrice;
        private String remark;
        private String repairCode;
        private int repairTypeCode;
        private int roId;
        /**
         * roLabourId identifies this labour line; PartListBean carries a field of the same name,
         * and nothing in either class links the two.
         */
        private int roLabourId;
        /**
         * roNo is text while roId is an int; the two are set separately and nothing here checks
         * that they describe the same order.
         */
        private String roNo;
        private String troubleDesc;

        public double getAfterDiscountAmount() {
            return afterDiscountAmount;
        }

        public void setAfterDiscountAmount(double afterDiscountAmount) {
            this.afterDiscountAmount = afterDiscountAmount;
        }

        public String getDealerCode() {
            return dealerCode;
        }

        public void setDealerCode(String dealerCode) {
            this.dealerCode = dealerCode;
        }

        public int getDiscount() {
            return discount;
        }

        /**
         * Accepts only whole numbers; a fractional discount must be converted by the caller before
         * it fits.
         */
        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public int getIsGroupAmount() {
            return isGroupAmount;
        }

        public void setIsGroupAmount(int isGroupAmount) {
            this.isGroupAmount = isGroupAmount;
        }

        public double getLabourAmount() {
            return labourAmount;
        }

        public void setLabourAmount(double labourAmount) {
            this.labourAmount = labourAmount;
        }

        public String getLabourCode() {
            return labourCode;
        }

        public void setLabourCode(String labourCode) {
            this.labourCode = labourCode;
        }

        public String getLabourName() {
            return labourName;
        }

        public void setLabourName(String labourName) {
            this.labourName = labourName;
        }

        public double getLabourPrice() {
            return labourPrice;
        }

        public void setLabourPrice(double labourPrice) {
            this.labourPrice = labourPrice;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRepairCode() {
            return repairCode;
        }

        public void setRepairCode(String repairCode) {
            this.repairCode = repairCode;
        }

        public int getRepairTypeCode() {
            return repairTypeCode;
        }

        public void setRepairTypeCode(int repairTypeCode) {
            this.repairTypeCode = repairTypeCode;
        }

        public int getRoId() {
            return roId;
        }

        public void setRoId(int roId) {
            this.roId = roId;
        }

        public int getRoLabourId() {
            return roLabourId;
        }

        public void setRoLabourId(int roLabourId) {
            this.roLabourId = roLabourId;
        }

        public String getRoNo() {
            return roNo;
        }

        public void setRoNo(String roNo) {
            this.roNo = roNo;
        }

        public String getTroubleDesc() {
            return troubleDesc;
        }

        public void setTroubleDesc(String troubleDesc) {
            this.troubleDesc = troubleDesc;
        }
    }

    /**
     * One part line, static like its siblings, with no reference to an enclosing order beyond its
     * own roId and roLabourId values.
     */
    public static class PartListBean {
        private double afterDiscountAmount;
        private String createdAt;
        private String dealerCode;
        /**
         * discount and isDiscount are set independently; changing isDiscount neither clears nor
         * applies discount.
         */
        private double discount;
        private int isDiscount;
        private int isGroupAmount;
        private String partName;
        private String partNo;
        /**
         * partSalesAmount is stored as given, not computed from partQuantity times partSalesPrice:
         * for 3 units at 20.0 a consistent writer would store 60.0, but nothing here checks that.
         */
        private int partQuantity;
        private double partSalesAmount;
        private double partSalesPrice;
        private String remark;
        private int roId;
        /**
         * Holds the same kind of id as LabourListBean.roLabourId; any matching between parts and
         * labour lines is left to the caller.
         */
        private int roLabourId;
        private int roPartId;
        /**
         * unit is free text, null until set.
         */
        private String unit;

        public double getAfterDiscountAmount() {
            return afterDiscountAmount;
        }

        public void setAfterDiscountAmount(double afterDiscountAmount) {
            this.afterDiscountAmount = afterDiscountAmount;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getDealerCode() {
            return dealerCode;
        }

        public void setDealerCode(String dealerCode) {
            this.dealerCode = dealerCode;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public int getIsDiscount() {
            return isDiscount;
        }

        public void setIsDiscount(int isDiscount) {
            this.isDiscount = isDiscount;
        }

        public int getIsGroupAmount() {
            return isGroupAmount;
        }

        public void setIsGroupAmount(int isGroupAmount) {
            this.isGroupAmount = isGroupAmount;
        }

        public String getPartName() {
            return partName;
        }

        public void setPartName(String partName) {
            this.partName = partName;
        }

        public String getPartNo() {
            return partNo;
        }

        public void setPartNo(String partNo) {
            this.partNo = partNo;
        }

        public int getPartQuantity() {
            return partQuantity;
        }

        /**
         * Stores any int, including 0 or negative values, without checking.
         */
        public void setPartQuantity(int partQuantity) {
            this.partQuantity = partQuantity;
        }

        public double getPartSalesAmount() {
            return partSalesAmount;
        }

        public void setPartSalesAmount(double partSalesAmount) {
            this.partSalesAmount = partSalesAmount;
        }

        public double getPartSalesPrice() {
            return partSalesPrice;
        }

        public void setPartSalesPrice(double partSalesPrice) {
            this.partSalesPrice = partSalesPrice;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getRoId() {
            return roId;
        }

        public void setRoId(int roId) {
            this.roId = roId;
        }

        public int getRoLabourId() {
            return roLabourId;
        }

        public void setRoLabourId(int roLabourId) {
            this.roLabourId = roLabourId;
        }

        public int getRoPartId() {
            return roPartId;
        }

        public void setRoPartId(int roPartId) {
            this.roPartId = roPartId;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * One status-log entry: orgStatus and status are two int codes side by side with type, and
     * orderId and createBy are ints. Static like the other line classes.
     */
    public static class StatusLogListBean {
        private int createBy;
        /**
         * createDate is text, not a long like the outer order's dates, and is returned unchanged.
         */
        private String createDate;
        private int id;
        /**
         * orderId is this entry's own field; nothing here compares it with the enclosing order's
         * roId.
         */
        private int orderId;
        private int orgStatus;
        private int status;
        private int type;

        public int getCreateBy() {
            return createBy;
        }

        public void setCreateBy(int createBy) {
            this.createBy = createBy;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getOrgStatus() {
            return orgStatus;
        }

        public void setOrgStatus(int orgStatus) {
            this.orgStatus = orgStatus;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Overwrites status alone; orgStatus keeps its previous value.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public int getType() {
            return type;
        }

        /**
         * Stores the type code as given, with no range check.
         */
        public void setType(int type) {
            this.type = type;
        }
    }

}
