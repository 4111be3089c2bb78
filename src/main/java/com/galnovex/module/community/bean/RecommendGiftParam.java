/*
 * Mutable bean that carries one referral request, submitted through
 * IRecommendActivityPresenter.commit. It holds the referring owner (id, name, phone, vin), the
 * referred person (name, phone, intended car model), the chosen dealer (code and name), a check
 * code, a buyer phone and a recommend type. Each getter returns its field unchanged, and each
 * setter stores its argument as given, with no trimming, format check or null check.
 */
package com.galnovex.module.community.bean;

/**
 * 推荐接口，请求参数
 */
public class RecommendGiftParam {

    private String buyUserPhone;//徐购买车主电话
    private String checkCode;//校验码
    private String intentionDealerCode;//意向经销商code
    private String intentionDealerName;//意向经销商
    /**
     * A primitive int, so a param whose type was never set reads as 0, not null; no range check is
     * made here.
     */
    private int recommendType;//推荐类型
    private String recommendedCarModel;//被推荐用户意向车型
    private String recommendedUserName;//被推荐用户姓名
    private String recommendedUserPhone;//被推荐用户电话
    /**
     * A primitive long: an unset id reads as 0, which a caller cannot tell apart from an id that
     * was set to 0.
     */
    private long userId;//推荐用户id
    private String userName;//推荐用户姓名
    private String userPhone;//推荐用户电话
    private String vin;//推荐用户车辆vin码

    public String getBuyUserPhone() {
        return buyUserPhone;
    }

    /**
     * Stores the phone exactly as passed, so null or an empty string is kept, and any format check
     * must happen before commit.
     */
    public void setBuyUserPhone(String buyUserPhone) {
        this.buyUserPhone = buyUserPhone;
    }

    public String getCheckCode() {
        return checkCode;
    }

    /**
     * Kept as plain text with no length or digit check, so the caller decides what form the code
     * takes.
     */
    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getIntentionDealerCode() {
        return intentionDealerCode;
    }

    public void setIntentionDealerCode(String intentionDealerCode) {
        this.intentionDealerCode = intentionDealerCode;
    }

    public String getIntentionDealerName() {
        return intentionDealerName;
    }

    public void setIntentionDealerName(String intentionDealerName) {
        this.intentionDealerName = intentionDealerName;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public String getRecommendedCarModel() {
        return recommendedCarModel;
    }

    public void setRecommendedCarModel(String recommendedCarModel) {
        this.recommendedCarModel = recommendedCarModel;
    }

    public String getRecommendedUserName() {
        return recommendedUserName;
    }

    public void setRecommendedUserName(String recommendedUserName) {
        this.recommendedUserName = recommendedUserName;
    }

    public String getRecommendedUserPhone() {
        return recommendedUserPhone;
    }

    public void setRecommendedUserPhone(String recommendedUserPhone) {
        this.recommendedUserPhone = recommendedUserPhone;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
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

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
