/*
 * Plain holder for one holiday record: four String fields with matching getters and setters, no
 * validation or defaults, so unset fields read as null.
 */
package com.galnovex.common.bean;

public class HolidayInfo {

    /**
     * Field names are uppercase and the accessors keep that spelling, e.g. getHOLIDAYYTIME for
     * HOLIDAYYTIME.
     */
    private String HOLIDAYYEAR;
    private String HOLIDAYYTIME;
    private String STATUS;
    private String HOLIDAYNAME;

    public String getHOLIDAYYEAR() {
        return HOLIDAYYEAR;
    }

    public void setHOLIDAYYEAR(String HOLIDAYYEAR) {
        this.HOLIDAYYEAR = HOLIDAYYEAR;
    }

    public String getHOLIDAYYTIME() {
        return HOLIDAYYTIME;
    }

    public void setHOLIDAYYTIME(String HOLIDAYYTIME) {
        this.HOLIDAYYTIME = HOLIDAYYTIME;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
    public String getHOLIDAYNAME() {
        return HOLIDAYNAME;
    }

    public void setHOLIDAYNAME(String HOLIDAYNAME) {
        this.HOLIDAYNAME = HOLIDAYNAME;
    }
}
