/*
 * Per-session access point for the search-history table. It takes the shared DAO config built by
 * SearchDaoMaster and copies it. It gives the copy this session's identity-scope type and builds
 * one SearchHistoryEntityDao on it. That DAO is registered so the session's generic entity calls
 * can find it.
 */
package com.cydezo.module.search.dao;

import androidx.annotation.NonNull;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class SearchDaoSession extends AbstractDaoSession {

    @NonNull
    private final DaoConfig searchHistoryEntityDaoConfig;

    @NonNull
    private final SearchHistoryEntityDao searchHistoryEntityDao;

    public SearchDaoSession(Database db, IdentityScopeType type, @NonNull Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope private to this session, because the map entry is
        // shared by every session the master creates.
        searchHistoryEntityDaoConfig = daoConfigMap.get(SearchHistoryEntityDao.class).clone();
        searchHistoryEntityDaoConfig.initIdentityScope(type);

        searchHistoryEntityDao = new SearchHistoryEntityDao(searchHistoryEntityDaoConfig, this);

        // Registered under the entity class, so session-level calls on SearchHistoryItem objects
        // are routed to this DAO.
        registerDao(SearchHistoryItem.class, searchHistoryEntityDao);
    }
    
    /**
     * Empties only the cached entity instances. The rows in the database are not touched.
     */
    public void clear() {
        searchHistoryEntityDaoConfig.clearIdentityScope();
    }

    @NonNull
    public SearchHistoryEntityDao getSearchHistoryEntityDao() {
        return searchHistoryEntityDao;
    }

}
