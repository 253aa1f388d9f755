package com.ralsatia.adultemoji.keyboard.model;

import java.util.ArrayList;

/**
 * One emoji category of the catalogue: catcode "free" marks a free one, packcode names its
 * in-app product and packprice its price.
 */
public class Categorydata {
    private String catcode;
    private String caticon;
    private String catid;
    private String catname;
    private String packcode;
    private String packprice;
    private ArrayList<Emojidata> emojis;

    public String getCatcode() {
        return catcode;
    }

    public String getCaticon() {
        return caticon;
    }

    public String getCatid() {
        return catid;
    }

    public String getCatname() {
        return catname;
    }

    public String getPackcode() {
        return packcode;
    }

    public String getPackprice() {
        return packprice;
    }

    public ArrayList<Emojidata> getEmojis() {
        return emojis;
    }
}
