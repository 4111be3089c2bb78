/*
 * Defines the questionnaire contract: the presenter loads a list of QuestionnaireDetailBean by
 * questionnaireId and submits a list of QuestionnaireParam. Each action has only a success
 * callback on the view, which is named IQuestinnaireDetailView.
 */
package com.galnovex.module.mine.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.mine.bean.QuestionnaireDetailBean;
import com.galnovex.module.mine.bean.QuestionnaireParam;

import java.util.List;

public interface IQuestionnaireDetailPresenter extends IBasePresenter {
    /**
     * 查询问卷详情
     */
    void queryQuestionnaireDetail(int questionnaireId);

    /**
     * 提交问卷调查
     */
    void commitQuestionnaire(List<QuestionnaireParam> list);

    interface IQuestinnaireDetailView extends IBaseView{
        /**
         * 查询问卷详情成功
         */
        void queryQuestionnaireDetailSucc(List<QuestionnaireDetailBean> questionnaireDetailBeanList);

        /**
         * 提交问卷调查成功
         */
        void commitQuestionnaireSucc();
    }

}
