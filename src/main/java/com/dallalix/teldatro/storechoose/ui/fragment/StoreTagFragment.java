/*
 * Shows the store tags in a RecyclerView and loads them through UserShopTagApi on start, on
 * pull-to-refresh and on retry. A response goes to handleTagList, which gives each shop a sort
 * letter on a worker thread. It then posts back to the handler to refill tagList and send message
 * 4097. handleMessage2 turns that message into either the list, refreshed through the adapter, or
 * the empty-retry state. Tapping a tag opens StoreListOfTagActivity for it. The manage icon and
 * text open StoreLabelListActivity, and their row is shown only with the SHOP_MANAGE privilege. A
 * DeviceSelectEvent finishes the host activity.
 */
package com.dallalix.teldatro.storechoose.ui.fragment;

import com.teldatro.framework.utils.Logger;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.DeviceSelectEvent;
import com.dallalix.teldatro.util.PinyinFormatter;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.networkApi.service.UserShopTagApi;
import com.dallalix.teldatro.networkApi.service.TagRequest;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.storechoose.adapter.UserShopTagAdapter;
import com.dallalix.teldatro.storechoose.ui.StoreListOfTagActivity;
import com.dallalix.teldatro.ui.activity.StoreLabelListActivity;
import com.dallalix.teldatro.ui.base.BaseSwipeFragment;
import android.support.v7.widget.DividerItemDecoration;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreTagFragment extends BaseSwipeFragment {

    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place,
     * never reassigned; otherwise the adapter would keep showing the old list.
     */
    private List<UserShopTagModel> tagList = new ArrayList<>();
    private UserShopTagAdapter tagAdapter;
    /**
     * Cached so onCreateView inflates the layout only once per fragment instance and returns the
     * same view on later calls.
     */
    private View rootView;
    @Bind(R.id.iv_store_tag_manage)
    ImageView storeTagManageIv;
    @Bind(R.id.tv_store_tag_manage)
    TextView storeTagManageTv;
    @Bind(R.id.rl_store_tag1)
    RelativeLayout storeTagManageRl;
    @Bind(R.id.stateview_store_tag)
    StateView mStoreLabelListStateview;
    @Bind(R.id.recycler_store_list)
    RecyclerView mStoreLabelList;

    @Override
    protected void onFragmentVisible() {
    }

    @Override
    protected void onFragmentInvisible() {
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void handleMessage2(Message msg) {
        // 4097 is sent only from handleTagList after tagList has been refilled on the handler
        // thread.
        switch (msg.what) {
            case 4097:
                if (!CollectionUtils.isEmpty(tagList)) {
                    // The null check skips the update when the views have been unbound, since the
                    // generated unbind sets this field to null.
                    if (null != mStoreLabelListStateview) {
                        mStoreLabelListStateview.showContent();
                        tagAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (null != mStoreLabelListStateview) {
                        // If the string lookup throws, for example while the fragment is not
                        // attached, a literal fallback text is shown instead.
                        try {
                            mStoreLabelListStateview.showRetryWithMsg(getString(R.string.progressActivityEmptyContentPlaceholder));
                        } catch (Exception e) {
                            mStoreLabelListStateview.showRetryWithMsg("no  data");
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpResult(NetworkResponse.NetworkError volleyError) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_storetaglist, container, false);
        }
        return rootView;
    }

    @Override
    protected void initData() {
        // Both the icon and the text route to onClick, where they share one case.
        storeTagManageTv.setOnClickListener(this);
        storeTagManageIv.setOnClickListener(this);
        mStoreLabelListStateview.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadStoreTags();
            }
        });
    }

    @Override
    protected void initListeners() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Orientation 1 is DividerItemDecoration.VERTICAL, so dividers are drawn between rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), 1);
        mStoreLabelList.addItemDecoration(dividerItemDecoration);
        mStoreLabelList.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mStoreLabelList.getItemAnimator()).setSupportsChangeAnimations(false);

        mStoreLabelListStateview.setEmptyResource(R.layout.view_empty);
        mStoreLabelListStateview.setEmptyWithMsg(R.string.contact_tag_no_message, R.drawable.error_no_label);
        // The state view stays in loading until the first response switches it to content,
        // empty-retry or retry.
        mStoreLabelListStateview.showLoadingWithMsg(R.string.dialog_load_message);

        // The adapter gets tagList itself, so later in-place changes plus notifyDataSetChanged are
        // enough to update the rows.
        tagAdapter = new UserShopTagAdapter(getContext(), R.layout.item_contact_label_list, tagList);
        tagAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The clicked UserShopTagModel is passed as a Parcelable under
                // "INTENT_LABEL_SHOP_DATA"; the position indexes tagList, which backs the adapter.
                bundle.putParcelable("INTENT_LABEL_SHOP_DATA", tagList.get(position));
                openActivityWithExtras(StoreListOfTagActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mStoreLabelList.setAdapter(tagAdapter);

        if (hasPrivilege("SHOP_MANAGE")) {
            storeTagManageRl.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the manage row but keeps its space in the layout.
            storeTagManageRl.setVisibility(View.INVISIBLE);
        }

        loadStoreTags();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_store_tag_manage:
            case R.id.tv_store_tag_manage:
                openActivity(StoreLabelListActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh2() {
        super.onRefresh2();
        loadStoreTags();
    }

    private void loadStoreTags() {
        // Each call starts a new request; all three callbacks end the swipe refresh indicator, and
        // both error callbacks fall back to the retry view.
        UserShopTagApi.getInstance().getNewEnterpriseTags(TagRequest.commonTagParams(this, 0), new LoadingCallback<List<UserShopTagModel>>() {
            @Override
            public void onSuccess(List<UserShopTagModel> tags) {
                super.onSuccess(tags);
                handleTagList(tags);
            }

            @Override
            protected void onSuccessError(String msg, String code) {
                super.onSuccessError(msg, code);
                setRefreshing(false);
                Logger.i("nole", "nole test1");
                mStoreLabelListStateview.showRetry();
            }

            @Override
            public void onFailure(int method, String errorMsg) {
                super.onFailure(method, errorMsg);
                // Both failure paths must stop the swipe spinner, as onSuccessError does too.
                setRefreshing(false);
                Logger.i("nole", "nole test2");
                mStoreLabelListStateview.showRetry();
            }

            // Stops the refresh indicator at once; the list itself is updated later, from the
            // handler.
            public void handleTagList(final List<UserShopTagModel> tags) {
                setRefreshing(false);
                // A new thread per response runs the pinyin conversion off the caller's thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The sort letters are filled here, and tagList is refilled on the
                        // handler thread, where the adapter reads it.
                        try {
                            PinyinFormatter pinyinFormatter = PinyinFormatter.getInstance();
                            // Sort letter is the upper-case first pinyin letter of the shop name, or "#"
                            for (int j = 0; j < tags.size(); j++) {
                                for (int i = 0; i < tags.get(j).getShops().size(); i++) {
                                    // Takes the first character of the pinyin, upper-cased in the
                                    // default locale. For example, a pinyin starting with "b"
                                    // gives "B"; an empty pinyin goes under "#".
                                    String pinyin = pinyinFormatter.getPinyin(tags.get(j).getShops().get(i).getName());
                                    pinyin = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase(Locale.getDefault());
                                    // Only a single letter A to Z is kept; a first character such
                                    // as a digit fails the match, so "3..." gets "#".
                                    if (pinyin.matches("[A-Z]")) {
                                        tags.get(j).getShops().get(i).setSortLetter(pinyin);
                                    } else {
                                        tags.get(j).getShops().get(i).setSortLetter("#");
                                    }
                                }
                            }
                            // Clearing, refilling and then sending 4097 all happen in one posted
                            // task, so the message is always handled after tagList holds the new
                            // tags.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    tagList.clear();
                                    tagList.addAll(tags);
                                    handler.sendEmptyMessage(4097);
                                }
                            });
                        } catch (Exception e) {
                            Logger.i("nole", "nole test");
                            e.printStackTrace();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mStoreLabelListStateview.showRetry();
                                }
                            });
                        }
                    }
                }).start();
            }
        });

    }


    /**
     * Delivered on the main thread; a device selection closes the whole hosting activity, not just
     * this fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceSelectEvent event) {
        getActivity().finish();
    }
}
