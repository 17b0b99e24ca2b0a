package com.zenbevia.vo;

/**
 * Spinner entry: type is the value sent, name the label shown (toString).
 */
public class SpinnerBean {
    public String type;
    public String name;

    public SpinnerBean(String type, String name) {
        this.type = type;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
