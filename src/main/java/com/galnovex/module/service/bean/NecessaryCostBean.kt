/*
 * Immutable value holder for one cost definition: whole-number fees and taxes, plus a purchase tax
 * that may be fractional.
 */
package com.galnovex.module.service.bean

data class NecessaryCostBean(
     val currencyFee: Int,
     val customFee: Int,
     val definitionName: String,
     val definitionType: Int,
     val exciseTax: Int,
     val licensingFee: Int,
     val purchaseTax: Double
)
