/*
 * View contract for the search entry page; because it extends SearchView, an implementer must also
 * provide every SearchView method.
 */
package com.cydezo.module.search.view;

import com.cydezo.module.search.model.SearchDefaultBean;
import com.cydezo.module.search.model.SearchHotWord;

import java.util.List;

public interface SearchHotWordView extends SearchView {
    void showHotWords(List<SearchHotWord> hotWords);

    void showDefaultWords(List<SearchDefaultBean> defaultWords);

    void showSuggestion(String text);

    void hideSuggestion();

    void resetInput();
}
