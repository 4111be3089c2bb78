/*
 * A group of home menu entries with a group type, a title and a list of HomeMenuBean. It
 * implements Serializable so a list of groups can be written to a file cache, which works only if
 * HomeMenuBean is serializable too.
 */
package com.galnovex.module.main.bean;

import com.galnovex.business.bean.HomeMenuBean;

import java.io.Serializable;
import java.util.List;

/**
 * @Des 功能菜单分组，缓存到文件file_name_other_menu
 */
public class HomeMenuData implements Serializable {

    private int groupType; // 20251001 我的, 20251002 服务, 20251003 工具, 20251004 车生活
    private String title;
    private List<HomeMenuBean> list;

    public int getGroupType() {
        return groupType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HomeMenuBean> getList() {
        return list;
    }
}
