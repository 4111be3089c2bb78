// Stand-in for JsBridge (com.github.lzyzsd:jsbridge), not served by any registry: answers JS messages no handler is registered for.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
