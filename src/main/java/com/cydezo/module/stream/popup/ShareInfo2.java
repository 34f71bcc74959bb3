/*
 * Plain data holder pairing a share title with a share URL.
 */
package com.cydezo.module.stream.popup;

public class ShareInfo2 {

    public String shareTitle;
    public String shareUrl;
}
