/*
 * Pairs each invoice kind with a numeric status code and display name.
 */
package com.galnovex.module.mine.enums

enum class InvoiceType constructor(val statusCode: Int, var statusName: String) {
    SERVICE_CHARGES(20351001, "服务费"),
    GOODS(20351002, "商品");
}
