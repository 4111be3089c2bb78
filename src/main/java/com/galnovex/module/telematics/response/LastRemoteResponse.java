/*
 * Read-only command result holding an int code and a message; the code is 0 when never set.
 */
package com.galnovex.module.telematics.response;

/**
 * 最近一次远控指令的执行结果，remoteResult 为 7 表示成功
 */
public class LastRemoteResponse {
    private int remoteResult;
    private String resultMessage;

    public int getRemoteResult() {
        return remoteResult;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
