/*
 * Defines the contract for reporting a finished novice task by its integer noobTaskId. The view
 * adds no callbacks beyond those of IBaseView.
 */
package com.galnovex.business.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;

/**
 * 描述：完成新手任务
 */
public interface ITaskPresenter extends IBasePresenter {
    void completeTask(int noobTaskId);

    interface ITaskView extends IBaseView {
    }
}
