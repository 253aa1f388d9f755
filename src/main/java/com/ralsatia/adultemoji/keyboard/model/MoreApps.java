/*
 * Plain holder for one promoted app. Every field can be set, but only imagelarge can be read back
 * through this class.
 */
package com.ralsatia.adultemoji.keyboard.model;

/**
 * One promoted app from the app-control answer.
 */
public class MoreApps {
    private String img_url;
    private String app_url;
    private String app_on;
    private String priority;
    private String imagelarge;

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public void setApp_on(String app_on) {
        this.app_on = app_on;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getImagelarge() {
        return imagelarge;
    }

    public void setImagelarge(String imagelarge) {
        this.imagelarge = imagelarge;
    }
}
