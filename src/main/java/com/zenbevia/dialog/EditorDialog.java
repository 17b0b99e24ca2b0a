/*
 * Reuses the confirm layout with its input field made visible, turning ComomDialog into a text
 * prompt. Hint and maximum length are stored and pushed to the field by bindEdit, which only acts
 * once onCreate has found the field; show() empties the box each time. Confirm trims the text and,
 * while mandatory, refuses an empty one with a toast. Otherwise it dismisses and reports pos with
 * the text.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;

/**
 * Single-line input dialog. Confirm closes it and passes (pos, trimmed text) to OnEditorConfirm;
 * while mandatory (the default) an empty input is refused. The box is emptied on every show.
 */
public class EditorDialog extends ComomDialog {
    private final MyDialogInterface.OnEditorConfirm onEditorConfirm;
    private EditText editText;
    private String hint;
    private int maxLength;
    private boolean mandatory = true;
    /**
     * Passed back unchanged with the text; set it before the user confirms.
     */
    private int pos;

    public EditorDialog(Context context, String title, MyDialogInterface.OnEditorConfirm onEditorConfirm) {
        super(context, null, R.style.SelectDialog, null);
        this.title = title;
        this.onEditorConfirm = onEditorConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editText = findViewById(R.id.et_dialog_input);
        editText.setVisibility(View.VISIBLE);
        bindEdit();
    }

    @Override
    public void show() {
        super.show();
        // Cleared after super.show(), because the field only exists once onCreate has run during
        // the first show.
        editText.setText("");
    }

    public void setHint(String hint) {
        this.hint = hint;
        bindEdit();
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        bindEdit();
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    private void bindEdit() {
        if (editText == null)
            return;
        editText.setHint(hint);
        // A maxLength of 0 or below installs an empty filter array, so no limit applies. A value
        // of 20 caps input at 20 characters.
        editText.setFilters(maxLength > 0 ? new InputFilter[]{new InputFilter.LengthFilter(maxLength)} : new InputFilter[0]);
    }

    @Override
    protected void onConfirm(View v) {
        // Surrounding spaces are dropped, so input made only of spaces counts as empty.
        String txt = editText.getText().toString().trim();
        if (mandatory && txt.length() == 0) {
            // The hint, when set, is reused as the error text; otherwise "请输入" is followed by the
            // title.
            Toast.makeText(context, hint != null ? hint : "请输入" + title, Toast.LENGTH_SHORT).show();
            return;
        }
        // Dismissed before the callback, so the callback may show this dialog again.
        dismiss();
        if (onEditorConfirm != null)
            onEditorConfirm.onEditorConfirm(pos, txt);
    }
}
