/*
 * TextView whose settext passes any object's text through AbStrUtil.getNotNullStr before setting
 * it as plain text.
 */
package com.zenbevia.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * 设置文本时把空字符串转为非空的TextView封装类
 */

public class DyTextView extends TextView {
    public DyTextView(Context context) {
        super(context);
    }

    void settext(Object str){
        setText(AbStrUtil.getNotNullStr(str.toString()), BufferType.NORMAL);
    }
}
