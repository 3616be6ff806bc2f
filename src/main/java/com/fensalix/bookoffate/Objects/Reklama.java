package com.fensalix.bookoffate.Objects;

/**
 * The promo entry: the text and link that FragmentReklama shows.
 */
public class Reklama {
    private String text;
    private String url;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
