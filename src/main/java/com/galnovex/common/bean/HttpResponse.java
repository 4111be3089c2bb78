package com.galnovex.common.bean;

/**
 * The backend's JSON envelope {resultCode, errMsg, data}. resultCode 200 means success; on a
 * failure data may still carry an object (read as a Map) and errMsg the reason.
 */
public class HttpResponse<T> {
    private int resultCode;
    private String errMsg;
    private T data;

    public HttpResponse() {
    }

    public HttpResponse(int resultCode, String errMsg, T data) {
        this.resultCode = resultCode;
        this.errMsg = errMsg;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
