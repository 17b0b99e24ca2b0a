package com.zenbevia.img;

/**
 * How many pictures SelectPhotoActivity may return in total; set by the caller before it starts
 * the picker.
 */
public class PhotoNumsBean {

    private static final PhotoNumsBean INSTANCE = new PhotoNumsBean();

    private int number = 1;

    public static PhotoNumsBean getInstant() {
        return INSTANCE;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
