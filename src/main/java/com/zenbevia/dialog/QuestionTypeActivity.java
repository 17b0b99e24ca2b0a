/*
 * An activity that only runs BaseFragmentActivity's creation and sets up no layout or views of its
 * own.
 */
package com.zenbevia.dialog;

import android.os.Bundle;

import com.zenbevia.base.BaseFragmentActivity;

public class QuestionTypeActivity  extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
