/*
 * Plain holder of three strings, title, link and appicon, read and written only through its
 * getters and setters; each stays null until its setter is called.
 */
package com.nortalix.callernamelocationtrackerss.weather.Utils;

public class MoreAppModel {
    private String title;
    private String link;
    private String appicon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAppicon() {
        return appicon;
    }

    public void setAppicon(String appicon) {
        this.appicon = appicon;
    }
}
