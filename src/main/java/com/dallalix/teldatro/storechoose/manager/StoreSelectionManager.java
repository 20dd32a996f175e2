/*
 * Singleton that holds store-choice state: per-type maps of favorite shops keyed by shop id, the
 * current type code that picks among those maps, a filter key, a key index, and the StoreType
 * whose multi mode the chooser adapter reads. loadFavorShops and loadFilteredFavorShops fill the
 * current type's map from the FavorShopCache table, so setCurrentType must run before them.
 * getCurrentFavorShops and clearCurrentFavorShops then act on that same map. The fields are
 * public, so callers may also read and write them directly.
 */
package com.dallalix.teldatro.storechoose.manager;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.color.StoreType;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.util.BeanReflector;
import com.teldatro.dblib.database.model.FavorShopCache;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺选择管理器
 */
public class StoreSelectionManager {

    private static volatile StoreSelectionManager instance;

    /**
     * The outer key is the type code held in currentType, and the inner key is the FavorShop id.
     */
    public Map<Integer, Map<Integer, FavorShop>> favorShops = new HashMap<>();
    public Map<String, Integer> keyIndex = new HashMap<>();
    public String filterKey = null;
    public boolean loaded = false;
    public int currentType = 0;
    public StoreType storeType;

    private StoreSelectionManager() {

    }

    //获取单例
    public static StoreSelectionManager getInstance() {
        // The lock is taken on every call and instance is volatile, so whichever call comes first,
        // on any thread, creates the only instance.
        synchronized (StoreSelectionManager.class) {
            if (instance == null) {
                instance = new StoreSelectionManager();
            }
        }
        return instance;
    }

    public StoreType getStoreType() {
        return storeType;
    }

    public void setStoreType(int storeTypeCode) {
        // Stores whatever StoreType.findByCode returns for the code. StoreChooseAdapter calls
        // getMultiMode on this value.
        this.storeType = StoreType.findByCode(storeTypeCode);
    }

    public void setFilterKey(String key) {
        this.filterKey = key;
    }

    public String getFilterKey() {
        return filterKey;
    }

    public int getCurrentType() {
        return currentType;
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    public Map<Integer, FavorShop> getCurrentFavorShops() {
        // the current type's selection, kept from the first call (the chooser and its search tick into it)
        if (favorShops.get(currentType) == null) {
            favorShops.put(currentType, new HashMap<>());
        }
        return favorShops.get(currentType);
    }

    public void loadFavorShops() {
        Map<Integer, FavorShop> map = new HashMap<>();
        try {
            //初始化收藏夹数据
            List<FavorShop> shopList = new ArrayList<>();
            // Every cached row is loaded, and each one is turned into a FavorShop by
            // BeanReflector.
            List<FavorShopCache> favorShopCacheList = BaseApplication.getInstance().getDbManager().getFavorShopCacheDao().loadAll();
            // Rows are converted only when the cache list is not empty.
            if (!CollectionUtils.isEmpty(favorShopCacheList)) {
                for (FavorShopCache FavorShopCache : favorShopCacheList) {
                    FavorShop favorShop = BeanReflector.newInstanceFromMap(FavorShop.class, FavorShopCache);
                    shopList.add(favorShop);

                }
            }

            if (shopList != null) {
                for (FavorShop shop : shopList) {
                    map.put(shop.getId(), shop);

                }
            }
            // This replaces the current type's map rather than merging into it. If a shop id
            // appears twice, the later row wins.
            favorShops.put(currentType, map);
            loaded = true;
        } catch (Exception e) {
            // Any failure drops the maps of every type, not only the current one, and marks the
            // data as not loaded.
            e.printStackTrace();
            favorShops.clear();
            loaded = false;
        }
    }

    public void loadFilteredFavorShops(Map<Integer, Integer> privilegeMap) {
        Map<Integer, FavorShop> map = new HashMap<>();
        try {
            //初始化收藏夹数据
            List<FavorShop> shopList = new ArrayList<>();
            List<FavorShopCache> favorShopCacheList = BaseApplication.getInstance().getDbManager().getFavorShopCacheDao().loadAll();
            if (!CollectionUtils.isEmpty(favorShopCacheList)) {
                for (FavorShopCache FavorShopCache : favorShopCacheList) {
                    FavorShop favorShop = BeanReflector.newInstanceFromMap(FavorShop.class, FavorShopCache);
                    shopList.add(favorShop);

                }
            }
            if (shopList != null) {
                for (FavorShop shop : shopList) {
                    // Only shops whose id is a key in privilegeMap are kept, whatever the mapped
                    // value. For example, shops 3 and 5 with privilegeMap {5: 1} keep only shop 5.
                    // A null map leaves the current type with an empty map.
                    if (privilegeMap != null) {
                        Integer privNum = privilegeMap.get(shop.getId());
                        if (privNum != null) {
                            //满足条件
                            map.put(shop.getId(), shop);
                        }

                    }


                }
            }
            favorShops.put(currentType, map);
            // Unlike loadFavorShops, this path leaves loaded false even when it succeeds.
            loaded = false;
        } catch (Exception e) {
            e.printStackTrace();
            favorShops.clear();
            loaded = false;
        }
    }

    /**
     * 清除当前类型的收藏店铺
     */
    public void clearCurrentFavorShops() {
        // Empties the map in place, so any map already returned by getCurrentFavorShops is seen as
        // empty too. No map is created if none exists.
        if (favorShops.get(currentType) != null) {
            favorShops.get(currentType).clear();
        }
    }

    public void clearKeyIndex() {
        keyIndex.clear();
    }

}
