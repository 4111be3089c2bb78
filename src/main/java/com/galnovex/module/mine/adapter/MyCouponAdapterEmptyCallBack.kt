/*
 * Singleton callback whose call ignores the message it receives.
 */
package com.galnovex.module.mine.adapter

import com.galnovex.common.callback.CommonCallBack

internal object MyCouponAdapterEmptyCallBack:CommonCallBack<Any>{
    override fun call(msg: Any?) {
    }
}
