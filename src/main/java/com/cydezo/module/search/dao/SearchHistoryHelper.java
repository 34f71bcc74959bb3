/*
 * Saves a searched keyword as the most recent history entry. If the keyword already exists, its
 * row is deleted before a new row is inserted, so it gets a fresh id. Otherwise the table is
 * trimmed when it has grown past the limit.
 */
package com.cydezo.module.search.dao;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class SearchHistoryHelper {

    private static final int MAX_HISTORY_SIZE = 100;
    private static final int TRIM_BATCH_SIZE = 50;

    public static void saveKeyword(String keyword) {
        SearchHistoryEntityDao dao = SearchDatabaseManager.getInstance().getDaoSession().getSearchHistoryEntityDao();

        // 1. 如果已存在，删除
        SearchHistoryItem existing = dao.queryBuilder()
                .where(SearchHistoryEntityDao.Properties.KEYWORD.eq(keyword), new WhereCondition[0])
                .build().unique();
        // A repeated keyword moves to the newest position, and the total row count stays the same,
        // so no trim is needed.
        if (existing != null) {
            dao.deleteByKey(existing.getId());
        } else {
            // 2. 控制总量
            trimHistory(dao);
        }

        // 3. 插入当前
        dao.insert(new SearchHistoryItem(null, keyword));
    }

    /**
     * 超出最大数量时，删除列表中的前几条
     */
    private static void trimHistory(SearchHistoryEntityDao dao) {
        List<SearchHistoryItem> all = dao.queryBuilder().list();
        int count = all != null ? all.size() : 0;
        // The count is taken before the insert, so the table can hold 101 rows. For example, at
        // 100 rows a new keyword makes 101. The next new keyword finds 101 > 100, deletes 50 rows
        // to leave 51, then inserts to make 52.
        if (count > MAX_HISTORY_SIZE) {
            for (int i = 0; i < TRIM_BATCH_SIZE; i++) {
                // The rows are deleted in the order the unordered list query returns them, taken
                // as the oldest entries.
                dao.delete(all.get(i));
            }
        }
    }

}
