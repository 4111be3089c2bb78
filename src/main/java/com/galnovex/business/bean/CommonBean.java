package com.galnovex.business.bean;

/**
 * Same marker type as common.bean.CommonBean (Serializable), under the name the beans of the modules import.
 */
public class CommonBean extends com.galnovex.common.bean.CommonBean {
}
