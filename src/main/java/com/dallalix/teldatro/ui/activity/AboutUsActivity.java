/*
 * Shows an about screen made of two SettingView lists, plus the app name and a fixed version
 * label. loadData fills the shared itemViews list through addSettingItem, hands the list to one
 * SettingView, and clears it before building the next group. initEvents maps click positions in
 * each list to actions: sending email, dialing, opening the guide page, checking the server
 * version, or sharing. The version check compares a fixed local code with the server's and either
 * opens the update dialog or shows a toast. onResume and onPause mark the page for the
 * MobclickAgent analytics under TAG.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.gson.BaseVersionEntity;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.service.CommonRequest;
import com.dallalix.teldatro.networkApi.service.UserApi;
import com.dallalix.teldatro.ui.GuidePageActivity;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.util.UpdateDialogHelper;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.settingview.SettingView;
import com.teldatro.framework.settingview.item.BasicItemViewH;
import com.teldatro.framework.settingview.model.SettingItem;
import com.teldatro.framework.settingview.model.SettingItemData;
import com.teldatro.framework.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AboutUsActivity extends ToolbarActivity {

	public static final String TAG = "AboutUsActivity";
	
	@Bind(R.id.about_us_app_name)
	TextView mAppName;
	
	@Bind(R.id.about_us_settingview)
	SettingView mSettingView;
	
	@Bind(R.id.about_us_settingview_bottom)
	SettingView mSettingViewBottom;
	
	@Bind(R.id.about_us_version)
	TextView mVersion;
	
	/**
	 * Scratch fields shared by loadData and addSettingItem: addSettingItem wraps whatever item
	 * holds when it is called, so item is set just before each call.
	 */
	private SettingItemData item = null;
	private SettingItem itemView = null;
	
	/**
	 * Collects the rows for the SettingView being built; after the top group is handed over it is
	 * emptied so the bottom group starts fresh.
	 */
	private List<SettingItem> itemViews = new ArrayList<>();

	@Override
	protected void initEvents() {
		mSettingView.setOnSettingViewItemClickListener(new SettingView.SettingViewItemClickListener() {
			
			@Override
			public void onItemClick(int position, int itemId) {
				switch (position) {
				case 0:
					//Email
					Uri uri = Uri.parse("mailto:support@company.example");
			        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			        // Above KITKAT the intent starts directly, and a missing mail app is caught
			        // and reported with a toast; on KITKAT and older it goes through a chooser
			        // titled choose_email.
			        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT){
			        	try {
			        		startActivity(it);
			        	} catch (android.content.ActivityNotFoundException e) {
			        		e.printStackTrace();
			        		ToastUtils.show(AboutUsActivity.this, getString(R.string.device_not_email));
			        	}
			        }else{
			        	startActivity(Intent.createChooser(it, getString(R.string.choose_email)));
			        }
					break;
				case 1:
					//Phone
					try {
						String uriStr = "tel:400-000-0000";
						Uri uri2 = Uri.parse(uriStr);
				        Intent intent  = new Intent(Intent.ACTION_DIAL,uri2);
				        startActivity(intent);
					} catch (android.content.ActivityNotFoundException e) {
						e.printStackTrace();
						ToastUtils.show(AboutUsActivity.this, getString(R.string.device_not_support_call));
					}
					break;
				}
			}
		});
		
		mSettingViewBottom.setOnSettingViewItemClickListener(new SettingView.SettingViewItemClickListener() {
			
			@Override
			public void onItemClick(int position, int itemId) {
				// Positions follow the order in which loadData adds the bottom rows: the first
				// row, then the update row, then the share row. If the update row were skipped,
				// the later position would shift down by one.
				switch (position) {
				case 0:
					Bundle bundle = new Bundle();
					// Tells GuidePageActivity, through INTENT_TAG_FROM, that it was opened from
					// this screen.
					bundle.putString("INTENT_TAG_FROM", "INTENT_TAG_FROM_ABOUT");
					startActivityWithBundle(GuidePageActivity.class, bundle);
					break;
				case 1:
					requestImSign();
					break;
				case 2:
					startActivity2(ShareActivity.class);
					break;
				}
			}
		});

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_about_us;
	}

	@Override
	public void initViews() {
		
	}

	@Override
	public void onNetworkResponse(NetworkResponse.NetworkError error) {
		
	}

	@Override
	protected void dispatchMessage(Message msg) {
		
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void loadData() {
		setTitle(R.string.title_about_us);
		
		//客服邮箱与热线
		if("com.example.app.partnere".equals("com.example.app") || "com.example.app.partnere".equals("com.example.app.partnera") || "com.example.app.partnere".equals("com.example.apppartnerb") || "com.example.app.partnere".equals("com.example.apppartnerc")){
			//客服邮箱
			item = new SettingItemData();
			item.setTitle(getString(R.string.about_kfyx));
			String value = "support@company.example";
			if("com.example.app.partnere".equals("com.example.apppartnerc")){
				value = "service@partner.example";
			}
			item.setValue(value);
			addSettingItem();
			//咨询热线
			item = new SettingItemData();
			item.setTitle(getString(R.string.about_zxrx));
			String telephoneValue ="400-000-0000";
			if("com.example.app.partnere".equals("com.example.apppartnerc")){
				telephoneValue = "021-00000000";
			}
			item.setValue(telephoneValue);
			addSettingItem();
			
			// Colors both contact rows by index 0 and 1, then empties itemViews for the bottom
			// group.
			mSettingView.setAdapter(itemViews);
			mSettingView.setItemTextColor(R.color.telephone_text, 0);
			mSettingView.setItemTextColor(R.color.telephone_text, 1);
			itemViews.clear();
		}
		//行业解码
		item = new SettingItemData();
		item.setTitle(getString(R.string.about_hyjm));
		addSettingItem();
				
		//检查更新
		if(!"com.example.app.partnere".equals("com.example.app.partnerd")){
			item = new SettingItemData();
			item.setTitle(getString(R.string.about_jcgx));
			addSettingItem();
		}
	
		// The last comparison matches a literal against itself, so the share row is always added.
		if("com.example.app.partnere".equals("com.example.app") || "com.example.app.partnere".equals("com.example.app.partnera") ||
				"com.example.app.partnere".equals("com.example.apppartnerb") || "com.example.app.partnere".equals("com.example.apppartnerc") || "com.example.app.partnere".equals("com.example.app.partnere")){
			//分享给朋友
			item = new SettingItemData();
			item.setTitle(getString(R.string.mine_share));
			addSettingItem();
		}
		
		mSettingViewBottom.setAdapter(itemViews);
		mVersion.setText(getString(R.string.update_version) + "3.22.02.01_release");
	
		mAppName.setText(getString(R.string.app_name));
	}
	
	/**
	 * Builds one arrowed row with a horizontal basic item view from the current item and appends
	 * it to itemViews.
	 */
	private void addSettingItem(){
		itemView = new SettingItem();
		itemView.setItemData(item);
		itemView.setArrowVisible(true);
		itemView.setItemView(new BasicItemViewH(this));
		itemViews.add(itemView);
	}

	/**
	 * Asks UserApi for the latest version, sending platform parameters; the dialog-backed callback
	 * casts the result to BaseVersionEntity.
	 */
	protected void requestImSign() {
		UserApi.getInstance().getLastVersion(CommonRequest.buildPlatformParams(AboutUsActivity.this), new CancelableDialogCallback(){
			@Override
			protected void onSuccess(Object o) {
				onVersionLoaded((BaseVersionEntity) o);
			}

			protected void onVersionLoaded(BaseVersionEntity entity){
				super.onSuccess(entity);
				// Only a server code strictly above 3220201 opens the update dialog; for example,
				// 3220300 opens it, while 3220201 or lower shows the already-newest toast.
				if(3220201 < entity.getVersion().getVersionCode()){
					UpdateDialogHelper.showUpdateDialog(AboutUsActivity.this, entity.getVersion());
				}else{
					ToastUtils2.show(AboutUsActivity.this, getString(R.string.update_version_already_new));
				}
			}

			@Override
			public void onFailure(int code, String message) {
				super.onFailure(code, message);
				// After the base failure handling, the server's message is shown as a toast.
				ToastUtils2.show(AboutUsActivity.this, message);
			}
			
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	};

	
}
