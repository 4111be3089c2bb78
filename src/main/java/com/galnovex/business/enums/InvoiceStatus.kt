/*
 * Pairs each invoice status code with its display label; the enum holds only these pairs and has
 * no lookup method.
 */
package com.galnovex.business.enums

/**
 * 发票状态
 */
enum class InvoiceStatus(val status: Int,var statusStr:String) {
    /**
     * 待开票
     */
    TO_BE_INVOICED(0,"待开票"),

    /**
     * 开票中
     */
    INVOICEING_IN(30621002,"开票中"),

    /**
     * 开票失败
     */
    INVOICE_FAILUER(30621003, "开票失败"),

    /**
     * 开票成功
     */
    INVOICE_SUCC(30621004, "开票成功"),

    /**
     * 已换开
     */
    OPEN_TO_CHANGE(30621005, "已换开"),

    ;
}
