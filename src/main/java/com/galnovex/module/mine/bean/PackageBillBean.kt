/*
 * Groups one month's expense and earning totals with that month's detail entries, each of which
 * names its icon by resource name.
 */
package com.galnovex.module.mine.bean

import com.galnovex.common.bean.CommonBean

class PackageBillBean {
    var month: String = ""
    var expense: String = ""
    var earning: String = ""

    /**
     * Starts as an empty list, so a month with no entries still has a list to read.
     */
    var detailBeanList: List<BillDetailBean> = listOf()


    class BillDetailBean : CommonBean() {
        /**
         * 图标名字
         */
        var iconResName: String = ""

        var type: String = ""
        var summary: String = ""
        var amount: String = ""
        var date: String = ""

    }
}
