/*
 * Declares the contract for loading the complete menu list and saving the user's chosen menu, with
 * a nested view that receives each successful result.
 */
package com.galnovex.module.main.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.main.bean.HomeMenuData;

import java.util.ArrayList;

public interface IAllMenuPresenter extends IBasePresenter {
    //所有菜单查询接口
    void getAllMenu();
    //所有菜单保存
    void saveUserMenu(String menuData);

    interface IAllMenuView extends IBaseView {
        void getAllMenuSucc(ArrayList<HomeMenuData> allMenuList);
        //保存首页菜单
        void saveUserMenuSucc();
    }
}
