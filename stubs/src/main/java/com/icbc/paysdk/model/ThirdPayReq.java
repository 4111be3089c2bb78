// Stand-in for the ICBC pay SDK (com.icbc.paysdk / com.icbc.icbcfactory), not served by any registry: a billing service,
// so this plain stand-in charges nothing. The order form for WeChat pay ("23") or Alipay ("24").
package com.icbc.paysdk.model;

public class ThirdPayReq extends PayReq {

    private String clientType;

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
}
