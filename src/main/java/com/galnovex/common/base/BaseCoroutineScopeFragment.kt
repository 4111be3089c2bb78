package com.galnovex.common.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseCoroutineScopeFragment<P : IBasePresenter> : BaseFragment<P>(),
    CoroutineScope by MainScope() {

    override fun onDestroy() {
        super.onDestroy()
        // Stops every coroutine launched in this scope once the fragment is destroyed.
        cancel()
    }
}
