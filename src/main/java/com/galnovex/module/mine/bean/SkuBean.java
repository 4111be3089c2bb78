/*
 * One line of goods in an order: ids, picture, names, attribute text, quantity, points and price.
 * Being Serializable, it can go into an Intent or Bundle as is; with no serialVersionUID declared,
 * the runtime derives one from the class shape, so adding or removing a field changes it.
 */
package com.galnovex.module.mine.bean;

import java.io.Serializable;

/**
 * 订单商品
 */
public class SkuBean implements Serializable {

    private String skuId;
    private String productId;
    private String skuPic;
    private String skuName;
    private String pname;
    private String skuAttribute;
    /**
     * num is a plain int, so a quantity that was never set reads as 0.
     */
    private int num;
    private int points;
    /**
     * price is a double, so totals built from num times price need rounding before display.
     */
    private double price;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSkuPic() {
        return skuPic;
    }

    public void setSkuPic(String skuPic) {
        this.skuPic = skuPic;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getSkuAttribute() {
        return skuAttribute;
    }

    public void setSkuAttribute(String skuAttribute) {
        this.skuAttribute = skuAttribute;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
