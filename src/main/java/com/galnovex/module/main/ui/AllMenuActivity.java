/*
 * Shows the user's own menu shortcuts in a draggable grid above the other menu groups in an
 * always-expanded list, and lets a logged-in user add, remove and reorder up to four shortcuts.
 * initData loads both lists from cached files. When no other-menu cache exists, it seeds the
 * groups from the bundled allMenu.json and asks the presenter for the full menu. getAllMenuSucc
 * gives server items icon names, marks already-chosen items, refreshes the adapters unless
 * editing, and re-caches both lists on a pool thread. The title bar's Complete button leaves edit
 * mode and sends the ordered codes to the presenter; saveUserMenuSucc then posts an event and
 * rewrites the caches. The activity is registered with EventBus from initListener until onDestroy,
 * and it refetches menus when a login event arrives.
 */
package com.galnovex.module.main.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovex.business.constant.RouterPath;
import com.galnovex.business.base.WebviewActivity;
import com.galnovex.business.bean.HomeMenuBean;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.BuildConfigHelper;
import com.galnovex.common.utils.FileUtils;
import com.galnovex.common.utils.JsonUtils;
import com.galnovex.common.utils.LogUtils;
import com.galnovex.common.utils.MyThreadPoolManager;
import com.galnovex.module.main.R;
import com.galnovex.module.main.adapter.MenuParentAdapter;
import com.galnovex.module.main.adapter.MyMenuAdapter;
import com.galnovex.module.main.bean.HomeMenuData;
import com.galnovex.module.main.presenter.IAllMenuPresenter;
import com.galnovex.module.main.presenter.impl.AllMenuPresenterImpl;
import com.galnovex.module.main.view.drag.CustomExpandableListView;
import com.galnovex.module.main.view.drag.DragCallback;
import com.galnovex.module.main.view.drag.DragForScrollView;
import com.galnovex.module.main.view.drag.DragGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = RouterPath.ACTIVITY_MAIN_ALL_MENU)
public class AllMenuActivity extends BaseActivity<IAllMenuPresenter>
        implements IAllMenuPresenter.IAllMenuView {
    /**
     * Group types are compared with HomeMenuData.getGroupType(). MENU_TYPE_USER marks the group
     * holding the user's own shortcuts. The other three types choose the group title set in
     * getAllMenuSucc.
     */
    public static final int MENU_TYPE_USER = 20251001;
    public static final int MENU_TYPE_SERVICE = 20251002;
    public static final int MENU_TYPE_UTIL = 20251003;
    public static final int MENU_TYPE_CAR_LIFE = 20251004;

    private TextView tvDragTip;
    private TextView tvEdit;
    private DragGridView gridMy;
    private CustomExpandableListView lvOther;
    private DragForScrollView scrollView;
    private MyMenuAdapter myMenuAdapter;
    private MenuParentAdapter menuParentAdapter;

    /**
     * The user's shortcuts in grid order. That order becomes the comma-joined code string sent on
     * save, and this list is what AddMenu and DeleteMeun change.
     */
    private List<HomeMenuBean> myMenuList = new ArrayList<>();
    /**
     * Every group except the user group. It stays null until initData runs, so the adapters must
     * not be built before then.
     */
    private List<HomeMenuData> otherMenuDataList;
    /**
     * Maps a menu code to its icon resource name. It is filled from the bundled allMenu.json, in
     * initData on a run with no cached other-menu file or else on first use in getAllMenuSucc,
     * which reads it to give server items their icons.
     */
    private HashMap<Integer, String> iconResMap = new HashMap<>();

    @Override
    protected IAllMenuPresenter getPresenter() {
        // The presenter is given this activity as its view.
        return new AllMenuPresenterImpl(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_all_menu;
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void initView(View view) {
        tvDragTip = findViewById(R.id.tv_drag_tip);
        tvEdit = findViewById(R.id.tv_edit);
        gridMy = findViewById(R.id.grid_my);
        lvOther = findViewById(R.id.lv_other);
        scrollView = findViewById(R.id.scrollView);

        initTitleBar(getString(R.string.title_all_function), "", new OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                // The right title text reads Complete only while editing, because initEditUi sets
                // it then and clears it otherwise. A tap at any other time does nothing.
                if (getString(R.string.complete).equals(tvRight.getText().toString())) {
                    initEditUi(false);

                    // Joins the codes in grid order with commas, so codes 101, 205 and 317 give
                    // "101,205,317". An empty grid sends an empty string.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < myMenuList.size(); i++) {
                        if (i == 0) {
                            sb.append(myMenuList.get(i).getCode());
                        } else {
                            sb.append("," + myMenuList.get(i).getCode());
                        }
                    }
                    // Edit mode is already off when the save is requested. The local cache files
                    // are written only later, in saveUserMenuSucc.
                    presenter.saveUserMenu(sb.toString());
                }
            }
        });
    }

    @Override
    public void initData() {
        // A null result means nothing has been cached under that name yet.
        myMenuList = (List<HomeMenuBean>) FileUtils.readObject(this, "file_name_user_menu");
        otherMenuDataList = (List<HomeMenuData>) FileUtils.readObject(this, "file_name_other_menu");
        if (myMenuList == null) {
            myMenuList = new ArrayList<>();
        }
        // With no other-menu cache, the bundled JSON supplies the groups, skipping the user group
        // so the grid starts from the cached user list or empty. Icon names are collected from
        // every group, including the user group. The server is asked for menus only on this path;
        // the cached path waits for a login event.
        if (otherMenuDataList == null) {
            otherMenuDataList = new ArrayList<>();
            String jsonFromFile = JsonUtils.getJsonFromFile(this, "allMenu.json");
            Gson gson = new Gson();
            ArrayList<HomeMenuData> data = gson.fromJson(jsonFromFile, new TypeToken<List<HomeMenuData>>() {
            }.getType());
            for (HomeMenuData homeMenuData : data) {
                if (MENU_TYPE_USER != homeMenuData.getGroupType()) {
                    otherMenuDataList.add(homeMenuData);
                }
            }
            for (HomeMenuData homeMenuData : data) {
                for (HomeMenuBean homeMenuBean : homeMenuData.getList()) {
                    iconResMap.put(homeMenuBean.getCode(), homeMenuBean.getIconResName());
                }
            }

            // Both adapters must exist before the presenter answers, because getAllMenuSucc and
            // initEditUi call methods on myMenuAdapter and menuParentAdapter.
            initMyMenu();
            initOtherMenu();
            //获取所有菜单
            presenter.getAllMenu();
        } else {
            initMyMenu();
            initOtherMenu();
        }
    }

    @Override
    public void initListener() {
        // Registration is needed for onMessageEvent to run, and it is undone in onDestroy.
        EventBus.getDefault().register(this);

        // The activity itself is the click listener, so taps on the back and Edit labels arrive in
        // onViewClick.
        tvLeft.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
    }

    @Override
    public void doNetWork() {

    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        if (R.id.tv_left == id) {
            // Non-empty left text means edit mode, where the label reads Cancel. The tap then ends
            // editing without sending codes, but changes already made to the in-memory lists
            // remain. An empty label is the back arrow, which closes the page.
            if (!TextUtils.isEmpty(tvLeft.getText())) {
                initEditUi(false);
            } else {
                finish();
            }
        } else if (R.id.tv_edit == id) {
            // Editing requires login; otherwise the login flow opens.
            if (AccountUtils.isLogin()) {
                initEditUi(true);
            } else {
                AccountUtils.goLogin(this);
            }
        }
    }

    private void initMyMenu() {
        myMenuAdapter = new MyMenuAdapter(this, myMenuList);
        gridMy.setAdapter(myMenuAdapter);

        //注册拖拽事件
        gridMy.setDragCallback(new DragCallback() {

            @Override
            public void startDrag(int position) {
                LogUtils.i("start drag at ", position + "");
                scrollView.startDrag(position);
            }

            @Override
            public void endDrag(int newPosition) {
                LogUtils.i("end drag at ", newPosition + "");
                scrollView.endDrag(newPosition);
            }
        });

        gridMy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Taps on grid items are ignored while editing.
                if (!myMenuAdapter.getEdit()) {
                    HomeMenuBean homeMenuBean = myMenuList.get(position);
                    if (homeMenuBean != null) {
                        // An item needs login only when getLoginRequire equals 10041001. Any other
                        // value opens the item directly.
                        boolean loginRequire = 10041001 == homeMenuBean.getLoginRequire();
                        if (loginRequire && !AccountUtils.isLogin()) {
                            AccountUtils.goLogin(mContext);
                        } else {
                            //跳转页面
                            onMenuClick(homeMenuBean);
                        }
                    }
                }
            }
        });

        gridMy.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press by a logged-in user enters edit mode if it is not already on (empty
                // right text means not editing) and starts dragging the pressed item, returning
                // false. Without login it returns true and does nothing else.
                if (AccountUtils.isLogin()) {//长按
                    if (TextUtils.isEmpty(tvRight.getText())) {
                        initEditUi(true);
                    }
                    gridMy.startDrag(position);
                } else {
                    return true;
                }
                return false;
            }
        });
    }

    //点击菜单
    private void onMenuClick(HomeMenuBean homeMenuBean) {
        //跳原生
        String androidUrl = homeMenuBean.getAndroidUrl();
        String iosUrl = homeMenuBean.getUrl();
        // A null or blank androidUrl shows a not-open toast. Link type 20261002 passes the URL to
        // the inherited startActivity(String). Any other type opens WebviewActivity without a
        // title at H5_BASE_URL plus the path, so "/news" becomes H5_BASE_URL + "/news".
        if (androidUrl != null && !TextUtils.isEmpty(androidUrl.trim())) {
            if (20261002 == homeMenuBean.getLinkType()) {
                startActivity(androidUrl);
            } else {
                //跳网页
                mContext.startActivity(new Intent(mContext, WebviewActivity.class)
                        .putExtra("param_is_show_title", false)
                        .putExtra("param_url", BuildConfigHelper.H5_BASE_URL + androidUrl));
            }
        } else {
            Toast.makeText(mContext, getString(R.string.toast_function_no_open), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The label texts set here are what onRightClick and onViewClick test to tell the mode.
     * Entering edit mode shows Cancel without the arrow and Complete on the right. Leaving it
     * restores the arrow and clears both labels. The Edit button is hidden while editing.
     */
    private void initEditUi(boolean needEdit) {
        if (needEdit) {
            tvLeft.setCompoundDrawables(null, null, null, null);
            tvLeft.setText(R.string.btn_text_cancel);
            tvRight.setText(R.string.complete);
        } else {
            Drawable drawable = getResources().getDrawable(com.galnovex.common.R.drawable.ic_arrow_left_black);
            // setCompoundDrawables draws nothing unless the drawable's bounds are set, so they are
            // sized to its intrinsic minimum here.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvLeft.setCompoundDrawables(drawable, null, null, null);
            tvLeft.setText("");
            tvRight.setText("");
        }
        myMenuAdapter.setEdit(needEdit);
        menuParentAdapter.setEdit(needEdit);
        tvEdit.setVisibility(needEdit ? View.GONE : View.VISIBLE);
    }

    private void initOtherMenu() {
        //去除group的箭头空白区域
        lvOther.setGroupIndicator(null);
        menuParentAdapter = new MenuParentAdapter(this, otherMenuDataList);
        lvOther.setAdapter(menuParentAdapter);
        //全部展开
        for (int i = 0; i < menuParentAdapter.getGroupCount(); i++) {
            lvOther.expandGroup(i);
        }

        lvOther.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // Returning true consumes group clicks, so groups expanded above cannot be collapsed.
        lvOther.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    /**
     * 删除
     */
    public void DeleteMeun(HomeMenuBean homeMenuBean) {
        // Removal uses the bean's equals. The selected flag is then cleared on every item in every
        // group whose code matches, and both adapters redraw.
        myMenuList.remove(homeMenuBean);
        for (HomeMenuData homeMenuData : otherMenuDataList) {
            for (HomeMenuBean item : homeMenuData.getList()) {
                if (item.getCode() == homeMenuBean.getCode()) {
                    item.setSelect(false);
                }
            }
        }

        myMenuAdapter.notifyDataSetChanged();
        menuParentAdapter.notifyDataSetChanged();
    }

    /**
     * 添加
     */
    public void AddMenu(HomeMenuBean homeMenuBean) {
        // With exactly four shortcuts present the add is refused with a toast. Otherwise the bean
        // is appended and every item with a matching code is marked selected.
        if (myMenuList.size() == 4) {
            showToast(getString(R.string.toast_add_four_menu_at_most));
            return;
        }

        myMenuList.add(homeMenuBean);
        for (HomeMenuData homeMenuData : otherMenuDataList) {
            for (HomeMenuBean item : homeMenuData.getList()) {
                if (item.getCode() == homeMenuBean.getCode()) {
                    item.setSelect(true);
                }
            }
        }

        myMenuAdapter.notifyDataSetChanged();
        menuParentAdapter.notifyDataSetChanged();
    }

    @Override
    public void getAllMenuSucc(ArrayList<HomeMenuData> list) {
        // A null or empty server list leaves the screen and caches unchanged.
        if (list != null && !list.isEmpty()) {
            // The map is empty when initData took the cached path, so it is filled from the
            // bundled JSON on first use here.
            if (iconResMap.isEmpty()) {
                ArrayList<HomeMenuData> data = new Gson().fromJson(JsonUtils.getJsonFromFile(this, "allMenu.json"),
                        new TypeToken<List<HomeMenuData>>() {
                        }.getType());
                for (HomeMenuData homeMenuData : data) {
                    for (HomeMenuBean homeMenuBean : homeMenuData.getList()) {
                        iconResMap.put(homeMenuBean.getCode(), homeMenuBean.getIconResName());
                    }
                }
            }
            for (HomeMenuData homeMenuData : list) {
                for (HomeMenuBean homeMenuBean : homeMenuData.getList()) {
                    // Any code missing from the bundled JSON gets the fallback icon
                    // "ic_home_menu_carshow". The server's own icon name is always replaced.
                    String iconResName = iconResMap.get(homeMenuBean.getCode());
                    if (TextUtils.isEmpty(iconResName)) {
                        iconResName = "ic_home_menu_carshow";
                    }
                    homeMenuBean.setIconResName(iconResName);
                }
            }
            // These lists are fresh locals rather than the fields. If several groups have
            // MENU_TYPE_USER, the last one wins; if there are none, the user list is empty. Group
            // types other than the three known ones keep their own title.
            List<HomeMenuBean> myMenuList = new ArrayList<>();
            List<HomeMenuData> otherMenuDataList = new ArrayList<>();
            for (HomeMenuData homeMenuData : list) {
                int groupType = homeMenuData.getGroupType();
                if (MENU_TYPE_USER == groupType) {
                    myMenuList = homeMenuData.getList();
                } else {
                    switch (groupType) {
                        case MENU_TYPE_SERVICE:
                            homeMenuData.setTitle(getString(R.string.menu_title_service));
                            break;
                        case MENU_TYPE_UTIL:
                            homeMenuData.setTitle(getString(R.string.menu_title_util));
                            break;
                        case MENU_TYPE_CAR_LIFE:
                            homeMenuData.setTitle(getString(R.string.menu_title_car_life));
                            break;
                    }
                    otherMenuDataList.add(homeMenuData);
                }
            }
            // Sets the same selected flag that AddMenu and DeleteMeun maintain, on each other-menu
            // item whose code is among the user's shortcuts.
            for (HomeMenuBean homeMenuBean : myMenuList) {
                for (HomeMenuData homeMenuData : otherMenuDataList) {
                    for (HomeMenuBean item : homeMenuData.getList()) {
                        if (homeMenuBean.getCode() == item.getCode()) {
                            item.setSelect(true);
                        }
                    }
                }
            }

            // While editing, the adapters keep their current data so in-progress changes stay on
            // screen. The caches below are still overwritten with the server lists.
            if (!myMenuAdapter.getEdit()) {
                myMenuAdapter.setDatas(myMenuList);
                menuParentAdapter.setDatas(otherMenuDataList);
            }

            //保存到文件
            List finalMyMenuList = myMenuList;
            MyThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    FileUtils.saveObject(mContext, (Serializable) finalMyMenuList, "file_name_user_menu");
                    FileUtils.saveObject(mContext, (Serializable) otherMenuDataList, "file_name_other_menu");
                }
            });
        }
    }

    @Override
    public void saveUserMenuSucc() {
        // The event is posted first. Both field lists are then written to the cache files on a
        // pool thread.
        EventBus.getDefault().post(new MessageEvent("event_user_menu_saved"));
        MyThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //保存到文件
                FileUtils.saveObject(mContext, (Serializable) myMenuList, "file_name_user_menu");
                FileUtils.saveObject(mContext, (Serializable) otherMenuDataList, "file_name_other_menu");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        String message = event.getMsg();
        // A switch on a String throws NullPointerException if getMsg returns null. Only
        // event_login is handled, by refetching all menus.
        switch (message) {
            case "event_login":
                presenter.getAllMenu();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
