package tv.yixia.bobo.base.web.jsbridge;

/**
 * Handles one function a web page calls through the JS bridge.
 */
public interface BridgeHandler {

    /**
     * data is what the page sent; function is the page's callback for this call.
     */
    void handler(String data, CallBackFunction function);

    CallBackFunction getCallBackFunction();
}
