/*
 * Base for pull-to-refresh fragments built on SmartRefreshLayout. onAttach keeps the host activity
 * and a main-thread handler. onCreateView inflates the subclass layout once, binds it, connects
 * the refresh layout to the onRefresh3 and onLoadMore hooks, then calls initData; later view
 * recreations reuse that view. Helpers start activities, show two reusable loading dialogs, check
 * the session user's privileges and run a permission flow whose callback is kept until the result
 * arrives. onDestroy dismisses the dialogs and removes the request task registered under
 * httpTaskKey.
 */
package com.dallalix.teldatro.ui.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.TaskRegistry;
import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Privileges;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.widgets.MaterialLoadingDialog;
import com.teldatro.framework.inject.ViewInjector;
import com.teldatro.framework.utils.CollectionUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.reflect.Field;
import java.util.List;

public abstract class BaseRefreshFragment extends Fragment implements
        RequestContext {
	
	/**
	 * Set in onAttach; getBaseApplication, the analytics calls and hasPrivilege read it, so they
	 * need the fragment attached.
	 */
	protected Activity hostActivity = null;
	/**
	 * Created in onAttach on the main looper, so handleMessage3 runs on the UI thread whatever
	 * thread sends the message; null before attach.
	 */
	protected Handler handler = null;	
	protected boolean loadEnabled = true;
	protected View rootView;
	/**
	 * Found by R.id.smart_refresh_layout in initSwipeRefresh; stays null when the layout lacks it,
	 * and every refresh helper then does nothing.
	 */
	public SmartRefreshLayout refreshLayout;
	
	/**
	 * Both dialogs are built on first use and reused: loadingDialog for plain waits,
	 * blockingDialog for waits tied to a request task that cancelling aborts.
	 */
	private MaterialLoadingDialog loadingDialog = null;
	private MaterialLoadingDialog blockingDialog = null;

	/**
	 * The instance's hash code gives each fragment its own key, e.g. "HttpTaskKey_12345";
	 * onDestroy removes the task under it.
	 */
	protected final String httpTaskKey = "HttpTaskKey_" + hashCode();

	protected abstract void initViews();

	protected abstract void initData();

	protected abstract int getLayoutId();

	protected abstract void handleMessage3(Message msg);

	protected abstract void onFragmentVisible();

	protected abstract void onFragmentInvisible();

	/**
	 * Run by the load-more listener set in initSwipeRefresh; does nothing unless overridden.
	 */
	public void onLoadMore() {

	}

	/**
	 * Run by the refresh listener, including refreshes started through autoRefresh in
	 * refreshOrFinish.
	 */
	public void onRefresh3() {

	}

	@Override
	public String getHttpTaskKey() {
		return httpTaskKey;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.hostActivity = activity;
		this.handler = new Handler(hostActivity.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				handleMessage3(msg);
			}
		};
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Hints that arrive before the fragment is added are ignored, so neither hook fires then.
		if (isAdded()) {
			if (isVisibleToUser) {
				onFragmentVisible();
			} else {
				onFragmentInvisible();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The root view is created once and reused when the view is recreated
		if (rootView != null) {
			// A view can have only one parent, so the reused view must leave the old container
			// before the framework adds it to the new one.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			// A layout id of 0 falls back to the base Fragment view, which is null, so binding and
			// initSwipeRefresh are skipped while initViews and initData still run.
			if (getLayoutId() != 0) {
				rootView = inflater.inflate(getLayoutId(), container, false);
			} else {
				rootView = super.onCreateView(inflater, container,
						savedInstanceState);
			}
			// Binding and the init hooks run only on the first creation. When a root view exists,
			// later view recreations return it without calling initViews or initData again.
			if (rootView != null) {
				// Binding comes before initViews so the hook sees bound fields; initData runs
				// last, after refreshLayout is set up.
				ButterKnife.bind(this, rootView);
				ViewInjector.inject(this, rootView);
			}
			initViews();
			if (rootView != null) {
				initSwipeRefresh(rootView);
			}
			initData();
		}
		return rootView;
	}
	
	protected BaseApplication getBaseApplication() {
		return (BaseApplication) hostActivity.getApplication();
	}

	protected User getCurrentUser() {
		return SessionHelper.getCurrentUser();
	}

	protected void openActivity(Class<?> pClass) {
		startActivity(new Intent(getActivity(), pClass));
	}

	protected void openActivityWithExtras(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent(getActivity(), pClass);
		intent.putExtras(pBundle);
		startActivity(intent);
	}

	protected void openActivityAndFinish(Class<?> pClass) {
		startActivity(new Intent(getActivity(), pClass));
		getActivity().finish();
	}

	protected void openActivityWithExtrasAndFinish(Class<?> pClass,
			Bundle pBundle) {
		Intent intent = new Intent(getActivity(), pClass);
		intent.putExtras(pBundle);
		startActivity(intent);
		getActivity().finish();
	}

	protected void openActivityForResult(Class<?> pClass, int requestCode) {
		startActivityForResult(new Intent(getActivity(), pClass), requestCode);
	}

	protected void openActivityForResultWithExtras(Class<?> pClass,
			int requestCode, Bundle pBundle) {
		Intent intent = new Intent(getActivity(), pClass);
		intent.putExtras(pBundle);
		startActivityForResult(intent, requestCode);
	}

	// Shared-element transition
	protected void openActivityWithTransition(View shareView, Class<?> pClass) {
		// Uses the transition name "title" and no extras; the started activity's shared view must
		// carry the same name for the animation to pair them.
		openActivityWithTransitionExtras(shareView, pClass, "title", null);
	}

	protected void openActivityWithTransitionExtras(View shareView,
			Class<?> pClass, String transitionName, Bundle pBundle) {
		Intent intent = new Intent(getActivity(), pClass);
		if (null != pBundle) {
			intent.putExtras(pBundle);
		}
		ActivityOptionsCompat options = ActivityOptionsCompat
				.makeSceneTransitionAnimation(getActivity(), shareView,
						transitionName);
		ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resume and pause of the host activity are reported to the analytics agent in pairs.
		com.umeng.analytics.MobclickAgent.onResume(hostActivity);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(hostActivity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dialogs are dismissed first so none stays on screen after the fragment is gone; then the
		// request task under this key is removed and views unbound.
		dismissLoadingDialogs();
		TaskRegistry.getInstance().removeTask(httpTaskKey);
		ButterKnife.unbind(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Reset the child fragment manager so it is not reused after detaching
		try {
			// Reads a private support-Fragment field by name; if it is absent, the
			// NoSuchFieldException is rethrown as a RuntimeException and detaching crashes.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private void initSwipeRefresh(View rootView) {
		// Sets a 200 ms rebound and a 0.35 drag rate, and forwards pull-to-refresh to onRefresh3
		// and load-more to onLoadMore.
		refreshLayout = (SmartRefreshLayout) rootView
				.findViewById(R.id.smart_refresh_layout);
		if (refreshLayout != null) {
			refreshLayout.setReboundDuration(200);
			refreshLayout.setDragRate(0.35f);
			refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
				@Override
				public void onRefresh(RefreshLayout refreshLayout) {
					onRefresh3();
				}
			});

			refreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
				@Override
				public void onLoadmore(RefreshLayout refreshLayout) {
					onLoadMore();
				}
			});
		}
	}

	public void finishRefreshing(){
		if(refreshLayout!=null){
			refreshLayout.finishLoadmore();
			refreshLayout.finishRefresh();
		}
	}
	
	
	/**
	 * True makes autoRefresh start a refresh after delay ms, which reaches onRefresh3 through the
	 * listener; false ends both states after delay ms, e.g. 300 stops the spinners 300 ms later.
	 */
	public void refreshOrFinish(boolean isRefresh,int delay){
		if(refreshLayout == null){
			return;
		}
		if(isRefresh){
			refreshLayout.autoRefresh(delay);
		}else{
			refreshLayout.finishLoadmore(delay);
			refreshLayout.finishRefresh(delay);
		}
	}
	
	/**
	 * Fixed delays: a refresh starts at once, while finishing waits 200 ms.
	 */
	public void refreshOrFinishDefault(boolean isRefresh){
		if(refreshLayout == null){
			return;
		}
		if(isRefresh){
			refreshLayout.autoRefresh(0);
		}else{
			refreshLayout.finishLoadmore(200);
			refreshLayout.finishRefresh(200);
		}
	}

	/**
	 * Enables or disables pull-to-refresh and load-more.
	 * 
	 * @param refresh
	 *            true to enable refreshing.
	 * @param load
	 *            true to enable loading more.
	 */
	public void setRefreshAndLoadEnabled(boolean refresh,boolean load) {
		if (refreshLayout != null) {
			refreshLayout.setEnableRefresh(refresh);
			refreshLayout.setEnableLoadmore(load);
		}
	}

	/**
	 * The shared plain dialog is made cancelable, and cancelling it finishes the host activity;
	 * any exception, e.g. from a null getActivity(), is printed, not thrown.
	 */
	public void showLoadingDialogFinishOnCancel(String message) {
		try {
			if (loadingDialog == null) {
				loadingDialog = new MaterialLoadingDialog(getActivity());
			}
			loadingDialog.setMessage(message).setCancelable(true)
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							getActivity().finish();
						}
					});
			loadingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the loading dialog.
	 * 
	 * @param message
	 *            The the notice message of dialog.
	 */
	public void showLoadingDialog(String message, boolean cancelable) {
		try {
			if (loadingDialog == null) {
				loadingDialog = new MaterialLoadingDialog(getActivity());
			}
			loadingDialog.setMessage(message).setCancelable(cancelable).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls showLoadingDialogWithCallback with the same arguments.
	 */
	public void showLoadingDialog(String message, String taskKey, RequestParams params, boolean finishOnCancel) {
		showLoadingDialogWithCallback(message, taskKey, params, finishOnCancel);
	}

	public void showLoadingDialogWithCallback(String message, final String taskKey, final RequestParams params,
			final boolean finishOnCancel) {
		try {
			// Cancelability is set once when the dialog is built; later calls change only the
			// message and cancel listener.
			if (blockingDialog == null) {
				blockingDialog = new MaterialLoadingDialog(getActivity());
				blockingDialog.setCancelable(true);
			}
			// The listener is replaced on every call, so cancelling aborts the request under the
			// latest taskKey and, if finishOnCancel is true, finishes the host activity.
			blockingDialog.setMessage(message).setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					HttpRequestHelper.cancel(taskKey);
					if (finishOnCancel) {
						getActivity().finish();
					}
				}
			});
			blockingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the loading dialog.
	 */
	public void dismissLoadingDialogs() {
		if (loadingDialog!=null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (blockingDialog!=null && blockingDialog.isShowing()) {
			blockingDialog.dismiss();
		}
	}
	
	/**
	 * True when any of the session user's privileges has exactly this name, e.g. ["A", "B"] with
	 * "B" gives true; an empty list gives false. Without a session user it opens LoginActivity,
	 * finishes the host and returns false.
	 */
	protected boolean hasPrivilege(String privilegeName){
		boolean reusult = false;
		User user  = getCurrentUser();
		if(user!=null){
			List<Privileges> privileges = user.getPrivileges();
			if (!CollectionUtils.isEmpty(privileges)) {
				for(Privileges privilege:privileges){
					if(privilegeName.equals(privilege.getPrivilegeName())){
						reusult = true;
						break;
					}
				}
			}
		} else {
			openActivity(LoginActivity.class);
			hostActivity.finish();
		}
		return reusult;	
	}
	
	
	/**
	 * Receives the outcome of checkAndRequestPermissions; the stored callback is cleared after
	 * either method runs.
	 */
	public interface PermissionCallback{
		void onGranted();
		void onDenied();
	}
	
	
	/**
	 * Held from the request until the result; a new check overwrites a callback still pending.
	 */
	private PermissionCallback permissionCallback;
    
    /**
     * Sent with the request and matched in onRequestPermissionsResult.
     */
    private int requestCode = 0x0058;

    /**
     * 检测和请求权限。
     * @param rationale     首次拒绝权限后弹出的说明
     * @param callback      回调接口
     * @param permissions   需要请求的权限
     */
    public void checkAndRequestPermissions(@NonNull String rationale,PermissionCallback callback, @NonNull String... permissions) {
        // With no permissions it returns at once, and the callback is neither stored nor called.
        if (permissions.length == 0) return;
        permissionCallback = callback;
        /*大于6.0才申请权限*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /*判断是否获取权限*/
            if (!hasAllPermissions(permissions)) {
                /*是否需要解释*/
                showRationaleAndRequest(rationale, requestCode, permissions);
            } else {
                // Everything is already granted, so the callback runs synchronously with no system
                // prompt.
                if (permissionCallback != null) {
                	permissionCallback.onGranted();
                    permissionCallback = null;
                }
            }
        } else {
            // Before Android 6.0 permissions are granted at install time, so the callback is told
            // they are granted right away.
            if (permissionCallback != null) {
            	permissionCallback.onGranted();
                permissionCallback = null;
            }
        }
    }

    private boolean hasAllPermissions(String[] permissions) {
        for (String permission : permissions) {
            int granted = ActivityCompat.checkSelfPermission(getActivity(), permission);
            if (granted != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void showRationaleAndRequest(String rationale, final int requestCode, final String[] permissions) {
        // When any permission needs an explanation, the rationale dialog comes first and the
        // request goes out only if Allow is tapped; otherwise it is sent directly.
        if (shouldShowRationale(permissions)) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.prompt))
                    .setMessage(rationale)
                    .setPositiveButton(getString(R.string.allow), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(  getActivity(), permissions, requestCode);
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
        }
    }

    private boolean shouldShowRationale(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only results with this fragment's request code are handled here; others go to the
        // superclass.
        if (requestCode == this.requestCode) {
            if (allGranted(grantResults)) {
                if (permissionCallback != null) {
                	permissionCallback.onGranted();
                    permissionCallback = null;
                }
            } else {
            	// Any denial shows a toast before onDenied runs.
            	ToastUtils2.showToast(getActivity(), getString(R.string.no_permission_operations));
                if (permissionCallback != null) {
                	permissionCallback.onDenied();
                    permissionCallback = null;
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public boolean allGranted(int[] grantResults) {
        // An empty array, as delivered when a request is interrupted, counts as not granted;
        // otherwise every entry must be granted, e.g. [GRANTED, DENIED] gives false.
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
