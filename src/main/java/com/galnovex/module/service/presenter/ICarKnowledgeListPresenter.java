/*
 * Loads one page of car knowledge for a type, page number and keyword; the whole page comes back
 * as a single CarKnowledgeBean through getKnowledgeListSucc.
 */
package com.galnovex.module.service.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.service.bean.CarKnowledgeBean;

public interface ICarKnowledgeListPresenter extends IBasePresenter {

    interface ICarKnowledgeListView extends IBaseView {
        void getKnowledgeListSucc(CarKnowledgeBean knowledgeBean);
    }

    void getKnowledgeList(int type, int pageNo, String keyWord);
    }
