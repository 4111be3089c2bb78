/*
 * Mutable holder of package amounts, vehicle identifiers and earnings; amount starts at "0.00" and
 * the other text fields start empty.
 */
package com.galnovex.module.mine.bean

class MyPackageBean {
    var type: Int = 0
    var amount: String = "0.00"
    var payCode: String = ""
    var carNo: String = ""
    var vin: String = ""
    var awardBalance: String = ""
    var awardTotal: String = ""
    var totalProfit: String = ""
    var yesProfit: String = ""
    var annualizedRate: String = ""
}
