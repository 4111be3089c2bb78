/*
 * Immutable record holding a licensing fee and a fractional purchase tax, keyed by province, car
 * type and regional fee, with creator, updater and version fields.
 */
package com.galnovex.module.service.bean

data class PurchaseTaxBean (
    val carType: Int,
    val createdBy: Int,
    val createdDate: Long,
    val isVesselDefinition: Int,
    val licensingFee: Int,
    val provinceId: Int,
    val purchaseTax: Double,
    val recordVersion: Int,
    val regionalFeeId: Int,
    val updatedBy: Int,
    val updatedDate: Long
)
