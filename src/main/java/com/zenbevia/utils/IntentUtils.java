/*
 * Shorthands for building an explicit Intent and for attaching string extras in bulk.
 */
package com.zenbevia.utils;

import android.content.Context;
import android.content.Intent;

public class IntentUtils {
    /**
     * 获取一个intent
     *
     * @param mContext
     * @param clazz
     * @return
     */
    public static Intent getIntent(Context mContext, Class clazz) {
        return new Intent(mContext, clazz);
    }

    public static Intent put(Intent intent, String[] key, String... content) {
        // content drives the loop and is paired with key by index: keys {"a","b"} with "1","2" put
        // a=1 and b=2, so key needs at least as many entries as content.
        for (int i = 0; i < content.length; i++) {
            intent.putExtra(key[i], content[i]);
        }
        return intent;
    }

}
