/*
 * Builds a title bar by inflating getLayout() into this FrameLayout and caching its back area,
 * back icon, left text, title, right text button, right icon button and check box. Most public
 * methods set text, colour, visibility or a click listener on one of those cached views, or return
 * one. The back area has a single listener slot shared by init, onbackClick and setLeftClick, so
 * the last call wins.
 */
package com.zenbevia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.gk.R;

/**
 * Title bar placed in layouts as &lt;com.zenbevia.view.CommonTopView&gt;. It inflates getLayout()
 * into itself: back area R.id.rl_back (arrow + left text), centered title, and on the right a
 * select-all check box, an icon button R.id.rightButton and a text button R.id.submit. The right
 * controls stay hidden until they are given text or a listener.
 */
public class CommonTopView extends FrameLayout {
    private final View backView;
    private final ImageView backImg;
    private final TextView leftTv, titleTv, rightTv;
    private final ImageView rightButton;
    private final CheckBox rightCheckBox;

    public CommonTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true adds the layout's views as children here, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(getLayout(), this, true);
        // A background from the layout attributes is kept; only a bar without one gets white.
        if (getBackground() == null)
            setBackgroundColor(Color.WHITE);
        backView = findViewById(R.id.rl_back);
        backImg = findViewById(R.id.iv_top_back);
        leftTv = findViewById(R.id.tv_top_left);
        titleTv = findViewById(R.id.tv_top_title);
        rightTv = findViewById(R.id.submit);
        rightButton = findViewById(R.id.rightButton);
        rightCheckBox = findViewById(R.id.cb_top_right);
    }

    /**
     * Called from the constructor before subclass fields are set, so an override must not rely on
     * them, and its layout needs every id looked up there.
     */
    public int getLayout() {
        return R.layout.common_top_view;
    }

    /**
     * Back closes the keyboard and finishes the activity.
     */
    public void init(final Activity activity) {
        // Replaces any listener set earlier by onbackClick or setLeftClick.
        backView.setOnClickListener(v -> {
            AbViewUtil.colseVirtualKeyboard(activity);
            activity.finish();
        });
    }

    public void onbackClick(Activity activity, View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setLeftClick(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setRigtext(String text) {
        // Setting text is what shows the text button; onRightClick only attaches the listener.
        rightTv.setText(text);
        rightTv.setVisibility(View.VISIBLE);
    }

    public void onRightClick(Activity activity, View.OnClickListener listener) {
        rightTv.setOnClickListener(listener);
    }

    public View getRightTextView() {
        return rightTv;
    }

    public void showRightView(int visibility) {
        rightTv.setVisibility(visibility);
    }

    public View getRigthtView(View.OnClickListener listener) {
        // Shows the icon button as a side effect and returns it for further setup.
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(listener);
        return rightButton;
    }

    public void setRightCheckBox(CompoundButton.OnCheckedChangeListener listener) {
        rightCheckBox.setVisibility(View.VISIBLE);
        rightCheckBox.setOnCheckedChangeListener(listener);
    }

    /**
     * Sets the select-all box; its listener runs as for a tap.
     */
    public void setRightCheckBoxFalse(boolean checked) {
        rightCheckBox.setChecked(checked);
    }

    public void setBackgroupColor(int colorRes) {
        // Takes a colour resource id, not an ARGB value, and ContextCompat.getColor throws if the
        // id does not exist; setRightColor and setTitleColor follow the same rule.
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setLeftImageResouce(int drawableRes) {
        backImg.setImageResource(drawableRes);
    }

    public void setLeftImagvisibility(int visibility) {
        backImg.setVisibility(visibility);
    }

    public void setLefttext(String text) {
        leftTv.setText(text);
    }

    public void setRightColor(Context context, int colorRes) {
        rightTv.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public void setTitleColor(Context context, int colorRes) {
        titleTv.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
