/*
 * One traffic violation record, with every field a string read from a reply.
 */
package com.galnovex.module.service.bean;

/**
 * 违章明细。status："0"/"N" 未处理，"1"/"Y" 已处理
 */
public class PeccancyDetailBean {
    /**
     * The time arrives both split into year, monthDay and hourMin and whole as occurDate, so a
     * screen can use either form.
     */
    private String year;
    private String monthDay;
    private String hourMin;
    private String occurDate;
    /**
     * money and fen are strings, so parse them before doing any arithmetic.
     */
    private String money;
    private String fen;
    private String occurArea;
    private String info;
    /**
     * Test status with equals against both spellings of each state, since either form can arrive.
     */
    private String status;

    public String getYear() {
        return year;
    }

    public String getMonthDay() {
        return monthDay;
    }

    public String getHourMin() {
        return hourMin;
    }

    public String getOccurDate() {
        return occurDate;
    }

    public String getMoney() {
        return money;
    }

    public String getFen() {
        return fen;
    }

    public String getOccurArea() {
        return occurArea;
    }

    public String getInfo() {
        return info;
    }

    public String getStatus() {
        return status;
    }
}
