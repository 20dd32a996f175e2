/*
 * Builds the home page list by wrapping the row models in one multi-type adapter and registering
 * twelve delegates, each deciding through isForViewType which rows it draws. Ten of them share one
 * list of opened SwipeItemLayout entries. The interest delegate gets the separate interest list,
 * and the seven-day data delegate gets only the context. The constructor creates every delegate
 * first and registers them afterwards, and accessors expose the seven-day and interest delegates
 * to callers.
 */
package com.dallalix.teldatro.ui.adapter.homeadapterv2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dallalix.teldatro.callback.LoadStateListener;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.widgets.SwipeItemLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页最外层Adapter
 */
public class HomeTagAdapter extends MultiItemTypeAdapter<UserShopTagModel> {


    /**
     * One list instance is handed to most delegates, so they all record and see the same opened
     * swipe items.
     */
    private List<SwipeItemLayout> swipeLayouts = new ArrayList<>();

    /**
     * Each field's type, not its name, tells which delegate it holds; customerFlowDelegate, for
     * example, holds a CompanyProblemDelegate.
     */
    private ShopTagDelegate sharedDelegate;
    private SevenAllDataDelgate sevenAllDataDelegate;
    private CustomerFlowDelegate sevenDayDelegate;
    private CompanyProblemDelegate customerFlowDelegate;
    private HomeMsgDelegate shopDelegate;
    private TopRankDelegate eventDelegate;
    private AccountInfoDelegate tagDelegate;
    private DeviceInfoDelegate deviceDelegate;
    private InterestDelegate interestDelegate;
    private CommonFunctionDelegate pluginDelegate;
    private TaskDelegate dataCenterDelegate;
    private DataCenterDelegate dataCenterShopDelegate;

    public HomeTagAdapter(Activity activity, User user, String companyName, Context context, List<UserShopTagModel> list, ShopTagDelegate.OnShopClickListener listener, LoadStateListener loadStateListener, List<UserShopTagModel> interestList, TaskDelegate.OnTaskSelectListener onTaskSelectListener) {
        super(context, list);
        // All twelve delegates are constructed before any is registered. An exception from any
        // constructor is therefore logged and leaves the adapter with no delegates at all rather
        // than a partial set.
        try {
            sevenAllDataDelegate = new SevenAllDataDelgate(context);
            shopDelegate = new HomeMsgDelegate(context, swipeLayouts);
            customerFlowDelegate = new CompanyProblemDelegate(context, swipeLayouts);
            sharedDelegate = new ShopTagDelegate(context, listener, swipeLayouts);
            sevenDayDelegate = new CustomerFlowDelegate(context, loadStateListener, swipeLayouts);
            tagDelegate = new AccountInfoDelegate(context, swipeLayouts);
            deviceDelegate = new DeviceInfoDelegate(context, swipeLayouts);
            eventDelegate = new TopRankDelegate(activity, companyName, context, swipeLayouts);
            interestDelegate = new InterestDelegate(context, interestList);
            pluginDelegate = new CommonFunctionDelegate(activity, swipeLayouts);
            dataCenterDelegate = new TaskDelegate(context, swipeLayouts, onTaskSelectListener);
            dataCenterShopDelegate = new DataCenterDelegate(context, user, swipeLayouts);


            addItemViewDelegate(sharedDelegate);
            addItemViewDelegate(customerFlowDelegate);
            addItemViewDelegate(sevenDayDelegate);
            addItemViewDelegate(tagDelegate);
            addItemViewDelegate(deviceDelegate);
            addItemViewDelegate(eventDelegate);
            addItemViewDelegate(sevenAllDataDelegate);
            addItemViewDelegate(shopDelegate);
            addItemViewDelegate(interestDelegate);
            addItemViewDelegate(pluginDelegate);
            addItemViewDelegate(dataCenterDelegate);
            addItemViewDelegate(dataCenterShopDelegate);
        } catch (Exception e) {
            Log.e("JORDAN", e.toString());
        }


    }

    public SevenAllDataDelgate getSevenAllDataDelegate() {
        return sevenAllDataDelegate;
    }

    /**
     * Only the field is replaced; the delegate registered in the constructor stays the one that
     * draws rows. setInterestDelegate below behaves the same way.
     */
    public void setSevenAllDataDelegate(SevenAllDataDelgate sevenAllDataDelegate) {
        this.sevenAllDataDelegate = sevenAllDataDelegate;
    }

    public InterestDelegate getInterestDelegate() {
        return interestDelegate;
    }

    public void setInterestDelegate(InterestDelegate interestDelegate) {
        this.interestDelegate = interestDelegate;
    }

    /**
     * Removes the row from the backing list, then refreshes rows from that position onward so
     * their bound positions follow the shift. With 5 rows, removing position 1 leaves 4 and calls
     * notifyItemRangeChanged(1, 4). An out-of-range position throws from List.remove before any
     * notification.
     */
    public void removeItem(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mDatas.size());
    }
}
