/*
 * Holds one vehicle purchase order as 73 private fields, each with a getter that returns it
 * unchanged and a setter that overwrites it. Values go in only through the setters and come out
 * only through the getters. Nothing is derived, checked or kept in step between fields. With no
 * constructor declared, Java's implicit no-argument constructor leaves every number at zero and
 * every String null until a setter runs.
 */
package com.galnovex.module.service.bean;

/**车辆购销订单列表
 */
public class CarPurchaseOrderListBean {
    /**
     * buyCarPoint and the other int fields start at 0, so a record whose source never supplied a
     * value reads back 0, the same as an explicit zero. The long and double fields behave the same
     * way with 0 and 0.0.
     */
    private int buyCarPoint;
    private int channel;
    /**
     * channelName is stored apart from channel, as appearanceName, modelTypeName, statusName and
     * trimName are apart from their partners. Setting one of a pair leaves the other as it was, so
     * a caller that changes one must also set the other if both are read together.
     */
    private String channelName;
    /**
     * addPayment, downPayment and gmtPayment are Strings, while downMoney, monthMoney and the
     * prices are doubles. The class does no parsing between the two forms, so callers get back
     * exactly the text they stored, null included.
     */
    private String addPayment;
    private double actualPrice;
    private String address;
    private String appearance;
    private String appearanceName;
    private String bank;
    /**
     * cityCode, districtCode and provinceCode are ints, regionCode is a String and cityName is
     * free text. Each is set on its own, so nothing here ensures that a stored district belongs to
     * the stored city or province.
     */
    private int cityCode;
    private String cityName;
    private String configId;
    private int consultantId;
    private String createBy;
    /**
     * createDate, updateDate and preDeliveryDate are longs whose unit the class does not fix. When
     * unset, each reads 0, which cannot be told apart from a stored timestamp of 0.
     */
    private long createDate;
    private String customization;
    private String dealerCode;
    /**
     * No field is computed from another. orderSumPrice is not built from orderPrice and
     * otherConfigPrice, and actualPrice is not built from any price, so changing one price leaves
     * every other at its last stored value.
     */
    private double depotPrice;
    private int districtCode;
    /**
     * dmsStatus and status are ints but jmessageStatus is a String. The ints compare with ==,
     * while the String needs equals, because == would compare references.
     */
    private int dmsStatus;
    private double downMoney;
    private String downPayment;
    private String gmtPayment;
    private double guidePrice;
    private int helpFree;
    /**
     * id is an int and orderId is a String. Neither is checked for uniqueness, so two beans may
     * hold the same value in either.
     */
    private int id;
    private String identityCard;
    private int insuranceFree;
    private String jmessageStatus;
    /**
     * The subsidy and *Free fields hold whole numbers only. A caller holding 12.5 must convert it
     * before calling the setter, and a plain (int) cast would store 12.
     */
    private int localSubsidies;
    private int manufacturerSubsidies;
    private int materialId;
    private String modelCodeNew;
    private String modelType;
    private String modelTypeName;
    private String modelUrl;
    private double monthMoney;
    /**
     * monthlyPayments and monthMoney are independent. The class never multiplies them or checks
     * them against downMoney or any price.
     */
    private int monthlyPayments;
    private String name;
    private String orderId;
    private int orderPoint;
    private double orderPrice;
    private double orderSumPrice;
    private int orderType;
    private double otherConfigPrice;
    private int otherFree;
    private String payMoneyType;
    private String phone;
    private long preDeliveryDate;
    private int provinceCode;
    private int publicSubsidies;
    /**
     * recommendPhone stays null and recommendUserId stays 0 until set, so a bean that never had
     * them filled reads as null and 0.
     */
    private String recommendPhone;
    private int recommendUserId;
    private String regionCode;
    private String remark;
    private String source;
    private int status;
    private String statusName;
    private String subject;
    private double suggestedRetailPrice;
    /**
     * sumFree is not derived from helpFree, insuranceFree, otherFree or theGoodsFree. Setting
     * those to 100, 200, 0 and 50 leaves sumFree at whatever it held before, which is 0 on a fresh
     * bean.
     */
    private int sumFree;
    private int theBlance;
    private int theGoodsFree;
    private String timeLimit;
    private String trim;
    private String trimName;
    private String updateBy;
    private long updateDate;
    private int userId;
    private String userName;
    private String userPhone;
    private String version;
    /**
     * vin, like every String field here, is stored as given, with no length, format or case
     * enforced by its setter.
     */
    private String vin;

    /**
     * Each getter returns its field as stored, and each setter overwrites it with no check and no
     * side effect. Setters may therefore be called in any order, and repeated calls keep only the
     * last value.
     */
    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getAddPayment() {
        return addPayment;
    }

    public void setAddPayment(String addPayment) {
        this.addPayment = addPayment;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAppearance() {
        return appearance;
    }

    public void setAppearance(String appearance) {
        this.appearance = appearance;
    }

    public String getAppearanceName() {
        return appearanceName;
    }

    public void setAppearanceName(String appearanceName) {
        this.appearanceName = appearanceName;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public int getBuyCarPoint() {
        return buyCarPoint;
    }

    public void setBuyCarPoint(int buyCarPoint) {
        this.buyCarPoint = buyCarPoint;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public int getConsultantId() {
        return consultantId;
    }

    public void setConsultantId(int consultantId) {
        this.consultantId = consultantId;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getCustomization() {
        return customization;
    }

    public void setCustomization(String customization) {
        this.customization = customization;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public double getDepotPrice() {
        return depotPrice;
    }

    public void setDepotPrice(double depotPrice) {
        this.depotPrice = depotPrice;
    }

    public int getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(int districtCode) {
        this.districtCode = districtCode;
    }

    public int getDmsStatus() {
        return dmsStatus;
    }

    public void setDmsStatus(int dmsStatus) {
        this.dmsStatus = dmsStatus;
    }

    public double getDownMoney() {
        return downMoney;
    }

    public void setDownMoney(double downMoney) {
        this.downMoney = downMoney;
    }

    public String getDownPayment() {
        return downPayment;
    }

    public void setDownPayment(String downPayment) {
        this.downPayment = downPayment;
    }

    public String getGmtPayment() {
        return gmtPayment;
    }

    public void setGmtPayment(String gmtPayment) {
        this.gmtPayment = gmtPayment;
    }

    public double getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(double guidePrice) {
        this.guidePrice = guidePrice;
    }

    public int getHelpFree() {
        return helpFree;
    }

    public void setHelpFree(int helpFree) {
        this.helpFree = helpFree;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public int getInsuranceFree() {
        return insuranceFree;
    }

    public void setInsuranceFree(int insuranceFree) {
        this.insuranceFree = insuranceFree;
    }

    public String getJmessageStatus() {
        return jmessageStatus;
    }

    public void setJmessageStatus(String jmessageStatus) {
        this.jmessageStatus = jmessageStatus;
    }

    public int getLocalSubsidies() {
        return localSubsidies;
    }

    public void setLocalSubsidies(int localSubsidies) {
        this.localSubsidies = localSubsidies;
    }

    public int getManufacturerSubsidies() {
        return manufacturerSubsidies;
    }

    public void setManufacturerSubsidies(int manufacturerSubsidies) {
        this.manufacturerSubsidies = manufacturerSubsidies;
    }

    public int getMaterialId() {
        return materialId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public String getModelCodeNew() {
        return modelCodeNew;
    }

    public void setModelCodeNew(String modelCodeNew) {
        this.modelCodeNew = modelCodeNew;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getModelTypeName() {
        return modelTypeName;
    }

    public void setModelTypeName(String modelTypeName) {
        this.modelTypeName = modelTypeName;
    }

    public String getModelUrl() {
        return modelUrl;
    }

    public void setModelUrl(String modelUrl) {
        this.modelUrl = modelUrl;
    }

    public double getMonthMoney() {
        return monthMoney;
    }

    public void setMonthMoney(double monthMoney) {
        this.monthMoney = monthMoney;
    }

    public int getMonthlyPayments() {
        return monthlyPayments;
    }

    public void setMonthlyPayments(int monthlyPayments) {
        this.monthlyPayments = monthlyPayments;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderPoint() {
        return orderPoint;
    }

    public void setOrderPoint(int orderPoint) {
        this.orderPoint = orderPoint;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public double getOrderSumPrice() {
        return orderSumPrice;
    }

    public void setOrderSumPrice(double orderSumPrice) {
        this.orderSumPrice = orderSumPrice;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public double getOtherConfigPrice() {
        return otherConfigPrice;
    }

    public void setOtherConfigPrice(double otherConfigPrice) {
        this.otherConfigPrice = otherConfigPrice;
    }

    public int getOtherFree() {
        return otherFree;
    }

    public void setOtherFree(int otherFree) {
        this.otherFree = otherFree;
    }

    public String getPayMoneyType() {
        return payMoneyType;
    }

    public void setPayMoneyType(String payMoneyType) {
        this.payMoneyType = payMoneyType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getPreDeliveryDate() {
        return preDeliveryDate;
    }

    public void setPreDeliveryDate(long preDeliveryDate) {
        this.preDeliveryDate = preDeliveryDate;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public int getPublicSubsidies() {
        return publicSubsidies;
    }

    public void setPublicSubsidies(int publicSubsidies) {
        this.publicSubsidies = publicSubsidies;
    }

    public String getRecommendPhone() {
        return recommendPhone;
    }

    public void setRecommendPhone(String recommendPhone) {
        this.recommendPhone = recommendPhone;
    }

    public int getRecommendUserId() {
        return recommendUserId;
    }

    public void setRecommendUserId(int recommendUserId) {
        this.recommendUserId = recommendUserId;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public double getSuggestedRetailPrice() {
        return suggestedRetailPrice;
    }

    public void setSuggestedRetailPrice(double suggestedRetailPrice) {
        this.suggestedRetailPrice = suggestedRetailPrice;
    }

    public int getSumFree() {
        return sumFree;
    }

    public void setSumFree(int sumFree) {
        this.sumFree = sumFree;
    }

    /**
     * getTheBlance and setTheBlance keep the field's spelling, so the exposed property is
     * theBlance, and renaming either accessor breaks any caller using that name.
     */
    public int getTheBlance() {
        return theBlance;
    }

    public void setTheBlance(int theBlance) {
        this.theBlance = theBlance;
    }

    public int getTheGoodsFree() {
        return theGoodsFree;
    }

    public void setTheGoodsFree(int theGoodsFree) {
        this.theGoodsFree = theGoodsFree;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getTrim() {
        return trim;
    }

    public void setTrim(String trim) {
        this.trim = trim;
    }

    public String getTrimName() {
        return trimName;
    }

    public void setTrimName(String trimName) {
        this.trimName = trimName;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Instances are mutable and unsynchronised, so a bean shared between threads needs outside
     * coordination before one thread's setter call is reliably seen by another thread's getter.
     */
    public String getVin() {
        return vin;
    }

    /**
     * Neither equals nor hashCode is overridden, so two beans with identical field values are
     * unequal and normally hash differently unless they are the same object.
     */
    public void setVin(String vin) {
        this.vin = vin;
    }
}
