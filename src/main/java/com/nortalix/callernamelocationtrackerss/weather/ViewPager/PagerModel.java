/*
 * Immutable holder of one int, imageid, set at construction and only read back.
 */
package com.nortalix.callernamelocationtrackerss.weather.ViewPager;

public class PagerModel {
    private int imageid;

    public PagerModel(int imageid) {
        this.imageid = imageid;
    }

    public int getImageid() {
        return imageid;
    }
}
