/*
 * Lists points rules. Each DataListBean pairs a task type code, kept as a String, with the number
 * of points it rewards.
 */
package com.galnovex.business.bean;

import java.util.List;

/**
 * @Des 积分规则
 */
public class ScoreRuleBean {

    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String interfaceCode; // 任务类型，如 1001 注册
        private int rewardNum;

        public String getInterfaceCode() {
            return interfaceCode;
        }

        public int getRewardNum() {
            return rewardNum;
        }
    }
}
