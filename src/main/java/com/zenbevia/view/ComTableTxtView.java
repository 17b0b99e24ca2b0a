/*
 * A compound row that inflates layout_table_row into itself, with a label and an editable field,
 * and fills both from commonTableView XML attributes. leftText and rightText set the texts,
 * text_gravity aligns the field, and left_text_corlor colours the label.
 */
package com.zenbevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;

public class ComTableTxtView extends LinearLayout {
    LinearLayout layout;
    TextView leftTxt;
    EditText rightTx;


    public ComTableTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, inflate returns this view itself, so layout is the row, which
        // holds the inflated children.
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_table_row, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.commonTableView);
        leftTxt = layout.findViewById(R.id.left_txt);
        rightTx = layout.findViewById(R.id.right_txt);


        CharSequence leftText = typedArray.getText(R.styleable.commonTableView_leftText);
        leftTxt.setText(leftText);

        CharSequence rightText = typedArray.getText(R.styleable.commonTableView_rightText);
        rightTx.setText(rightText);

        // Defaults to centred when text_gravity is not set.
        int gravity = typedArray.getInteger(R.styleable.commonTableView_text_gravity, Gravity.CENTER);
        rightTx.setGravity(gravity);

        // The label defaults to white when left_text_corlor is not set.
        Integer corlor = typedArray.getInteger(R.styleable.commonTableView_left_text_corlor, Color.WHITE);
        leftTxt.setTextColor(corlor);
        // Recycling returns the TypedArray for reuse, so it must come after the last read above.
        typedArray.recycle();


    }
}
