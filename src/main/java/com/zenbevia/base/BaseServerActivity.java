package com.zenbevia.base;

import com.zenbevia.server.RequestInterface;

import org.json.JSONObject;

/**
 * BaseActivity that receives request replies; the defaults close the loading dialog.
 */
public abstract class BaseServerActivity extends BaseActivity implements RequestInterface {

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        dismissdialog();
    }

    @Override
    public void onRequestErro(String msg) {
        dismissdialog();
    }

    @Override
    public void onRequestFail(int code) {
        dismissdialog();
    }
}
