/*
 * Builds one DAO per entity for a single session from the configuration map shared by the master.
 * Each configuration is cloned before its identity scope is set up, so the entity cache belongs to
 * this session alone. Each DAO is then registered under its entity class, so the generic entity
 * methods of the base session can find the right DAO from an object's type. clear empties those
 * caches without touching the database.
 */
package com.teldatro.dblib.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.teldatro.dblib.database.model.DataCache;
import com.teldatro.dblib.database.model.FavorShopCache;
import com.teldatro.dblib.database.model.ShopReportCache;
import com.teldatro.dblib.database.model.UserCache;
import com.teldatro.dblib.database.model.VideoInfoCache;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dataCacheDaoConfig;
    private final DaoConfig favorShopCacheDaoConfig;
    private final DaoConfig shopReportCacheDaoConfig;
    private final DaoConfig userCacheDaoConfig;
    private final DaoConfig videoInfoCacheDaoConfig;

    private final DataCacheDao dataCacheDao;
    private final FavorShopCacheDao favorShopCacheDao;
    private final ShopReportCacheDao shopReportCacheDao;
    private final UserCacheDao userCacheDao;
    private final VideoInfoCacheDao videoInfoCacheDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class that the master did not register, and the call would
        // then throw here. Cloning keeps the identity scope created by initIdentityScope out of
        // the shared map, so other sessions from the same master are unaffected.
        dataCacheDaoConfig = daoConfigMap.get(DataCacheDao.class).clone();
        // The scope type chosen in newSession decides whether this configuration caches loaded
        // entities per key or keeps no cache at all.
        dataCacheDaoConfig.initIdentityScope(type);

        favorShopCacheDaoConfig = daoConfigMap.get(FavorShopCacheDao.class).clone();
        favorShopCacheDaoConfig.initIdentityScope(type);

        shopReportCacheDaoConfig = daoConfigMap.get(ShopReportCacheDao.class).clone();
        shopReportCacheDaoConfig.initIdentityScope(type);

        userCacheDaoConfig = daoConfigMap.get(UserCacheDao.class).clone();
        userCacheDaoConfig.initIdentityScope(type);

        videoInfoCacheDaoConfig = daoConfigMap.get(VideoInfoCacheDao.class).clone();
        videoInfoCacheDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all five configurations are ready. Each one gets its own
        // cloned configuration plus this session.
        dataCacheDao = new DataCacheDao(dataCacheDaoConfig, this);
        favorShopCacheDao = new FavorShopCacheDao(favorShopCacheDaoConfig, this);
        shopReportCacheDao = new ShopReportCacheDao(shopReportCacheDaoConfig, this);
        userCacheDao = new UserCacheDao(userCacheDaoConfig, this);
        videoInfoCacheDao = new VideoInfoCacheDao(videoInfoCacheDaoConfig, this);

        // Maps each entity class to its DAO, so the base class can route calls that receive only
        // an entity object.
        registerDao(DataCache.class, dataCacheDao);
        registerDao(FavorShopCache.class, favorShopCacheDao);
        registerDao(ShopReportCache.class, shopReportCacheDao);
        registerDao(UserCache.class, userCacheDao);
        registerDao(VideoInfoCache.class, videoInfoCacheDao);
    }

    public void clear() {
        // Only forgets cached objects, so later loads build new instances from the rows. Nothing
        // in the database changes, and objects already returned to callers keep their current
        // values.
        dataCacheDaoConfig.clearIdentityScope();
        favorShopCacheDaoConfig.clearIdentityScope();
        shopReportCacheDaoConfig.clearIdentityScope();
        userCacheDaoConfig.clearIdentityScope();
        videoInfoCacheDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the same DAO instance on every call for the life of the session.
     */
    public DataCacheDao getDataCacheDao() {
        return dataCacheDao;
    }

    public FavorShopCacheDao getFavorShopCacheDao() {
        return favorShopCacheDao;
    }

    public ShopReportCacheDao getShopReportCacheDao() {
        return shopReportCacheDao;
    }

    public UserCacheDao getUserCacheDao() {
        return userCacheDao;
    }

    public VideoInfoCacheDao getVideoInfoCacheDao() {
        return videoInfoCacheDao;
    }

}
