/*
 * Defines the personal info contract: the presenter uploads image files given by path and saves a
 * ModifyUserInfoParam. The upload answers with a String-to-String map and has only a success
 * callback, while the save has both success and failure callbacks.
 */
package com.galnovex.module.mine.presenter;

import com.galnovex.business.bean.ModifyUserInfoParam;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;

import java.util.ArrayList;
import java.util.Map;

public interface IPersonalInfoPresenter extends IBasePresenter {
    /**
     * 文件上传
     */
    void uploadFiles(ArrayList<String> imgFilePaths);

    /**
     * 修改用户信息
     */
    void modifyUserInfo(ModifyUserInfoParam modifyUserInfoParam);

    interface IPersonalInfoView extends IBaseView{
        /**
         * 文件上传成功
         */
        void uploadFilesSucc(Map<String,String> urlMap);

        /**
         * 修改用户信息成功
         */
        void modifyUserInfoSucc();

        /**
         * 修改用户信息失败
         */
        void modifyUserInfoFailed();
    }

}
