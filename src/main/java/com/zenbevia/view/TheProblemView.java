/*
 * A compound form row that inflates a layout holding a title, an optional side label, a
 * length-limited editor and a read-only description, all configured from styled attributes at
 * construction. After construction the row is in one of two modes: setText switches it to
 * read-only display and setEditorText switches it back to editing. Both setters write the same
 * string into the editor and the description, so whichever view is visible shows the current
 * value. getEdittext always reads the editor.
 */
package com.zenbevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;

public class TheProblemView extends LinearLayout {

    /**
     * These are bound once in the two-argument constructor and are used by every setter without
     * null checks, so they must exist in the inflated layout under these ids.
     */
    TextView textview_title, tv_in_content, tv_description;
    MyEditText et_reason;
    LinearLayout layout;
    public TheProblemView(Context context) {
        this(context, null);
    }

    /**
     * This constructor inflates the layout and binds the child views; the single-argument
     * constructor delegates here.
     */
    public TheProblemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true returns the root passed in, which is this view, so
        // layout and this refer to the same LinearLayout.
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.improved_fill_in_layout, this, true);

        // The styled attributes are read by index: 0 is the title, 1 is the hint, 2 is the maximum
        // length, and 3 is the flag that hides the side label.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.theProblemView);
        CharSequence text = typedArray.getText(0);
        CharSequence hint = typedArray.getText(1);
        boolean rightText = typedArray.getBoolean(3, false);
        // If no length attribute is set, the limit is 500 characters.
        int len = typedArray.getInt(2, 500);
        textview_title = layout.findViewById(R.id.textview_title);
        tv_in_content = layout.findViewById(R.id.tv_in_content);
        et_reason = layout.findViewById(R.id.et_reason);
        // This lookup searches this view rather than layout, but the two are the same object, so
        // the result is the same.
        tv_description = findViewById(R.id.tv_description);

        if(rightText)
            tv_in_content.setVisibility(View.GONE);
        else
            tv_in_content.setVisibility(View.VISIBLE);
        // The length filter caps typed or pasted input at len characters; with the default, the
        // 501st character is rejected.
        et_reason.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(len)});

        // The same limit is passed to the editor's own setTvTile so that it matches the filter.
        et_reason.setTvTile(len);
        textview_title.setText(text);
        et_reason.setHint(hint);



        // The attribute array must be recycled after the last read above; any get call after this
        // line would be invalid.
        typedArray.recycle();
    }

    /**
     * This switches to read-only mode: the string goes into the hidden editor as well as the
     * visible description, so getEdittext still returns it.
     */
    public void setText(String str){
        et_reason.setText(str);
        tv_description.setVisibility(VISIBLE);
        tv_description.setText(str);
        et_reason.setVisibility(GONE);
    }
    /**
     * This switches to edit mode, preloading the editor. The description receives the text too, so
     * a later switch to read-only would not show stale text.
     */
    public void setEditorText(String str){
        tv_description.setVisibility(GONE);
        tv_description.setText(str);
        et_reason.setText(str);
        et_reason.setVisibility(VISIBLE);
    }
    /**
     * The result is trimmed, so input made only of whitespace comes back as an empty string.
     */
    public String getEdittext() {
        return et_reason.getText().toString().trim();
    }
}
