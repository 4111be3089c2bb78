// Stand-in for the ICBC pay SDK (com.icbc.paysdk / com.icbc.icbcfactory), not served by any registry: a billing service,
// so this plain stand-in charges nothing. An error instead of a UnionPay (ICBC) result.
package com.icbc.paysdk.model;

public class ReqErr {

    private final String errorType;

    public ReqErr(String errorType) {
        this.errorType = errorType;
    }

    public String getErrorType() {
        return errorType;
    }
}
