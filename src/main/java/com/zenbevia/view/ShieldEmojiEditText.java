/*
 * Text field that rejects any edit leaving a disallowed character in its text. It keeps the text
 * from before each change; if the new text fails a check, it shows a toast, restores the old text
 * and moves the cursor to the end. The emoji check always runs, while the special-character check
 * runs only when the first styled attribute is false. Both static checks can also be called on
 * their own.
 */
package com.zenbevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.zenbevia.gk.R;
import com.zenbevia.utils.ToastUtils;

/**
 * 屏蔽表情符号编辑框
 */
public class ShieldEmojiEditText extends AppCompatEditText {
    private Context mcontext;
    /**
     * Both flags default to true and are replaced by the styled attributes at index 0 and index 1
     * of shieldEmojiEdit.
     */
    private boolean isSupportSpecialChar=true, isSingleLine=true;
    /**
     * Snapshot of the whole text taken just before each change, used as the value to restore.
     */
    private String inputAfterText;

    public ShieldEmojiEditText(Context context) {
        super(context);
        mcontext = context;
        initEditText(context, null, 0);
    }

    public ShieldEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        initEditText(context, attrs, 0);
    }

    public ShieldEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        initEditText(context, attrs, defStyleAttr);
    }
    private void initEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.shieldEmojiEdit, defStyleAttr, 0);
        isSupportSpecialChar = a.getBoolean(0, true);
        isSingleLine = a.getBoolean(1, true);
        a.recycle();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                inputAfterText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //emoji过滤
                if (ShieldEmojiEditText.containsEmoji(getText().toString())) {
                    ToastUtils.showToast(mcontext, "不能输入表情!");
                    //重置为原先的字符，光标移到末尾
                    setText(inputAfterText);
                    CharSequence text = getText();
                    // Moving the cursor to the end lets typing continue after the restored text.
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        Selection.setSelection(spanText, text.length());
                    }
                } else if (!isSupportSpecialChar && ShieldEmojiEditText.containsSpecialChar(getText().toString())) {

                    //特殊字符过滤
                    ToastUtils.showToast(mcontext, "抱歉该字符不能输入！");
                    //重置为原先的字符，光标移到末尾
                    setText(inputAfterText);
                    CharSequence text = getText();
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        Selection.setSelection(spanText, text.length());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Each instance asks for focus as it is built.
        this.requestFocus();
    }

    //屏蔽emoji字符
    public static boolean containsEmoji(String source) {

        // Returns true as soon as one char falls outside the ranges isEmojiCharacter accepts,
        // since that method returns true for allowed chars despite its name. An emoji outside the
        // basic plane is stored as two surrogate chars in 0xD800–0xDFFF, which no range accepts,
        // so "a😀" returns true. An empty string returns false.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    public static boolean containsSpecialChar(String source) {
        // Each char of this string is tested on its own with contains, not as a regular
        // expression, so brackets and slashes are blocked too. For example, "a#b" returns true.
        String specialString = "[`~!@#$%^&*()+-_=|{}':;',//[//].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        int len = specialString.length();
        for (int i = 0; i < len; i++) {
            char codePoint = specialString.charAt(i);
            if (source.contains(String.valueOf(codePoint))) {
                return true;
            }
        }
        return false;
    }

    //屏蔽emoji字符
    private static boolean isEmojiCharacter(char codePoint) {
        // Accepts NUL, tab, line feed, carriage return and the ranges 0x20–0xD7FF and
        // 0xE000–0xFFFD. Other control chars such as 0x01 are rejected.
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
