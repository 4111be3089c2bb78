/*
 * Holds one financial institution record, including audit fields and a mutable selection flag.
 */
package com.galnovex.module.service.bean

data class FinancialInstitutionBean(
    val bankId: Int,
    val bankName: String,
    val bankShortName: String,
    val createdBy: Int,
    val createdDate: Long,
    val recordVersion: Int,
    val updatedBy: Int,
    val updatedDate: Long,
    var isSelected: Boolean
)
