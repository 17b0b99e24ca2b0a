/*
 * Holder for a list of banner entries, each with a name, a link, a type and an int drawable. Plain
 * getters and setters only.
 */
package com.zenbevia.vo;

import java.util.List;

/**
 * Banner list; drawable is a local fallback image.
 */
public class AdvEntity {
    /**
     * Stays null until it is set, so readers must check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One banner. drawable is an int and not a URL, so it can hold a value even when href_url is
     * absent.
     */
    public static class ListBean {
        private String name;
        private String href_url;
        private int type;
        private int drawable;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHref_url() {
            return href_url;
        }

        public void setHref_url(String href_url) {
            this.href_url = href_url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getDrawable() {
            return drawable;
        }

        public void setDrawable(int drawable) {
            this.drawable = drawable;
        }
    }
}
