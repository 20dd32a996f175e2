/*
 * Shows a list of store tags loaded from the network and opens a tag's stores when a row is
 * tapped. loadData sets up the RecyclerView, the StateView's loading and empty states and the
 * adapter over shopTags, then calls requestImSign. onRefreshData and a TagRefreshEvent call
 * requestImSign again. On success a worker thread gives every shop in each tag a sort letter from
 * the pinyin of its name and then posts the list as message 4097. dispatchMessage then refills
 * shopTags on the UI thread and shows either the content or the empty state. A DeviceSelectEvent
 * finishes the activity.
 */
package com.dallalix.teldatro.storechoose.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.DeviceSelectEvent;
import com.dallalix.teldatro.event.TagRefreshEvent;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.service.TagRequest;
import com.dallalix.teldatro.networkApi.service.UserShopTagApi;
import com.dallalix.teldatro.storechoose.adapter.UserShopTagAdapter;
import com.dallalix.teldatro.ui.activity.StoreLabelListActivity;
import com.dallalix.teldatro.ui.base.SwipeBaseActivity;
import com.dallalix.teldatro.util.PinyinFormatter;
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

public class StoreTagListActivity extends SwipeBaseActivity
{

	@Bind(R.id.stateview)
	StateView mStoreLabelListStateview;

	@Bind(R.id.recycleview)
	RecyclerView mStoreLabelList;

	/**
	 * Given to the adapter in loadData and read by index in the click listener; only
	 * dispatchMessage changes its contents.
	 */
	private List<UserShopTagModel> shopTags = new ArrayList<>();

	private UserShopTagAdapter adapter;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_storetaglist;
	}

	@Override
	public void initViews()
	{
	}

	@Override
	protected void dispatchMessage(Message msg)
    {
        switch (msg.what)
        {
            // Message 4097 is posted by the worker thread in requestImSign with the loaded tags once
            // their sort letters are set; shopTags is refilled and the view updated only here on
            // the UI thread.
            case 4097:
                shopTags.clear();
                // shopTags is refilled in place rather than reassigned, so the list handed to the
                // adapter in loadData is the one that changes.
                shopTags.addAll((List<UserShopTagModel>) msg.obj);
                if (!CollectionUtils.isEmpty(shopTags))
                {
                	mStoreLabelListStateview.showContent();
                    adapter.notifyDataSetChanged();
                }
                else
                	mStoreLabelListStateview.showEmpty();
                break;
            default:
                break;
        }
    }

	@Override
	protected void initEvents()
	{

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	@Override
	protected void loadData()
	{
		setTitle(R.string.store_label);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		mStoreLabelList.addItemDecoration(decoration);
		mStoreLabelList.setLayoutManager(layoutManager);
		((SimpleItemAnimator)mStoreLabelList.getItemAnimator()).setSupportsChangeAnimations(false);
		// The empty layout and message are set before loading starts so the empty branch in
		// dispatchMessage has them ready.
		mStoreLabelListStateview.setEmptyResource(R.layout.view_empty);
		mStoreLabelListStateview.setEmptyWithMsg(R.string.contact_tag_no_message, R.drawable.error_no_label);
		mStoreLabelListStateview.showLoadingWithMsg(R.string.dialog_load_message);
		adapter = new UserShopTagAdapter(this, R.layout.item_contact_label_list, shopTags);
		adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position)
			{
				Bundle bundle = new Bundle();
				// The tapped tag is passed under the key INTENT_LABEL_SHOP_DATA, which
				// StoreListOfTagActivity must read back with the same key.
				bundle.putParcelable("INTENT_LABEL_SHOP_DATA", shopTags.get(position));
				startActivityWithBundle(StoreListOfTagActivity.class, bundle);
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position)
			{
				return false;
			}
		});
		mStoreLabelList.setAdapter(adapter);
		setRefreshEnabled(true, false);
		// The first request runs only after the adapter is built, since the 4097 handling calls
		// adapter.notifyDataSetChanged.
		requestImSign();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

	@Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

	@Override
	public void onRefreshData()
	{
		super.onRefreshData();
		requestImSign();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_video_setting, menu);
		MenuItem menuItem = menu.findItem(R.id.action_setting);
		// The shared settings menu is reused with its item retitled and its icon removed, so it
		// shows as a text action that opens StoreLabelListActivity.
		menuItem.setTitle("标签管理");
		menuItem.setIcon(null);
		menuItem.setVisible(true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		int id = item.getItemId();

		if (id == R.id.action_setting)
		{
			startActivity2(StoreLabelListActivity.class);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Each call starts a new request, and each success posts its own 4097 message; when calls
	 * overlap, the last message handled decides what shopTags holds.
	 */
	private void requestImSign()
	{
		UserShopTagApi.getInstance().getNewEnterpriseTags(TagRequest.commonTagParams(this, 0), new LoadingCallback<List<UserShopTagModel>>()
		{
			@Override
			public void onStart()
			{
				super.onStart();
			}

			public void onTagsLoaded(final List<UserShopTagModel> tags)
			{
				// The base success handling runs first, then the refresh indicator is stopped
				// before the pinyin work starts.
				super.onSuccess(tags);
				finishRefreshAndLoadMore();
				// A new thread is started for each successful load.
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						// This runs on a background thread, so it works on the loaded list alone and
						// leaves shopTags, which the adapter draws from, to 4097.
						PinyinFormatter formatter = PinyinFormatter.getInstance();
						for(int i = 0; i < tags.size(); i ++){
							for (FavorShop user : tags.get(i).getShops()){
								//汉字转换成拼音
								String pinyin = formatter.getPinyin(user.getName());
								// Sort letter is the upper-cased first pinyin character, e.g. a
								// name whose pinyin starts "z" becomes "Z"; an empty name goes under "#".
								String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase(Locale.getDefault());

								// 正则表达式，判断首字母是否是英文字母
								if (sortString.matches("[A-Z]"))
								{
									user.setSortLetter(sortString);
								}
								else
								{
									user.setSortLetter("#");
								}
							}
						}
						// The tags list, now holding its sort letters, travels in msg.obj under
						// what 4097.
						handler.sendMessage(handler.obtainMessage(4097, tags));
					}
				}).start();
			}

			@Override
			public void onSuccess(List<UserShopTagModel> data)
			{
				onTagsLoaded(data);
			}

			@Override
			public void onFailure(int code, String message)
			{
				super.onFailure(code, message);
				finishRefreshAndLoadMore();
				// The failure text differs from the no-tags message set in loadData, and shopTags
				// keeps whatever the last successful load put in it.
				mStoreLabelListStateview.showEmptyWithMsg(getString(R.string.contact_tag_get_null));
			}
		});
	}

	@Override
	public void onClick(View v)
	{

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(DeviceSelectEvent event)
	{
		finish();
	}

	/**
	 * In BACKGROUND mode this handler runs off the main thread when the event is posted from it,
	 * despite its name; it only starts a new request.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEventMainThread(TagRefreshEvent event)
	{
		if (event != null)
		{
			requestImSign();
		}
	}

	@Override
	public void onNetworkResponse(NetworkResponse.NetworkError error)
	{

	}

}
