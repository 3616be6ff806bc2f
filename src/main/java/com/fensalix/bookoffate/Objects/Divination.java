package com.fensalix.bookoffate.Objects;

/**
 * Another divination app: one entry of R.array.divinations (name!url!drawableName).
 */
public class Divination {
    private String name;
    private String url;
    private int icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    //drawable id, 0 when no drawable has the given name
    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
