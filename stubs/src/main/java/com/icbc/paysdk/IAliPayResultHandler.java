// Stand-in for the ICBC pay SDK (com.icbc.paysdk / com.icbc.icbcfactory), not served by any registry: a billing service,
// so this plain stand-in charges nothing. Receives the Alipay result code.
package com.icbc.paysdk;

public interface IAliPayResultHandler {

    void onResp(String resultCode);
}
