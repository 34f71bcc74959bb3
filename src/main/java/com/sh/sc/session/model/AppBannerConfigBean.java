/*
 * Three text fields of a banner document: its name, detail and content.
 */
package com.sh.sc.session.model;

public class AppBannerConfigBean {

    public String doc_name;
    public String doc_detail;
    public String doc_content;
}
