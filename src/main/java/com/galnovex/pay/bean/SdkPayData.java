/*
 * Read-only bean for the gateway's order response: a tradeId, a gateway message, and a nested
 * icbcForm whose five String fields are exposed through getters. With no setters, values only get
 * in through the fields themselves.
 */
package com.galnovex.pay.bean;

/**
 * 支付网关下单返回的数据：流水号和调起工行支付SDK的表单
 */
public class SdkPayData {

    private String tradeId;
    private String gateReturnMessage;
    /**
     * Stays null unless filled, so reading getIcbcForm().getTranData() needs a null check first.
     */
    private IcbcFormBean icbcForm;

    public String getTradeId() {
        return tradeId;
    }

    public String getGateReturnMessage() {
        return gateReturnMessage;
    }

    public IcbcFormBean getIcbcForm() {
        return icbcForm;
    }

    public static class IcbcFormBean {

        private String interfaceName;
        private String interfaceVersion;
        private String tranData;
        private String merCert;
        private String merSignMsg;

        public String getInterfaceName() {
            return interfaceName;
        }

        public String getInterfaceVersion() {
            return interfaceVersion;
        }

        public String getTranData() {
            return tranData;
        }

        public String getMerCert() {
            return merCert;
        }

        public String getMerSignMsg() {
            return merSignMsg;
        }
    }
}
