/*
 * Pairs a label with its value for one row of a list. Plain constructor, getters and setters.
 */
package com.zenbevia.vo;

/**
 * A label and its value in the profile list.
 */
public class ContactBean {
    private String key;
    /**
     * The value shown for key. It may be null when the no-arg constructor is used.
     */
    private String ruslt;

    public ContactBean() {
    }

    public ContactBean(String key, String ruslt) {
        this.key = key;
        this.ruslt = ruslt;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getRuslt() {
        return ruslt;
    }

    public void setRuslt(String ruslt) {
        this.ruslt = ruslt;
    }
}
