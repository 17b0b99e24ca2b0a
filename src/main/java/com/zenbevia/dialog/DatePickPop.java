/*
 * Date-only variant of DateTimePicDialog that sends the picked "yyyy-MM-dd" text to at most one of
 * two callback types. Each showDate overload clears the other callback before showing, so a single
 * pick never reaches both.
 */
package com.zenbevia.dialog;

import android.content.Context;

/**
 * Bottom date picker delivering "yyyy-MM-dd". showDate replaces the callback given to the
 * constructor and shows the picker.
 */
public class DatePickPop extends DateTimePicDialog {
    private OnDatePopuClick onDatePopuClick;
    private DateChoose dateChoose;

    public DatePickPop(Context context, OnDatePopuClick onDatePopuClick) {
        super(context, false);
        this.onDatePopuClick = onDatePopuClick;
    }

    public DatePickPop(Context context, DateChoose dateChoose) {
        super(context, false);
        this.dateChoose = dateChoose;
    }

    public void showDate(OnDatePopuClick onDatePopuClick) {
        this.onDatePopuClick = onDatePopuClick;
        this.dateChoose = null;
        show();
    }

    public void showDate(DateChoose dateChoose) {
        this.dateChoose = dateChoose;
        this.onDatePopuClick = null;
        show();
    }

    /**
     * Caps the picker at the current moment. It works before or after the first show, because
     * limitToToday also stores the value for onCreate.
     */
    public void setMaxDate() {
        limitToToday();
    }

    @Override
    protected void onChoose(String date) {
        if (onDatePopuClick != null)
            onDatePopuClick.enter(date);
        if (dateChoose != null)
            dateChoose.onChoosedate(date);
    }

    public interface OnDatePopuClick {
        void enter(String date);
    }

    public interface DateChoose {
        void onChoosedate(String date);
    }
}
