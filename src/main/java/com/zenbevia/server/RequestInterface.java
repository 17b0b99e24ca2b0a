package com.zenbevia.server;

import org.json.JSONObject;

/**
 * Callbacks of a request sent through MainBizImpl. They arrive on the main thread; code is the
 * caller's own request code (403 replaces it for a new-device check).
 */
public interface RequestInterface {

    void onRequestSucesss(int code, JSONObject jsonObject);

    void onRequestErro(String msg);

    void onRequestFail(int code);
}
