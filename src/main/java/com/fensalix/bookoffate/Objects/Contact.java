package com.fensalix.bookoffate.Objects;

/**
 * A way to reach the author: one entry of R.array.contacts (name!url!drawableName).
 */
public class Contact {
    private String name;
    private String url;
    private int icon;

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
