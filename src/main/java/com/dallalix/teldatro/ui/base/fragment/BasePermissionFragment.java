/*
 * Base fragment that turns lifecycle and user-visible-hint changes into one onVisibleToUserChanged
 * callback through a VisibilityController, and loads or releases data on that callback. It also
 * offers a one-shot runtime permission check. The check either grants at once or requests the
 * permissions, showing a rationale dialog first when the platform asks for one. The result then
 * comes back through onRequestPermissionsResult to the stored callback, which is cleared after it
 * fires.
 */
package com.dallalix.teldatro.ui.base.fragment;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.ToastUtils2;

/**
 * 抽象类 - Fragment基类
 */
public abstract class BasePermissionFragment extends Fragment implements VisibilityController.VisibilityListener {

	
	private String logTag = null;
	
	// 委托可见性帮助控制器
	private VisibilityController visibilityController;


	/**
	 * 构造函数，初始化日志和可见性控制器
	 */
	public BasePermissionFragment() {
		// Runtime class name, so log lines name the concrete subclass.
		logTag = getClass().getSimpleName();
		// Built in the constructor so it exists before any lifecycle or setUserVisibleHint call is
		// routed to it.
		visibilityController = new VisibilityController(this, this);
	}

	/**
	 * Becomes false once loadVisibleData returns false; after that no load or release happens on
	 * later visibility changes.
	 */
	protected boolean needsVisibleLoad = true;// 是否需要加载数据的标志位

	/**
	 * Tracks whether a load happened since the last release, so releaseVisibleData is only called
	 * after a load.
	 */
	private boolean visibleDataLoaded = false;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		visibilityController.onActivityCreated();// Activity创建时的可见性控制处理
	}

	@Override
	public void onResume() {
		super.onResume();
		visibilityController.onResume();// Fragment恢复时的可见性控制处理
	}

	@Override
	public void onPause() {
		super.onPause();
		visibilityController.onPause();// Fragment暂停时的可见性控制处理
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		visibilityController.setUserVisibleHint(isVisibleToUser);// 根据可见性变化处理
	}
	/**
	 * 实现接口方法，设置待定可见性状态
	 * @param pendingVisible 待定可见性状态
	 */
	@Override
	public void setPendingVisible(boolean pendingVisible) {
		visibilityController.setPendingVisible(pendingVisible);
	}

	/**
	 * 实现接口方法，检查是否处于待定可见状态
	 * @return 是否处于待定可见状态
	 */
	@Override
	public boolean isPendingVisible () {
		return visibilityController.isPendingVisible();
	}

	/**
	 * 实现接口方法，检查是否已恢复且对用户可见
	 */
	@Override
	public boolean isResumedAndVisible() {
		return visibilityController.isResumedAndVisible();
	}

	/**
	 * 实现接口方法，设置超类用户可见提示
	 * @param visible 可见性状态
	 */
	@Override
	public void setVisibleHintSuper(boolean visible) {
		// Goes straight to Fragment's setUserVisibleHint and skips the controller, so the
		// controller can hide a nested fragment without firing callbacks or recursing.
		super.setUserVisibleHint(visible);
	}

	/**
	 * 可见性变化时回调
	 * @param isVisibleToUser 是否对用户可见
	 * @param invokeInResumeOrPause 是否在Resume/Pause时调用
	 */
	@Override
	public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
		Logger.d((Object) (logTag + "##onVisibleToUserChanged: " +
						"isVisibleToUser -- " + isVisibleToUser + " " +
						"invokeInResumeOrPause -- " + invokeInResumeOrPause
		));
		//可见且仍需加载时执行
		if (isVisibleToUser && needsVisibleLoad) {
			// The return value decides whether later visible events load again. releaseVisibleData
			// runs when the fragment becomes invisible, if the data will be loaded again.
			needsVisibleLoad = loadVisibleData();
			// Set even when loadVisibleData returns false, but release then never runs because
			// needsVisibleLoad is false.
			visibleDataLoaded = true;
		} else if (!isVisibleToUser && needsVisibleLoad && visibleDataLoaded) {
			releaseVisibleData();
			visibleDataLoaded = false;
		}
	}

	protected abstract boolean loadVisibleData();

	protected abstract void releaseVisibleData();

    private PermissionCallback permissionCallback;
    /**
     * The same code serves every request, so only one request can be matched to a callback at a
     * time.
     */
    private int permissionRequestCode = 88;

	/**
	 * 权限检查结果回调接口
	 */
	public interface PermissionCallback {
		void onGranted(); // 权限授予时的回调

		void onDenied(); // 权限被拒绝时的回调
	}

	/**
	 * 检查并请求权限
	 * @param rationale 权限请求的理由说明
	 * @param callback 权限请求结果的回调
	 * @param permissions 需要请求的权限列表
	 */
	public void checkAndRequestPermissions(@NonNull String rationale, PermissionCallback callback, @NonNull String... permissions) {
		// An empty permission list returns at once, and the callback is never called.
		if (permissions.length == 0) {
			return;
		}
		// Replaces any callback still waiting from an earlier request.
		this.permissionCallback = callback;
		// Runtime permissions exist only from API 23 (M); below it, or when everything is already
		// granted, onGranted runs at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !allPermissionsGranted(permissions)) {
			showRationaleAndRequest(rationale, permissionRequestCode, permissions);
		} else {
			if (permissionCallback != null) {
				permissionCallback.onGranted();
				permissionCallback = null;
			}
		}
	}

	/**
	 * 检查所有权限是否被授予
	 * @param permissions 需要检查的权限列表
	 * @return 是否所有权限都已授予
	 */
    private boolean allPermissionsGranted(String[] permissions){
		for (String permission : permissions) {
			// Needs the fragment to be attached, since getActivity supplies the context.
			if (ActivityCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 显示权限请求的理由或直接请求权限
	 * @param message 权限请求的理由说明
	 * @param requestCode 请求码
	 * @param permissions 需要请求的权限列表
	 */
	private void showRationaleAndRequest(String message, final int requestCode, final String[] permissions) {
		// Shows the explanation dialog when any one permission needs a rationale; the request is
		// sent only when its positive button is pressed.
		if (shouldShowAnyRationale(permissions)) {
			new AlertDialog.Builder(getActivity())
					.setTitle(getString(R.string.prompt))
					.setMessage(message)
					.setPositiveButton(getString(R.string.allow), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							requestPermissions(permissions, requestCode);
						}
					})
					.show();
		} else {
			requestPermissions(permissions, requestCode);
		}
	}

	/**
	 * 检查是否应显示任何权限的理由说明
	 * @param permissions 需要检查的权限数组
	 * @return 是否应显示理由说明
	 */
	private boolean shouldShowAnyRationale(String[] permissions) {
		boolean shouldShow = false;
		for (String s : permissions) {
			if (shouldShowRequestPermissionRationale(s)) {
				shouldShow = true;
				break;
			}
		}
		return shouldShow;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Results with other request codes are left to super and do not touch the stored callback.
		if (requestCode == permissionRequestCode) {
			if (verifyGrantResults(grantResults)) {
				if (permissionCallback != null) {
					permissionCallback.onGranted();
					permissionCallback = null;
				}
			} else {
				// Any denial shows a toast before onDenied runs.
				ToastUtils2.showActivityToast(getActivity(), getString(R.string.no_permission_operations));
				if(permissionCallback != null) {
					permissionCallback.onDenied();
					permissionCallback = null;
				}
			}
		}
	}

	/**
	 * 验证授予结果是否全部通过
	 * @param grantResults 授予结果数组
	 * @return 是否所有授予结果均为授予状态
	 */
	public boolean verifyGrantResults(int[] grantResults) {
		// An empty result array, which Android returns when the request is cancelled, counts as
		// denied.
		if (grantResults.length < 1) {
			return false;
		}
		for (int i : grantResults) {
			if (i != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

}
