package com.video.reverse.pstr;

/**
 * One app of the more-apps list: its logo file, name and store link.
 */
public class RecordName {
    /**
     * All three fields stay null until set. The link may also be an empty string.
     */
    private String logo;
    private String appName;
    private String link;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
