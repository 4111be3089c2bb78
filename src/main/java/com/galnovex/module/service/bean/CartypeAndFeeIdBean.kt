/*
 * Immutable value pairing a car type string with two integer fee ids.
 */
package com.galnovex.module.service.bean

data class CartypeAndFeeIdBean(val carType: String, val toPayHighInsuranceId: Int ,val travelTaxId: Int) {
}
