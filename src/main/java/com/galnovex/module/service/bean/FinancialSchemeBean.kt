/*
 * Holds one financing plan linked to a bank by id and name; its bounds, amounts and nper are kept
 * as strings.
 */
package com.galnovex.module.service.bean

/**
 * isSelected is the only mutable field and takes part in equals and hashCode, so toggling it
 * changes equality.
 */
data class FinancialSchemeBean(
    val additionalMax: String,
    val additionalMin: String,
    val bankCode: String,
    val bankId: Int,
    val bankName: String,
    val confgiId: Int,
    val createdBy: Int,
    val createdDate: Long,
    val downPaymentMax: String,
    val downPaymentMin: String,
    val financialPlanName: String,
    val minMoney: String,
    val nper: String,
    val status: Int,
    val step: Int,
    val updatedBy: Int,
    val updatedDate: Long,
    var isSelected: Boolean
)
