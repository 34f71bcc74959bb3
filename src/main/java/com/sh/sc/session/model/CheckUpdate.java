/*
 * Update check response: the version name, tips, an update field and a link.
 */
package com.sh.sc.session.model;

import java.io.Serializable;

public class CheckUpdate implements Serializable {

    public String versionName;
    public String tips;
    public String update;
    public String link;

}
