/*
 * Bottom dialog with a date picker and an optional 24-hour time picker that formats the choice as
 * text on confirm. Subclasses pass withTime through the protected constructor and override
 * onChoose. The public constructor turns on the time part and forwards the result to
 * OnDateTimeChoose. The maximum date is kept in a field, so limitToToday can be called before the
 * pickers exist and is then applied in onCreate.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.zenbevia.gk.R;

import java.util.Locale;

/**
 * Bottom date and time picker. Confirm closes it and delivers "yyyy-MM-dd HH:mm" (24 h).
 * DatePickPop reuses it without the time part ("yyyy-MM-dd").
 */
public class DateTimePicDialog extends Dialog {
    private final boolean withTime;
    private OnDateTimeChoose onDateTimeChoose;
    private DatePicker datePicker;
    private TimePicker timePicker;
    /**
     * Epoch milliseconds set by limitToToday; 0 means no limit.
     */
    private long maxDate;

    public DateTimePicDialog(Context context, OnDateTimeChoose onDateTimeChoose) {
        this(context, true);
        this.onDateTimeChoose = onDateTimeChoose;
    }

    protected DateTimePicDialog(Context context, boolean withTime) {
        super(context, R.style.SelectDialog);
        this.withTime = withTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_date_time_pick);
        datePicker = findViewById(R.id.dp_pick_date);
        timePicker = findViewById(R.id.tp_pick_time);
        timePicker.setIs24HourView(true);
        timePicker.setVisibility(withTime ? View.VISIBLE : View.GONE);
        // Applies a limit that was set before the views were created.
        if (maxDate > 0)
            datePicker.setMaxDate(maxDate);
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_dialog_ok).setOnClickListener(v -> {
            // Dismissed first; the text is read afterwards from the pickers, which keep their
            // values after dismiss.
            dismiss();
            onChoose(getPickedText());
        });
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private String getPickedText() {
        // Clearing focus commits a value the user may still be typing into a picker field before
        // it is read.
        datePicker.clearFocus();
        // DatePicker months are 0-based, hence the +1, so month index 11 is written as "12". Day
        // and month are padded to two digits and the year to four.
        String date = String.format(Locale.CHINA, "%04d-%02d-%02d", datePicker.getYear(),
                datePicker.getMonth() + 1, datePicker.getDayOfMonth());
        if (!withTime)
            return date;
        timePicker.clearFocus();
        // Hour is 0 to 23 because the view is in 24-hour mode. For example, 9 and 5 append "
        // 09:05".
        return date + String.format(Locale.CHINA, " %02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute());
    }

    protected void onChoose(String text) {
        if (onDateTimeChoose != null)
            onDateTimeChoose.onChoose(text);
    }

    /**
     * Dates after today cannot be picked.
     */
    protected void limitToToday() {
        maxDate = System.currentTimeMillis();
        if (datePicker != null)
            datePicker.setMaxDate(maxDate);
    }

    public interface OnDateTimeChoose {
        void onChoose(String dateTime);
    }
}
