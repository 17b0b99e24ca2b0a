package com.zenbevia.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base receiver for BaseDataInitService's broadcasts; screens subclass it and read the intent
 * after calling super.
 */
public class BaseDataInitReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
