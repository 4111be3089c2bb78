/*
 * Maps member levels to numeric codes and Chinese display names, and finds a level from its code.
 */
package com.galnovex.module.mine.enums

enum class MemberLevel constructor(val code: Int, val cnName: String) {
    SILVER_MEMBER(30501001, "白银会员"),
    GOLD_MEMBER(30501002, "黄金会员"),
    PLATINUM_MEMBER(30501003, "铂金会员"),
    DIAMOND_MEMBER(30501004, "钻石会员");

    companion object {
        /**
         * Scans values() in declaration order and returns the match, so 30501003 gives
         * PLATINUM_MEMBER; an unknown code gives null.
         */
        @JvmStatic
        fun getInstance(code: Int): MemberLevel? {
            values().forEach {
                if (it.code == code) {
                    return it
                }
            }
            return null
        }
    }
}
