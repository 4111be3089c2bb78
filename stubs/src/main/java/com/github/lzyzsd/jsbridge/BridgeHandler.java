// Stand-in for JsBridge (com.github.lzyzsd:jsbridge), not served by any registry: a handler for a message from JS.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
