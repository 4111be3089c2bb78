/*
 * Maps the three maintenance appointment items between their display names and their integer
 * codes. Both lookups scan values() in declaration order and return the first match.
 */
package com.galnovex.module.service.bean;

/**
 * 保养预约项目：名称与R.array.maintenance_appointment_item一致
 */
public enum MaintenanceAppointType {

    ROUTINE_MAINTENANCE("常规保养", 12061003),
    GENERAL_REPAIR("一般维修", 12061001),
    MAJOR_REPAIR("重大维修", 12061002);

    private String strName;
    private int code;

    MaintenanceAppointType(String strName, int code) {
        this.strName = strName;
        this.code = code;
    }

    /**
     * An unknown name gives 0.
     */
    public static int getCode(String name) {
        // Example: getCode with GENERAL_REPAIR's name gives 12061001, and getName(12061001) gives
        // that name back.
        for (MaintenanceAppointType type : values()) {
            // equals is called on strName, so a null name matches nothing and ends in 0 without
            // throwing.
            if (type.strName.equals(name)) {
                return type.code;
            }
        }
        return 0;
    }

    /**
     * An unknown code gives "".
     */
    public static String getName(int code) {
        for (MaintenanceAppointType type : values()) {
            if (type.code == code) {
                return type.strName;
            }
        }
        return "";
    }
}
