/*
 * Public strings for one hot word; rank is kept as text, so numeric sorting needs parsing.
 */
package com.cydezo.module.search.model;

public class SearchHotWord {
    public String text;
    public String rank;
    public String red;
}
