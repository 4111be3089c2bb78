/*
 * Builds the query for usable coupons from an amount limit map, a list of car model codes and a
 * list of dealer codes. AdditionalPropBean pairs an amount with a code and is the element type of
 * the map's lists.
 */
package com.galnovex.business.bean;

import java.util.List;
import java.util.Map;

/**
 * @Des 可用优惠券查询参数
 */
public class SelectCouponParam {

    /**
     * The wildcard value type accepts any List subtype, for example a HashMap<Integer,
     * ArrayList<AdditionalPropBean>>, and setAmountLimit stores that map itself.
     */
    private Map<Integer, ? extends List<AdditionalPropBean>> amountLimit;
    private List<String> carModels;
    private List<String> dealers;

    public Map<Integer, ? extends List<AdditionalPropBean>> getAmountLimit() {
        return amountLimit;
    }

    public void setAmountLimit(Map<Integer, ? extends List<AdditionalPropBean>> amountLimit) {
        this.amountLimit = amountLimit;
    }

    public List<String> getCarModels() {
        return carModels;
    }

    public void setCarModels(List<String> carModels) {
        this.carModels = carModels;
    }

    public List<String> getDealers() {
        return dealers;
    }

    public void setDealers(List<String> dealers) {
        this.dealers = dealers;
    }

    public static class AdditionalPropBean {

        private double amount;
        private String code;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
