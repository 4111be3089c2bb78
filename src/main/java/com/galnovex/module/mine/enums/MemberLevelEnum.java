/*
 * Maps the four member-level codes 30501001 to 30501004 to Chinese labels and looks up a level by
 * its code.
 */
package com.galnovex.module.mine.enums;

/**
 * 会员等级使用枚举来处理，界面上显示汉字
 */
public enum MemberLevelEnum {
    SILVER_MEMBER(30501001,"白银会员"),
    GOLD_MEMBER(30501002,"黄金会员"),
    PLATINUM_MEMBER(30501003,"铂金会员"),
    DIAMOND_MEMBER(30501004,"钻石会员");
    private int code;
    private String cnName;
    MemberLevelEnum(int code,String cnName){
        this.code = code;
        this.cnName = cnName;
    }
    /**
     * Scans values() in order and returns null for any code outside the four, for example
     * getInstance(0), so callers must check for null.
     */
    public static MemberLevelEnum getInstance(int code){
        for(MemberLevelEnum mle: MemberLevelEnum.values()){
            if(mle.code == code){
                return mle;
            }
        }
        return null;
    }
}
