/*
 * Shows account and security settings: a password row, switches for Wi-Fi playback, vibration and
 * hardware decoding, a language picker and a cache cleaner. loadData builds each row from the
 * shared item and itemView fields, reads stored switch states from the TELDATRO_APP.prefs store,
 * and sums three cache directories for the size label. initEvents wires the switches to write the
 * same preference keys, and wires the buttons to the language dialog and to cache clearing.
 * Picking a language other than the current one applies it through the base application and
 * restarts the app.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.LocaleHelper;
import com.dallalix.teldatro.widgets.ListNoTitleDialog;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.settingview.SettingButton;
import com.teldatro.framework.settingview.SettingView;
import com.teldatro.framework.settingview.item.BasicItemViewH;
import com.teldatro.framework.settingview.item.SwitchItemView;
import com.teldatro.framework.settingview.model.SettingItem;
import com.teldatro.framework.settingview.model.SettingItemData;
import com.teldatro.framework.utils.FileUtils;
import com.teldatro.framework.utils.PrefsHelper;
import com.teldatro.framework.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AcountAndSecurityActivity extends ToolbarActivity implements SettingView.SettingViewItemClickListener {
	
	public static final String TAG = "AcountAndSecurityActivity";
	
	@Bind(R.id.mine_settingview_top)
	SettingView mSettingViewTop;
	@Bind(R.id.setting_wifi_btn)
	SettingButton mWifiBtn;
	@Bind(R.id.setting_vibrator_btn)
	SettingButton mVibratorBtn;
	@Bind(R.id.setting_clear_cache_btn)
	SettingButton mClearCacheBtn;
	@Bind(R.id.setting_change_language)
	SettingButton mChangeLanguage;
	@Bind(R.id.setting_wifi_info)
	TextView mInfo;
	
	@Bind(R.id.setting_encoder_btn)
	SettingButton mDecoderBtn;
	@Bind(R.id.setting_decoder_info)
	TextView mDecoderInfo;
	
	/**
	 * Scratch fields shared by loadData and its helpers; each helper wraps whatever item holds at
	 * call time, so item must be set just before the call.
	 */
	private SettingItemData item = null;
	private SettingItem itemView = null;
	
	/**
	 * Filled from system_language_array in loadData. The dialog lists these entries and the
	 * listener indexes back into them, so loadData must run before the dialog opens.
	 */
	private String[] languages = new String[]{};
	private List<SettingItem> topItemViews = new ArrayList<>();
	/**
	 * The ID given to the password row; onItemClick matches on this ID rather than on position.
	 */
	private final int modifyPwdItemId = 3;
	private ListNoTitleDialog languageDialog;
	
	@Override
	public boolean canFinish() {
		// Reports RESULT_OK to the caller before agreeing to finish.
		setResult(RESULT_OK);
		return true;
	}

	@Override
	protected void initEvents() {
		mSettingViewTop.setOnSettingViewItemClickListener(this);
		
		mWifiBtn.setOnSettingButtonSwitchListener(new SettingButton.SettingButtonSwitchListener() {
			
			@Override
			public void onSwitchChanged(boolean isOn) {
				if(isOn){
					// Stores the switch state under WifiKey; loadData reads it back with true as
					// the default.
					PrefsHelper.getPrefs("TELDATRO_APP.prefs").put(AcountAndSecurityActivity.this,"WifiKey", true);
				}else{
					PrefsHelper.getPrefs("TELDATRO_APP.prefs").put(AcountAndSecurityActivity.this,"WifiKey", false);
				}
			}
		});
		
		mVibratorBtn.setOnSettingButtonSwitchListener(new SettingButton.SettingButtonSwitchListener() {
			
			@Override
			public void onSwitchChanged(boolean isOn) {
				// Stores the switch state under VibratorKey, which loadData reads back with false
				// as the default.
				PrefsHelper.getPrefs("TELDATRO_APP.prefs").put(AcountAndSecurityActivity.this,
						"VibratorKey", isOn);
			}
		});
		
		mChangeLanguage.setOnSettingButtonClickListener(new SettingButton.SettingButtonClickListener() {
			
			@Override
			public void onSettingButtonClick() {
				showLanguageDialog();
			}
		});
		
		mClearCacheBtn.setOnSettingButtonClickListener(new SettingButton.SettingButtonClickListener() {
			
			@Override
			public void onSettingButtonClick() {
				// Returns early when isFastClick(600L) reports a repeated tap.
				if(ToastUtils.isFastClick(600L)){
					return;
				}
				
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Runs on a worker thread: it stores the current time in ms as
						// WEBVIEW_VERSION, drops POS_SAVE_MODE, clears the Glide and Fresco
						// caches, then deletes the three directories that loadData measures.
						PrefsHelper.getPrefs("TELDATRO_APP.prefs").put(AcountAndSecurityActivity.this,
								"WEBVIEW_VERSION", System.currentTimeMillis()+"");
						PrefsHelper.getPrefs("PREF_POS_SAVE_MODE").remove(AcountAndSecurityActivity.this,"POS_SAVE_MODE");
				        Glide.get(AcountAndSecurityActivity.this).clearMemory();
				        Fresco.getImagePipeline().clearCaches();
				        FileUtils.delete(AppConstants.StoragePaths.CACHE_DIR_1);
				        FileUtils.delete(AppConstants.StoragePaths.CACHE_DIR_3);
				        FileUtils.delete(AppConstants.StoragePaths.CACHE_DIR_2);
				        // Creating the WebViews and changing the label are posted through handler
				        // instead of being run here, because Android views must be created and
				        // changed on the UI thread. Afterwards the size label reads 0.
				        handler.post(new Runnable() {
							@Override
							public void run() {
								new android.webkit.WebView(AcountAndSecurityActivity.this).clearCache(true);
								new com.tencent.smtt.sdk.WebView(AcountAndSecurityActivity.this).clearCache(true);
								mClearCacheBtn.setDesc(String.format(getString(R.string.setting_cache_now),"0"));
							}
						});
					}
				}).start();
			}
		});
	}

	@Override
	protected void loadData() {
		setTitle(R.string.acount_and_security);
		
		// The password row gets modifyPwdItemId, and requestImSign wraps this item next, so these
		// lines must stay in this order.
		item = new SettingItemData();
		item.setTitle(getString(R.string.title_modify_pwd));
		item.setItemId(modifyPwdItemId);
		requestImSign();
		mSettingViewTop.setAdapter(topItemViews);
		topItemViews.clear();
		
		languages = getResources().getStringArray(R.array.system_language_array);
		
		// The two literals differ, so this block runs, and all three switches and both info texts
		// are shown.
		if(!"com.example.app.partnere".equals("com.example.app.partnerd")){
			mInfo.setVisibility(View.VISIBLE);
			mWifiBtn.setVisibility(View.VISIBLE);
			item = new SettingItemData();
			item.setTitle(getString(R.string.setting_is_wifi_play));
			itemView = new SettingItem();
			itemView.setItemData(item);
			itemView.setItemView(new SwitchItemView(this));
			mWifiBtn.setAdapter(itemView);
					
			mVibratorBtn.setVisibility(View.VISIBLE);
			item = new SettingItemData();
			item.setTitle(getString(R.string.vibrator_switch));
			itemView = new SettingItem();
			itemView.setItemData(item);
			itemView.setItemView(new SwitchItemView(this));
			mVibratorBtn.setAdapter(itemView);
			// Vibration shows as off when no value is stored.
			if((boolean) PrefsHelper.getPrefs("TELDATRO_APP.prefs").get(AcountAndSecurityActivity.this, "VibratorKey", false)){
				mVibratorBtn.setSwitchOn(true);
			}else{
				mVibratorBtn.setSwitchOn(false);
			}
			
			mDecoderBtn.setVisibility(View.VISIBLE);
			mDecoderInfo.setVisibility(View.VISIBLE);
			item = new SettingItemData();
			item.setTitle(getString(R.string.hardware_decoding));
			itemView = new SettingItem();
			itemView.setItemData(item);
			itemView.setItemView(new SwitchItemView(this));
			mDecoderBtn.setAdapter(itemView);
			// Hardware decoding shows as on when no value is stored.
			if((boolean) PrefsHelper.getPrefs("TELDATRO_APP.prefs").get(AcountAndSecurityActivity.this, "hardware_decoding", true)){
				mDecoderBtn.setSwitchOn(true);
			} else{
				mDecoderBtn.setSwitchOn(false);
			}
		}	
		addLanguageItem();
		
		// Adds the size of each cache directory that exists; a null or missing directory adds
		// nothing. With "##0.00", a total of 3.456 shows as 3.46 and zero shows as 0.00.
		double cacheSize = 0.00;
	    
		//外部缓存
		DecimalFormat df = new DecimalFormat("##0.00");
		
		File cache1 = FileUtils.getFile(AppConstants.StoragePaths.CACHE_DIR_1);
		if(cache1 != null && cache1.exists()){
			cacheSize = FileUtils.getSize(cache1);
		}
		File cache2 = FileUtils.getFile(AppConstants.StoragePaths.CACHE_DIR_2);
		if(cache2 != null && cache2.exists()){
			cacheSize += FileUtils.getSize(cache2);
		}
		File cache3 = FileUtils.getFile(AppConstants.StoragePaths.CACHE_DIR_3);
		if(cache3 != null && cache3.exists()){
			cacheSize += FileUtils.getSize(cache3);
		}
		item = new SettingItemData();
		item.setTitle(getString(R.string.setting_clear_cache));
		String value  = getString(R.string.setting_cache_now);
		item.setValue(String.format(value, df.format(cacheSize)));
		itemView = new SettingItem();
		itemView.setItemData(item);
		itemView.setItemView(new BasicItemViewH(this));
		mClearCacheBtn.setAdapter(itemView);
		mClearCacheBtn.setArrowVisible(false);
		
		// Wi-Fi playback defaults to on; this runs outside the block above, so the switch state is
		// set even when that block is skipped.
		if((boolean) PrefsHelper.getPrefs("TELDATRO_APP.prefs").get(AcountAndSecurityActivity.this, "WifiKey", true)){
			mWifiBtn.setSwitchOn(true);
		}else{
			mWifiBtn.setSwitchOn(false);
		}
		
	}
	
	/**
	 * Wraps the current item in an arrowed row built with the application context and appends it
	 * to topItemViews.
	 */
	private void requestImSign() {
		itemView = new SettingItem();
		itemView.setItemData(item);
		itemView.setArrowVisible(true);
		itemView.setItemView(new BasicItemViewH(BaseApplication.getAppContext()));
		topItemViews.add(itemView);
	}

	private void addLanguageItem(){
		item = new SettingItemData();
		item.setTitle(getString(R.string.setting_switch_language));
		item.setValue(getCurrentLanguage());
		itemView = new SettingItem();
		itemView.setItemData(item);
		itemView.setItemView(new BasicItemViewH(this));
		mChangeLanguage.setAdapter(itemView);
	}
	
	/**
	 * Returns the stored language, or LocaleHelper's system language when the stored value is
	 * DEFAULT, which is also the default when nothing is stored.
	 */
	private String getCurrentLanguage(){
		String language = (String) PrefsHelper.getPrefs("TELDATRO_APP.prefs").get(AcountAndSecurityActivity.this, "language", "DEFAULT");
		if("DEFAULT".equals(language)){
			language = LocaleHelper.getSystemLanguage(this);
		}
		return language;
	}
	
	@Override
	protected void dispatchMessage(Message msg) {
	}

	@Override
	public void onNetworkResponse(NetworkResponse.NetworkError error) {
	}
	
	@Override
	public void onClick(View view) {
	}

	@Override
	public void initViews() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_acount_and_security;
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
	
	@Override
	public void onItemClick(int position, int itemId) {
		// Only the password row carries this ID, so clicks on any other top row do nothing.
		if(itemId == modifyPwdItemId){
			//修改密码
		     startActivity2(ModifyPwdActivity.class);
		}
	}
	
	private void showLanguageDialog(){
		// Builds a new dialog on each call from the languages array and languageSelectListener.
		languageDialog = new ListNoTitleDialog(AcountAndSecurityActivity.this, Arrays.asList(languages));
		languageDialog.setListDialogItemListener(languageSelectListener);
		languageDialog.showAtLocation();
	}
	
	private ListNoTitleDialog.OnListDialogItemListener languageSelectListener = new ListNoTitleDialog.OnListDialogItemListener() {
		
		@Override
		public void onItemClick(int position) {
			// Choosing the entry equal to the current language does nothing; any other entry is
			// passed to changeLanguage, and then the app restarts.
			if(!languages[position].equals(getCurrentLanguage())){
				getBaseApp().changeLanguage(languages[position]);
				restartApp();
			}
		}
	};
	
}
