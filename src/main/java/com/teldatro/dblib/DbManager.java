/*
 * Wraps one greenDAO DaoSession in a process-wide singleton and offers reads and writes per table.
 * Many methods are aliases that delegate to one implementation, so they behave the same. Reads
 * build QueryBuilder queries and return lists, or the first match or null. Writes go straight to
 * the DAO: insertOrReplace for single entities, insertInTx for batches. The session is taken from
 * DBApplication on the first getInstance call and kept for the life of the process.
 */
package com.teldatro.dblib;

import android.content.Context;

import com.teldatro.dblib.database.model.DataCache;
import com.teldatro.dblib.database.model.FavorShopCache;
import com.teldatro.dblib.database.model.ShopReportCache;
import com.teldatro.dblib.database.model.UserCache;
import com.teldatro.dblib.database.model.VideoInfoCache;
import com.teldatro.dblib.gen.DaoSession;
import com.teldatro.dblib.gen.DataCacheDao;
import com.teldatro.dblib.gen.FavorShopCacheDao;
import com.teldatro.dblib.gen.UserCacheDao;
import com.teldatro.dblib.gen.VideoInfoCacheDao;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's access to the greenDAO cache tables: contacts (UserCache), the user's shops
 * (FavorShopCache), request results (DataCache), shop report drafts and downloaded videos.
 */
public class DbManager {

    /**
     * Created once under the class lock. Contexts passed in later calls to getInstance are
     * ignored.
     */
    private static DbManager instance;

    private final DaoSession daoSession;

    private DbManager(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public static synchronized DbManager getInstance(Context context) {
        if (instance == null) {
            // Prefers the context's own application object and otherwise falls back to the static
            // DBApplication set in its onCreate.
            DBApplication app = context.getApplicationContext() instanceof DBApplication
                    ? (DBApplication) context.getApplicationContext() : DBApplication.getInstance();
            instance = new DbManager(app.getDaoSession());
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public FavorShopCacheDao getFavorShopCacheDao() {
        return daoSession.getFavorShopCacheDao();
    }

    // ---- contacts ----

    public UserCacheDao getUserCacheDao() {
        return daoSession.getUserCacheDao();
    }

    public List<UserCache> queryAll() {
        // No order is applied, so callers get rows in whatever order the DAO returns them; the
        // alias getAllUsers behaves the same.
        return getUserCacheDao().queryAll();
    }

    public List<UserCache> getAllUsers() {
        return queryAll();
    }

    public UserCache queryById(int id) {
        List<UserCache> list = daoSession.getUserCacheDao().queryBuilder()
                .where(UserCacheDao.Properties.idColumn.eq(id)).limit(1).list();
        // limit(1) plus the empty check gives the first match, or null when no row matches; both
        // aliases below share this behaviour.
        return list.isEmpty() ? null : list.get(0);
    }

    public UserCache queryUserById(int id) {
        return queryById(id);
    }

    public UserCache getUserCache(int id) {
        return queryById(id);
    }

    /** The cached users of these IM identifiers, which are user names. */
    public List<UserCache> getUserCaches(String... userNames) {
        // Copies the varargs into a list of Object for the in condition. The result holds every
        // user whose userNameColumn equals any of the given names.
        List<Object> values = new ArrayList<Object>(Arrays.asList((Object[]) userNames));
        return daoSession.getUserCacheDao().queryBuilder().where(UserCacheDao.Properties.userNameColumn.in(values)).list();
    }

    public void insertUsers(List<UserCache> users) {
        // Inserts the whole list in one transaction, as a plain insert, unlike the insertOrReplace
        // used for single shops and caches.
        daoSession.getUserCacheDao().insertInTx(users);
    }

    public void clearUsers() {
        // Deletes every contact row and no other table; clearUserCache is the same call.
        daoSession.getUserCacheDao().deleteAll();
    }

    public void clearUserCache() {
        clearUsers();
    }

    // ---- the user's shops ----

    public List<FavorShopCache> loadAllFavorShops() {
        // Sorted by pyName ascending. The two load aliases delegate here and give the same order.
        return getFavorShopCacheDao().queryBuilder().orderAsc(FavorShopCacheDao.Properties.pyName).list();
    }

    public List<FavorShopCache> queryFavorShops() {
        return loadAllFavorShops();
    }

    public List<FavorShopCache> loadFavorShopCaches() {
        return loadAllFavorShops();
    }

    public FavorShopCache findFavorShop(String shopId) {
        List<FavorShopCache> list = getFavorShopCacheDao().queryBuilder()
                .where(FavorShopCacheDao.Properties.id.eq(shopId)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public FavorShopCache queryFavorShopCache(String shopId) {
        return findFavorShop(shopId);
    }

    public FavorShopCache getFavorShopCache(String shopId) {
        return findFavorShop(shopId);
    }

    /** The first stored shop; its update time tells how old the stored list is. */
    public FavorShopCache findFirstFavorShop() {
        // No order is applied, so the row returned is whichever one the database yields first.
        List<FavorShopCache> list = getFavorShopCacheDao().queryBuilder().limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public void saveFavorShop(FavorShopCache cache) {
        // insertOrReplace overwrites a row with the same key, which is why the save and update
        // aliases are the same call.
        getFavorShopCacheDao().insertOrReplace(cache);
    }

    public void saveFavorShopCache(FavorShopCache cache) {
        saveFavorShop(cache);
    }

    public void updateFavorShopCache(FavorShopCache cache) {
        saveFavorShop(cache);
    }

    public void insertShops(List<FavorShopCache> caches) {
        // Batch insert in one transaction, without replace.
        getFavorShopCacheDao().insertInTx(caches);
    }

    public void clearFavorShops() {
        getFavorShopCacheDao().deleteAll();
    }

    public void clearShops() {
        clearFavorShops();
    }

    public void clearUserRecords() {
        // Clears only the shop table; contacts and request results stay.
        clearFavorShops();
    }

    // ---- request results ----

    public void save(DataCache cache) {
        // Replaces the row with the same key, so saving an entry that keeps its id updates it in
        // place.
        daoSession.getDataCacheDao().insertOrReplace(cache);
    }

    public void clearUserData() {
        // Empties the request-result table only.
        daoSession.getDataCacheDao().deleteAll();
    }

    // ---- shop report drafts ----

    public void insert(ShopReportCache cache) {
        // insertOrReplace, so inserting a draft that already has an id overwrites the stored one.
        daoSession.getShopReportCacheDao().insertOrReplace(cache);
    }

    public void delete(ShopReportCache cache) {
        daoSession.getShopReportCacheDao().delete(cache);
    }

    // ---- downloaded videos ----

    public void save(VideoInfoCache cache) {
        daoSession.getVideoInfoCacheDao().insertOrReplace(cache);
    }

    public List<VideoInfoCache> getVideoCaches(String userId, int state) {
        // Both conditions must hold; newest download first.
        return daoSession.getVideoInfoCacheDao().queryBuilder()
                .where(VideoInfoCacheDao.Properties.userId.eq(userId), VideoInfoCacheDao.Properties.state.eq(state))
                .orderDesc(VideoInfoCacheDao.Properties.downloadTime).list();
    }

    public List<VideoInfoCache> queryVideoCaches(String userId, int state) {
        return getVideoCaches(userId, state);
    }

    public List<VideoInfoCache> getVideoInfoCaches(String deviceId, String channel, int state) {
        // All three conditions must hold; newest download first.
        return daoSession.getVideoInfoCacheDao().queryBuilder()
                .where(VideoInfoCacheDao.Properties.deviceId.eq(deviceId), VideoInfoCacheDao.Properties.channel.eq(channel),
                        VideoInfoCacheDao.Properties.state.eq(state))
                .orderDesc(VideoInfoCacheDao.Properties.downloadTime).list();
    }

    public void deleteVideoCache(Long id) {
        // Deletes by primary key, so the entity does not have to be loaded first.
        daoSession.getVideoInfoCacheDao().deleteByKey(id);
    }

    public void deleteVideoCache(VideoInfoCache cache) {
        daoSession.getVideoInfoCacheDao().delete(cache);
    }

    /** Forgets the entities held in memory by the session. */
    public void clearCache() {
        // Drops only the entities the session holds in memory. Rows in the database stay, and
        // later queries load them again.
        daoSession.clear();
    }
}
