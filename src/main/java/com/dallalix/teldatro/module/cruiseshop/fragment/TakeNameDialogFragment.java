/*
 * Collects two signatures, one per image, and hands both stored paths to the listener on submit.
 * Tapping an image opens SignNameActivity with a type extra of INTENT_FROM_NORMAL or
 * INTENT_FROM_OTHER. A SignEventMessage of the same type then delivers the path, which is stored
 * and loaded into the matching image. Once both paths are non-empty, the submit button is enabled.
 * The fragment is registered on the event bus from onCreate until onDestroy, so results that
 * arrive while it exists reach it.
 */
package com.dallalix.teldatro.module.cruiseshop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.module.cruiseshop.activity.SignNameActivity;
import com.dallalix.teldatro.module.cruiseshop.event.SignEventMessage;
import com.dallalix.teldatro.ui.base.BaseRefreshFragment;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 签名
 */
public class TakeNameDialogFragment extends BaseRefreshFragment {
	
	
	@Bind(R.id.shop_manager_sign)
	ImageView mShopManagerSign;

	@Bind(R.id.cruise_shop_person_sign)
	ImageView mCruiseShopPersonSign;

	@Bind(R.id.cruise_shop_sign_submit)
	AppCompatTextView mSubmitBtn;

	/**
	 * Null until an event of the matching type arrives. An event with an empty path clears the
	 * stored value and leaves the image unchanged.
	 */
	private String managerSignPath;
	private String personSignPath;

	/**
	 * Set by newInstance; when it is null, the submit tap does nothing.
	 */
	OnSignSubmitListener listener;

	public static TakeNameDialogFragment newInstance(OnSignSubmitListener listener){
		TakeNameDialogFragment fragment = new TakeNameDialogFragment();
		fragment.listener = listener;
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The isRegistered check avoids EventBus's error when the same subscriber is registered
		// twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
	
	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {

	}


	@OnClick({R.id.shop_manager_sign, R.id.cruise_shop_person_sign, R.id.cruise_shop_sign_submit})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.shop_manager_sign:
				if (ToastUtils.isFastClick(600L)){
					return;
				}
				Intent shopIntent = new Intent(getActivity(), SignNameActivity.class);
				// The type extra tells the signing screen which signature is meant, and
				// onEventMainThread compares the returning event's type with these same strings.
				shopIntent.putExtra("type", "INTENT_FROM_NORMAL");
				startActivity(shopIntent);
				break;
			case R.id.cruise_shop_person_sign:
				if (ToastUtils.isFastClick(600L)){
					return;
				}
				Intent personIntent = new Intent(getActivity(), SignNameActivity.class);
				personIntent.putExtra("type", "INTENT_FROM_OTHER");
				startActivity(personIntent);
				break;
			case R.id.cruise_shop_sign_submit:
				if (ToastUtils.isFastClick(600L)){
					return;
				}
				if (listener != null){
					listener.onSubmit(managerSignPath, personSignPath);
				}
				break;
		}
	}



	/**
	 * ThreadMode.MAIN delivers the event on the main thread, so the image loads and button changes
	 * can run here directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SignEventMessage event) {
		String type;
		if (event != null) {
			type = event.getType();
			if ("INTENT_FROM_NORMAL".equals(type)) {
				managerSignPath = event.getPath();
				if (!StringUtils.isEmpty(managerSignPath)){
					ImageLoader.load(getActivity(), managerSignPath, mShopManagerSign);
				}
			}

			if ("INTENT_FROM_OTHER".equals(event.getType())) {
				personSignPath = event.getPath();
				if (!StringUtils.isEmpty(personSignPath)){
					ImageLoader.load(getActivity(), personSignPath, mCruiseShopPersonSign);
				}
			}


			// Submit stays disabled until both paths are non-empty; for example, after only the
			// manager has signed, it is still off.
			if (StringUtils.isEmpty(managerSignPath) || StringUtils.isEmpty(personSignPath)) {
				mSubmitBtn.setEnabled(false);
				mSubmitBtn.setClickable(false);
			} else {
				mSubmitBtn.setEnabled(true);
				mSubmitBtn.setClickable(true);
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.sign_name_dialog_fragment;
	}

	@Override
	protected void handleMessage3(Message msg) {

	}


	@Override
	protected void onFragmentVisible() {

	}

	@Override
	protected void onFragmentInvisible() {

	}
	
	
	public interface OnSignSubmitListener{
		void onSubmit(String managerPath, String userPath);
		void onCancel();

	}


}
