/*
 * Builds the fragment's view only on the first onCreateView and returns the same view afterwards,
 * detaching it from any old parent first. On that first inflation it keeps the inflater, creates
 * the Tools store and the main-thread handler, then runs initBaseView and initView in that order.
 * The RequestInterface replies only close the loading dialog unless a subclass overrides them.
 */
package com.zenbevia.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.Tools;

import org.json.JSONObject;

/**
 * Fragment that inflates getLayoutId() once, then runs initBaseView() and initView(), and
 * receives request replies (the defaults close the loading dialog).
 */
public abstract class BaseServerFragment extends BaseFragment implements RequestInterface {

    protected LayoutInflater inflater;
    /** Main-thread handler; its messages go to onRecieveMessage. */
    protected Handler myHandler;

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives view recreation, for example when the fragment comes back from the
        // back stack, so the init hooks run once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            this.inflater = inflater;
            tools = new Tools(getActivity(), "yunnangk");
            // The handler is created before the init hooks so that they can already post messages
            // to it.
            initMyHandler();
            initBaseView();
            initView();
        } else {
            // A reused view may still be attached to the previous container, and adding a view
            // that has a parent throws IllegalStateException, so it is removed first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    protected void initMyHandler() {
        myHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Messages that arrive after the fragment is detached are dropped, so
                // onRecieveMessage can count on the fragment being attached to its activity.
                if (isAdded()) {
                    onRecieveMessage(msg);
                }
            }
        };
    }

    /** Hook run before initView. */
    protected void initBaseView() {
    }

    public void onRecieveMessage(Message msg) {
    }

    public View findById(int id) {
        return findViewById(id);
    }

    /** Tool code of the screen; none here. */
    public String getToolsShort() {
        return "";
    }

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
