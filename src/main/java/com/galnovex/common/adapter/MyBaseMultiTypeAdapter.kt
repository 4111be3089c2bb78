/*
 * Base adapter for lists with several item view types. It installs a CustomLoadMoreView as the
 * load-more footer when constructed, and it replaces the list through setList. The caller can also
 * choose whether load-more may run when the items do not fill a page.
 */
package com.galnovex.common.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnovex.common.view.CustomLoadMoreView

abstract class MyBaseMultiTypeAdapter<T : MultiItemEntity, VH : BaseViewHolder> @JvmOverloads constructor(
    data: MutableList<T>? = null
) : BaseMultiItemQuickAdapter<T, VH>(data),LoadMoreModule {

    init {
        loadMoreModule.loadMoreView = CustomLoadMoreView()
    }

    abstract override fun convert(holder: VH, item: T)

    fun setNewDatas(data: List<T>?){
        setNewData(data, false)
    }

    fun setNewData(data: List<T>?, isEnableLoadMoreIfNotFullPage: Boolean) {
        // The flag is written only while recyclerView is non-null; otherwise the earlier setting
        // stays and only the list changes.
        if (recyclerView != null) {
            loadMoreModule.isEnableLoadMoreIfNotFullPage = isEnableLoadMoreIfNotFullPage
        }
        super.setList(data)
    }
}
