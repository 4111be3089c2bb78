// Stand-in for JsBridge (com.github.lzyzsd:jsbridge), not served by any registry: the answer path of a bridge message.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
