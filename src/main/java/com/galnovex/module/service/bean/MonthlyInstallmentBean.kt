/*
 * Carries three doubles for a monthly installment: interest, rate and the result value.
 */
package com.galnovex.module.service.bean

data class MonthlyInstallmentBean(
    val interest: Double,
    val rate: Double,
    val result: Double
)
