/*
 * Plain banner record whose equality and hash depend only on id, title, openUrl and resource; both
 * ignore viewTimes, startTime and endTime.
 */
package com.cydezo.biz.core.model;

public class Banner {

    public int id;
    public String title;
    public String openUrl;
    public String resource;
    public int viewTimes;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass is compared, a Banner never equals an Ad, even when the fields match.
        if (o == null || getClass() != o.getClass()) return false;

        Banner banner = (Banner) o;

        if (id != banner.id) return false;
        if (title != null ? !title.equals(banner.title) : banner.title != null) return false;
        if (openUrl != null ? !openUrl.equals(banner.openUrl) : banner.openUrl != null)
            return false;
        return resource != null ? resource.equals(banner.resource) : banner.resource == null;

    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal banners hash alike. For example, id 3 with
        // all strings null gives 3*31*31*31 = 89373.
        int result = id;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (openUrl != null ? openUrl.hashCode() : 0);
        result = 31 * result + (resource != null ? resource.hashCode() : 0);
        return result;
    }


    public long startTime;
    public long endTime;
}
