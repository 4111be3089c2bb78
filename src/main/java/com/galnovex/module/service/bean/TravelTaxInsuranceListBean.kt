/*
 * Immutable list entry that a pickerview wheel can show, pairing a definition name with its type
 * and two fees.
 */
package com.galnovex.module.service.bean

import com.contrarywind.interfaces.IPickerViewData

data class TravelTaxInsuranceListBean(
     val definitionName: String,
     val type: Int,
     val customFee: Int,
     val currencyFee: Int
) : IPickerViewData {
    /**
     * The picker uses this text as the row label, so each row shows definitionName exactly as
     * stored.
     */
    override fun getPickerViewText(): String {
        return definitionName
    }
}
