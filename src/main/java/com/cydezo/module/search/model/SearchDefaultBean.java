/*
 * Public string fields for one default search entry; the times stay unparsed strings.
 */
package com.cydezo.module.search.model;

public class SearchDefaultBean {
    public String text;
    public String link;
    public String type;
    public String start_time;
    public String end_time;
    public String title;
}
