/*
 * Holds display data for one card: a name and type code, whole-number amount and bounty values,
 * and a background reference kept as text, all through plain accessors.
 */
package com.galnovex.module.mine.bean;

public class MaintenancePckBean {

    /**
     * cardName
     */
    private String cardName;
    /**
     * type
     */
    private int type;

    /**
     * amount and bounty are ints, so only whole values fit, and an unset one reads 0.
     */
    private int amount;

    private int bounty;

    private String bgImgResId;

    public String getCardName() {
        return cardName;
    }
    public void setCardName(String cardName) {
        this.cardName = cardName;
    }
    public int getAmount() {
        return amount;
    }
    public void setAmount(int amount) {
        this.amount = amount;
    }
    public int getBounty() {
        return bounty;
    }
    public void setBounty(int bounty) {
        this.bounty = bounty;
    }
    public String getBgImgResId() {
        return bgImgResId;
    }
    public void setBgImgResId(String bgImgResId) {
        this.bgImgResId = bgImgResId;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
}
