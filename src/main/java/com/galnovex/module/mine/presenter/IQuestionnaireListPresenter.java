/*
 * Contract between a questionnaire list screen and its presenter: the view calls getQuestionList,
 * and the result comes back as a list through getQuestionListSucc.
 */
package com.galnovex.module.mine.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.mine.bean.QuestionListBean;

import java.util.List;

public interface IQuestionnaireListPresenter extends IBasePresenter{

    interface IQuestionListView extends IBaseView {

        void getQuestionListSucc(List<QuestionListBean> listBeanList);
    }

    void getQuestionList();

}
