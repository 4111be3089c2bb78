/*
 * Holds one bill row for a multi-type list adapter, which takes its item type from viewType.
 */
package com.galnovex.module.mine.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class EAccountBillBean(
    var viewType: Int,
    var month: String,
    var billType: String,
    var date: String,
    var amount: String
) : MultiItemEntity {
    override val itemType: Int get() {
        return viewType
    }

}
