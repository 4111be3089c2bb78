// Stand-in for the ICBC pay SDK (com.icbc.paysdk / com.icbc.icbcfactory), not served by any registry: a billing service,
// so this plain stand-in charges nothing. Not a class of the SDK: the one switch of the stand-in.
package com.icbc.paysdk;

/**
 * Every payment (ICBCAPI.sendReq, WXPayAPI.doWXPay, AliPayAPI.doAliPay) answers "cancelled" unless a test has
 * called setNextResultPaid(true) before it: then that one payment answers "paid".
 */
public final class PayStandIn {

    private static boolean nextResultPaid;

    /** Only tests call this. */
    public static void setNextResultPaid(boolean paid) {
        nextResultPaid = paid;
    }

    /** The result of the payment being made now; the switch goes back to unpaid. */
    static boolean takePaid() {
        boolean paid = nextResultPaid;
        nextResultPaid = false;
        return paid;
    }
}
