/*
 * A province with its cities. ChildsBean implements MultiItemEntity and returns regionType from
 * getItemType, so a multi-type adapter picks each row's layout straight from that value. Per the
 * class comment, regionType 0 marks a province header inserted locally. regionFullname and spell
 * have setters, so such a header row can be built with just a name and a spelling while its ids
 * stay 0.
 */
package com.galnovex.module.main.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * @Des 省份及其下属城市
 */
public class CityBean {

    private String regionFullname;
    private List<ChildsBean> childs;

    public String getRegionFullname() {
        return regionFullname;
    }

    public List<ChildsBean> getChilds() {
        return childs;
    }

    /**
     * regionType 即列表条目类型：20241001/2/3 城市，0 为本地插入的省份标题
     */
    public static class ChildsBean implements MultiItemEntity {

        private String regionFullname;
        private String spell;
        private int regionType;
        private int parentId;
        private int regionId;

        public String getRegionFullname() {
            return regionFullname;
        }

        public void setRegionFullname(String regionFullname) {
            this.regionFullname = regionFullname;
        }

        public String getSpell() {
            return spell;
        }

        public void setSpell(String spell) {
            this.spell = spell;
        }

        public int getRegionType() {
            return regionType;
        }

        public int getParentId() {
            return parentId;
        }

        public int getRegionId() {
            return regionId;
        }

        /**
         * Header rows return 0 here, so the adapter needs a layout registered for type 0 as well
         * as for each city type.
         */
        @Override
        public int getItemType() {
            return regionType;
        }
    }
}
