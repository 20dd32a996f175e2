/*
 * Lets a user attach pictures and a remark during recording and submit them as check points for
 * the shop and evaluation given to newInstance. Pictures enter through addPicture; the add button
 * only asks the listener through onAddRequested. Adding stops once the grid adapter's count
 * reaches maxPictures. restoreArguments refills the remark, ids and pictures from a bundle. On
 * save, a non-empty picture list is uploaded first through the presenter; onUploadFinished then
 * applies the returned urls and may submit the check points, while an empty list is submitted
 * directly. A successful submission goes through the handler, which posts a CruisePicsHolder on
 * the event bus and calls onSaved.
 */
package com.dallalix.teldatro.module.cruiseshop.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.CruisePicsHolder;
import com.dallalix.teldatro.module.cruiseshop.presenter.CruisePicUploadPresenter;
import com.dallalix.teldatro.module.cruiseshop.view.CruisePicUploadView;
import com.dallalix.teldatro.oss.callback.FileListHolder;
import com.dallalix.teldatro.result.listobj.CruiseShopParentListPic;
import com.dallalix.teldatro.ui.adapter.PhotoGridAdapter3;
import com.dallalix.teldatro.ui.base.mvp.BasePresenterFragment;
import com.dallalix.teldatro.util.EmojiUtil;
import com.dallalix.teldatro.widgets.MaterialDialog;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.NoneScrollGridView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 录制页面上的快拍
 */
public class CruiseVideoQuickShotFragment extends BasePresenterFragment<CruisePicUploadView, CruisePicUploadPresenter>
		implements CruisePicUploadView {

	@Bind(R.id.fragment_cruise_quick_et)
	EditText mEditText;

	@Bind(R.id.fragment_cruise_quick_gridview)
	NoneScrollGridView gridView;

	@Bind(R.id.fragment_cruise_quick_cancel)
	ImageView cancel;

	@Bind(R.id.fragment_cruise_quick_commit)
	TextView mSaveBtn;

	@Bind(R.id.fragment_cruise_quick_layout)
	LinearLayout layout;

	@Bind(R.id.fragment_cruise_quick_add)
	ImageButton mAddBtn;

	private String shopId;
	private String evaluationId;
	/**
	 * Kept in step with the text box by the watcher, after EmojiUtil.replaceEmojiImages.
	 * restoreArguments sets it to null when the bundle has no tab_message.
	 */
	private String remark;

	private int selectedIndex;
	/**
	 * Passed to submitCheckPoints; newInstance sets it, and restoreArguments replaces it with a
	 * default of 0.
	 */
	private int extraId;

	/**
	 * Comes only from the bundle's HAS flag; when true, submit asks for confirmation before
	 * sending.
	 */
	private boolean hasExistingData = false;

	private PhotoGridAdapter3 gridAdapter;
	private OnQuickShotListener listener;
	/**
	 * Compared with the adapter's count in both addPicture and onAddClicked.
	 */
	private int maxPictures = 12;

	public static CruiseVideoQuickShotFragment newInstance(String shopId, String evaluationId, int extraId, OnQuickShotListener listener){
		CruiseVideoQuickShotFragment fragment = new CruiseVideoQuickShotFragment();
		fragment.shopId = shopId;
		fragment.evaluationId = evaluationId;
		fragment.extraId = extraId;
		fragment.listener = listener;
		return fragment;
	}

	@Override
	protected void initData() {
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyboard is hidden before onCancel, so it is already down when the listener
				// reacts.
				ToastUtils.hideKeyboard(getActivity(), mEditText);
				if (listener != null){
					listener.onCancel();
				}
			}
		});

		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				remark = EmojiUtil.replaceEmojiImages(s);
			}
		});

		mSaveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});

		mAddBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onAddClicked();
			}
		});

		gridAdapter = new PhotoGridAdapter3(getActivity(), true, 1, new PhotoGridAdapter3.OnPicClickListener() {
			@Override
			public void onPicClick(int position, String url) {
				selectedIndex = position;
			}
		});
		gridView.setAdapter(gridAdapter);
	}

	@Override
	protected void initViews() {

	}

	@Override
	public CruisePicUploadPresenter createPresenter() {
		return newPresenter();
	}

	@Override
	protected void onViewCreated(View view) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_cruise_quick_shot;
	}

	@Override
	protected boolean shouldTrackPage() {
		return false;
	}

	@Override
	protected void handleMessage3(Message msg) {
		super.handleMessage3(msg);
		switch (msg.what) {

			// The message code that onSubmitSuccess sends. Handling it here posts the remark and
			// pictures and then tells the listener.
			case 4097:
				EventBus.getDefault().post(new CruisePicsHolder(remark, gridAdapter.getList()));
				if (listener != null){
					listener.onSaved();
				}

				break;
		}
	}

	/**
	 * 提交
	 */
	private void submit(){
		// With existing data, doSubmit runs only from the dialog's positive button; the negative
		// button just closes the dialog.
		if (hasExistingData){
			final MaterialDialog dialog = new MaterialDialog(getActivity());
			dialog.setCancelable(true).setMessage(getString(R.string.ubmission_overwrite_data_to_do))
					.setPositiveButton(R.string.btn_ok_none_space, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							doSubmit();
						}
					}).setNegativeButton(R.string.cancel, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			}).show();
		}else {
			doSubmit();
		}
	}

	/**
	 * 提交
	 */
	private void doSubmit(){
		// A non-empty list is uploaded first, and check points follow from onUploadFinished.
		// Otherwise check points are sent at once with an empty list, so the joined device-id
		// string is "".
		if (gridAdapter != null && !CollectionUtils.isEmpty(gridAdapter.getList())){
			getPresenter().submitPics(getActivity(), gridAdapter.getList());
		}else {
			getPresenter().submitCheckPoints(getActivity(), this, remark, extraId, shopId, evaluationId, joinDeviceIds(gridAdapter.getList()), gridAdapter.getList());
		}
	}

	public void restoreArguments(Bundle args){
		// Missing keys give null, null, false, 0 and null for evaluationId, tab_message, HAS,
		// extra_id and picList in turn.
		evaluationId = args.getString("evaluationId");
		remark = args.getString("tab_message");
		hasExistingData = args.getBoolean("HAS", false);
		extraId = args.getInt("extra_id", 0);
		List<CruiseShopParentListPic> list = (List<CruiseShopParentListPic>) args.getSerializable("picList");

		if (remark != null){
			// setText fires the text watcher, so remark is reassigned from the emoji-processed
			// text. setSelection then puts the cursor at the end; for example, "abc" gives
			// position 3.
			mEditText.setText(remark);
			mEditText.setSelection(remark.length());
		}

		// The grid is cleared even when picList is empty or absent, so restoring never keeps
		// earlier pictures.
		gridAdapter.clearList();
		if(!CollectionUtils.isEmpty(list)){
			gridAdapter.setList(list);
		}
		gridAdapter.notifyDataSetChanged();
	}

	public void refreshGrid(){
		if(gridAdapter != null){
			gridAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 添加图片
	 * @param url
	 * @param deviceId
	 */
	public void addPicture(String url, String deviceId){
		// At a count of 12 or more, the picture is dropped and a snackbar shows on the outer
		// layout.
		if (gridAdapter.getCount() >= maxPictures){
			com.dallalix.teldatro.util.ToastUtils.showSnackbar(layout, getString(R.string.only_three_snapshots));
			return;
		}

		if(gridAdapter != null){
			// New pictures go in at index 0, so the newest shows first.
			gridAdapter.getList().add(0, new CruiseShopParentListPic(deviceId, url));
			gridAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 添加图片的点击事件
	 */
	public void onAddClicked(){
		// Taps that isFastClick judges too quick within its 800 ms window are ignored.
		if (ToastUtils.isFastClick(800L)){
			return;
		}

		if (gridAdapter.getCount() >= maxPictures){
			com.dallalix.teldatro.util.ToastUtils.showSnackbar(mAddBtn, getString(R.string.only_three_snapshots));
			return;
		}
		if (listener != null){
			listener.onAddRequested();
		}
	}

	public void hideKeyboard(){
		ToastUtils.hideKeyboard(getActivity(), mEditText);
	}


	@Override
	public void onPause() {
		super.onPause();
		// Hiding on pause keeps the keyboard from staying open when the fragment leaves the
		// screen.
		hideKeyboard();
	}

	@Override
	public void onSubmitFailed(String message) {
		com.dallalix.teldatro.util.ToastUtils.showSnackbar(layout, message);
	}

	@Override
	public void onSubmitSuccess() {
		// Sent through the handler so the follow-up runs in handleMessage3 rather than inside the
		// presenter's callback.
		handler.sendEmptyMessage(4097);
	}

	@Override
	public void onUploadFinished(FileListHolder holder) {
		// The uploaded urls are written into the grid's list before the check-point submission
		// below reads that list.
		getPresenter().applyUploadedUrls(holder.getFiles(), gridAdapter.getList());

		// Position 3 continues with check-point submission and the joined device ids; 4 and 6
		// show a failure toast.
		switch (holder.getPosition()){
			case 3:
				getPresenter().submitCheckPoints(getActivity(), this, remark, extraId, shopId, evaluationId, joinDeviceIds(gridAdapter.getList()), gridAdapter.getList());
				break;
			case 4:
			case 6:
				ToastUtils.showToast(getActivity(), getString(R.string.handover_submit_fail));
				break;
		}
	}

	/**
	 * createPresenter delegates here for the presenter instance.
	 */
	public CruisePicUploadPresenter newPresenter(){
		return new CruisePicUploadPresenter();
	}

	/**
	 * Joins device ids with commas and no trailing comma, e.g. ids a, b, c give "a,b,c"; a
	 * picture taken with the phone's camera has no device id and is left out.
	 */
	private String joinDeviceIds(List<CruiseShopParentListPic> picList){
		StringBuilder builder = new StringBuilder();
		if (!CollectionUtils.isEmpty(picList)){
			for (CruiseShopParentListPic pic : picList){
				if (pic.getDeviceId() != null){
					builder.append(builder.length() > 0 ? "," : "").append(pic.getDeviceId());
				}
			}
		}
		return builder.toString();
	}

	/**
	 * onAddRequested fires only below maxPictures and not on a fast click. onSaved follows a
	 * successful submission, and onCancel follows a tap on the cancel icon.
	 */
	public interface OnQuickShotListener{
		void onAddRequested();
		void onSaved();
		void onCancel();
	}
}
