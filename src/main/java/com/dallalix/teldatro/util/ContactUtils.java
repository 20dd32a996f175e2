/*
 * Prepares contact, member and shop lists for index-letter display: each item gets a sort letter,
 * an uppercase A to Z initial or "#", and the list is then sorted or copied. Users are sorted with
 * UserPinyinComparator, members with VipBoComparator and shops by name with ShopComparator, whose
 * getSortInitial turns a name into its initial. The class also scrolls a RecyclerView to a
 * position, joins and splits comma-separated user ids, and finds a user's dbid by binary search
 * over a list sorted by id. Sort letters are written onto the passed objects, so callers see them
 * changed in place.
 */
package com.dallalix.teldatro.util;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.oblaria.okhttplib.utils.CollectionUtils;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.model.User;
import com.teldatro.framework.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.List;

public class ContactUtils {

    /**
     * Tags every non-null user with a sort letter and a myself flag, then sorts the given list in
     * place and returns that same list. Any exception is printed and swallowed, so a failure part
     * way through leaves later users untagged and the list unsorted.
     */
    public static List<User> sortUsers(@NonNull List<User> users, int myId) {

        if (CollectionUtils.isEmpty(users)) {
            return users;
        }

        try {
            for (User user : users) {
                if (user != null) {
                    String name = !StringUtils.isEmpty(user.getShowName()) ? user.getShowName() : user.getUserName();

                    // Only the first character goes to getSortInitial; an empty name makes
                    // substring throw, which ends the loop through the catch below.
                    String s = name.substring(0, 1);

                    String letter = ShopComparator.getSortInitial(s);

                    // Only a single uppercase letter is kept, for example "B"; anything else, such
                    // as a digit or a lowercase result, becomes "#", which the comparator puts
                    // last.
                    if (letter.matches("[A-Z]")) {
                        user.setSortLetter(letter);
                    } else {
                        user.setSortLetter("#");
                    }

                    // Every user is flagged again on each call, so a flag set by an earlier call
                    // with another myId is cleared.
                    user.setMyself(user.getId() == myId);
                }
            }
            // Must follow the tagging loop, because UserPinyinComparator reads only the sort
            // letters set above; Collections.sort is stable, so users with the same letter keep
            // their input order.
            Collections.sort(users, new UserPinyinComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * Same tagging as sortUsers but on the whole name, with an empty name mapped to "#" before
     * getSortInitial; the list is sorted in place with VipBoComparator and returned, and errors
     * are logged and swallowed.
     */
    public static List<VipBo> sortVips(@NonNull List<VipBo> vips) {
        try {
            if (!CollectionUtils.isEmpty(vips)) {
                for (VipBo vip : vips) {
                    if (vip != null) {
                        String user_name = !StringUtils.isEmpty(vip.getName()) ? vip.getName() : "#";
                        String sortInitial = ShopComparator.getSortInitial(user_name);
                        if (sortInitial.matches("[A-Z]")) {
                            vip.setSortLetter(sortInitial);
                        } else {
                            vip.setSortLetter("#");
                        }
                    }
                }
                Collections.sort(vips, new VipBoComparator());
            }
        } catch (Exception e) {
            Logger.e("Shawn", e.toString());
        }
        return vips;
    }

    /**
     * Assigns sort letters from the pinyin name without sorting, so the caller must order the list
     * itself; each user also gets its myself flag. For example a pyName "zhang" gives "Z", while
     * "3d" or an empty name gives "#".
     */
    public static List<User> assignSortLetters(@NonNull List<User> users, int myId) {
        if (!CollectionUtils.isEmpty(users)) {
            for (User user : users) {
                user.setMyself(user.getId() == myId);
                if (TextUtils.isEmpty(user.getPyName())) {
                    user.setSortLetter("#");
                    continue;
                }
                String ch = user.getPyName().substring(0, 1).toUpperCase();
                if (ch.matches("[A-Z]")) {
                    user.setSortLetter(ch);
                } else {
                    user.setSortLetter("#");
                }
            }
        }
        return users;
    }

    /**
     * Returns a new list with the same shop objects in input order; an empty input gives an empty
     * new list rather than the argument. Only ConcurrentModificationException and
     * IndexOutOfBoundsException are caught.
     */
    public static List<FavorShop> sortShops(List<FavorShop> favorShops){
        List<FavorShop> sortedShops = new ArrayList<>();
        if(CollectionUtils.isEmpty(favorShops))
            return sortedShops;
        try {
            if (!CollectionUtils.isEmpty(favorShops)) {
                for (FavorShop favorShop : favorShops){
                    String pyName = favorShop.getPyName().toUpperCase();
                    // The first letter of the uppercased pinyin name is taken, so "zhang" gives
                    // "Z"; a name that does not start with a letter gives "#".
                    if (pyName.matches("[A-Z].*")) {
                        favorShop.setSortLetter(pyName.substring(0, 1));
                    } else {
                        favorShop.setSortLetter("#");
                    }
                }
                // Copied only after every shop is tagged, so a caught exception leaves the
                // returned list empty.
                sortedShops.addAll(favorShops);
            }
        } catch (ConcurrentModificationException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return sortedShops;
    }

    /**
     * Like sortShops, but the pinyin name is matched as given and not uppercased, so "zhang" gives
     * "#" and only "Zhang" gives "Z".
     */
    public static List<FavorShop> prepareShops(List<FavorShop> favorShops){
        List<FavorShop> sortedShops = new ArrayList<>();
        if(CollectionUtils.isEmpty(favorShops))
            return sortedShops;
        try {
            if (!CollectionUtils.isEmpty(favorShops)) {
                for (FavorShop favorShop : favorShops){
                    String pyName = favorShop.getPyName();
                    if (pyName.matches("[A-Z].*")) {
                        favorShop.setSortLetter(pyName.substring(0, 1));
                    } else {
                        favorShop.setSortLetter("#");
                    }

                    // Shops with devices also get them serialised by fastjson into their device
                    // string; shops with no devices keep whatever device string they had.
                    List<Device> devices = favorShop.getDevices();
                    if(!CollectionUtils.isEmpty(devices)){
                        favorShop.setDevice(JSON.toJSONString(devices));
                    }
                }
                sortedShops.addAll(favorShops);
            }
        } catch (ConcurrentModificationException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return sortedShops;
    }

    /**
     * Tags shops from the initial of their name, sorts the given list in place with
     * ShopComparator, then returns a new list that copies it.
     */
    public static List<FavorShop> sortShopsByName(List<FavorShop> shops) {
        List<FavorShop> sortedShops = new ArrayList<>();
        if(CollectionUtils.isEmpty(shops))
            return sortedShops;
        try {
            if (!CollectionUtils.isEmpty(shops)) {
                String name;
                for (FavorShop shop : shops) {
                    name = ShopComparator.getSortInitial(shop.getName());
                    if (name.matches("[A-Z]")) {
                        shop.setSortLetter(name);
                    } else {
                        shop.setSortLetter("#");
                    }
                }
                Collections.sort(shops, new ShopComparator());
                sortedShops.addAll(shops);
            }
        } catch (ConcurrentModificationException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return sortedShops;
    }

    /**
     * 滚动到指定位置，目标项可见时按其顶部偏移滚动
     */
    public static void scrollToPosition(RecyclerView mRecyclerView, LinearLayoutManager mLinearLayoutManager, int n) {
        // Three cases, by where n lies against the visible range: at or before the first visible
        // item, inside the range, or past it.
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // getChildAt counts the visible children from zero, so position n is child n -
            // firstItem; scrolling by its top offset moves it to the top edge. For example, with
            // first item 10 and n 13, child 3 at top 240 px gives a scroll of 240.
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            // Past the last visible item scrollToPosition only scrolls far enough to show n,
            // without aligning it to the top.
            mRecyclerView.scrollToPosition(n);
        }
    }

    /**
     * Joins ids in list order with commas and no spaces, so ids 3, 7 and 9 give "3,7,9"; an empty
     * list gives null, not "". parseUserIds reverses this.
     */
    public static String joinUserIds(List<User> users) {
        if (CollectionUtils.isEmpty(users)) {
            return null;
        }
        StringBuilder receivers = new StringBuilder();
        for (int i = 0; i < users.size(); i++) {
            receivers.append(users.get(i).getId());
            if (i != users.size() - 1) {
                receivers.append(",");
            }
        }
        return receivers.toString().trim();
    }

    /**
     * Builds User objects holding only an id from a comma-separated string; empty input gives an
     * empty list. Each part must be a plain integer: "3, 7" throws NumberFormatException at " 7".
     */
    public static List<User> parseUserIds(String ids) {
        List<User> receivers = new ArrayList<>();
        if (StringUtils.isEmpty(ids)) {
            return receivers;
        }
        String[] rs = ids.split(",");
        for (String recver : rs) {
            User user = new User();
            user.setId(Integer.parseInt(recver));
            receivers.add(user);
        }
        return receivers;
    }

    /**
     * Binary search, so users must be sorted ascending by id; returns the match's dbid or -1 when
     * absent. For example ids 2, 5, 9 and id 9: middle 1 holds 5, start moves to 2, and middle 2
     * matches.
     */
    public static int findDbIdById(List<User> users, int id) {
        int start = 0;
        int end = users.size() - 1;
        while (start <= end) {
            int middle = (start + end) / 2;
            if (users.get(middle).getId() == id) {
                return users.get(middle).getDbid();
            }
            if (users.get(middle).getId() < id) {
                start = middle + 1;
            } else {
                end = middle - 1;
            }
        }
        return -1;
    }
}
