/*
 * Bottom menu with two fixed rows, take a picture and pick from the album. Each row closes the
 * sheet before calling the matching PhotoListener method.
 */
package com.zenbevia.dialog;

import android.content.Context;

import com.zenbevia.dialog.interfaces.MyDialogInterface;

/**
 * Bottom sheet "拍照" / "从相册选择"; it closes before calling the PhotoListener.
 */
public class TakePhotoDialog extends BottomMenuDialog {

    public TakePhotoDialog(Context context, final MyDialogInterface.PhotoListener photoListener) {
        super(context);
        addMenuItem("拍照", v -> {
            dismiss();
            photoListener.takePhoto();
        });
        addMenuItem("从相册选择", v -> {
            dismiss();
            photoListener.selectloacl();
        });
    }
}
