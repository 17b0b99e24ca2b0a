/*
 * Wraps a titled, length-limited text field whose maximum length (default 500) and hint come from
 * the styled attributes. The title and the second text stay hidden until setText1 or setText2 sets
 * them, and enabling only affects the text field.
 */
package com.zenbevia.work.problems;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.view.MyEditText;

public class ProblemEditorView extends LinearLayout {


    LinearLayout layout;
    MyEditText editText;

    TextView text1, text2;


    public ProblemEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.improved_fill_in_layout, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.theProblemView);
        // Attributes are read by index within the theProblemView styleable: index 2 for the
        // maximum length and index 1 for the hint.
        int maxLength = a.getInt(2, 500);
        CharSequence hint = a.getText(1);
        editText = layout.findViewById(R.id.et_reason);
        text1 = layout.findViewById(R.id.textview_title);
        text1.setVisibility(View.GONE);
        text2 = layout.findViewById(R.id.tv_in_content);
        text2.setVisibility(View.GONE);
        // The length filter caps typed or pasted text at that limit, and the same limit goes to
        // setTvTile.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.setTvTile(maxLength);
        editText.setHint(hint);


        a.recycle();

    }

    public void setText2(String text2) {
        this.text2.setText(text2);
        this.text2.setVisibility(View.VISIBLE);
    }

    /**
     * Only the text field is toggled; the layout's own enabled state is left as it was.
     */
    @Override
    public void setEnabled(boolean enabled) {
        editText.setEnabled(enabled);
    }

    public void setText1(String text1) {
        this.text1.setText(text1);
        this.text1.setVisibility(View.VISIBLE);
    }

    public void setEditText(String text) {
        editText.setText(text);
    }

    public String getEditText() {
        return editText.getText().toString();
    }

    public void setEnable(boolean enable) {
        editText.setEnabled(enable);
    }
}
