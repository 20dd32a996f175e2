/*
 * Base for fragments with a MultiSwipeRefreshLayout. The subclass supplies the view from
 * onCreateView; onViewCreated binds and injects fields and finds the swipe layout, and
 * onActivityCreated then calls initData before initListeners. onAttach sets up a main-thread
 * handler feeding handleMessage2. Helpers start activities, show two reusable loading dialogs,
 * check the user's privileges and request runtime permissions through the fragment, keeping the
 * callback until the result. onDestroy dismisses dialogs and removes the request task under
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
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.dallalix.teldatro.widgets.MultiSwipeRefreshLayout;
import com.teldatro.framework.inject.ViewInjector;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Concrete subclasses must also supply onClick, since the View.OnClickListener method is not
 * implemented here.
 */
public abstract class BaseSwipeFragment extends Fragment implements
        View.OnClickListener, RequestContext {

	protected Activity hostActivity = null;
	/**
	 * Created in onAttach on the main looper, so handleMessage2 runs on the UI thread; null before
	 * attach.
	 */
	protected Handler handler = null;	
	protected boolean loadEnabled = true;
	protected abstract void initData();
	
	/**
	 * Found in onViewCreated by R.id.swipe_refresh_layout and null when absent; setRefreshing
	 * checks for that, setProgressViewOffset and setCanChildScrollUp do not.
	 */
	public MultiSwipeRefreshLayout swipeRefreshLayout;
	
	private MaterialLoadingDialog loadingDialog = null;
	private MaterialLoadingDialog blockingDialog = null;

	/**
	 * The instance's hash code gives each fragment its own key, which onDestroy removes from the
	 * registry.
	 */
	protected final String httpTaskKey = "HttpTaskKey_" + hashCode();
	protected long lastTimestamp = 0;
	protected boolean flag = false;

	protected abstract void handleMessage2(Message msg);

	public abstract void onHttpResult(NetworkResponse.NetworkError error);

	protected abstract void initListeners();

	protected abstract void onFragmentVisible();

	protected abstract void onFragmentInvisible();

	public abstract void loadData();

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
				handleMessage2(msg);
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base Fragment returns null, so a subclass must override this to show a layout;
		// onViewCreated runs only when a view is returned.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs on every view creation against the new view, binding and injecting before the swipe
		// layout is looked up.
		ButterKnife.bind(this, view);
		ViewInjector.inject(this, view);
		initSwipeRefresh(view);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both hooks run after onViewCreated has bound the views, data first, then listeners.
		initData();
		initListeners();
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
	protected void openActivityWithTransitionExtras(View shareView, Class<?> pClass, String transitionName,
                                                   Bundle pBundle) {
		Intent intent = new Intent(getActivity(), pClass);
		if (null != pBundle) {
			intent.putExtras(pBundle);
		}
		// transitionName links shareView to the view with the same name in the started activity.
		ActivityOptionsCompat options = ActivityOptionsCompat
				.makeSceneTransitionAnimation(getActivity(), shareView,
						transitionName);
		ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(hostActivity);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(hostActivity);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dialogs are dismissed first so none outlives the fragment, then the request task under
		// this key is removed and views unbound.
		dismissLoadingDialogs();
		TaskRegistry.getInstance().removeTask(httpTaskKey);
		ButterKnife.unbind(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Reset the child fragment manager so it is not reused after detaching
		try {
			// Reads a private support-Fragment field by name; if absent, the exception is rethrown
			// as a RuntimeException and detaching crashes.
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
		swipeRefreshLayout = (MultiSwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_refresh_layout);
		if (swipeRefreshLayout != null) {
			// Three color resources cycle in the spinner, and a pull calls onRefresh2.
			swipeRefreshLayout.setColorSchemeResources(
					R.color.refresh_progress_3, R.color.refresh_progress_2,
					R.color.refresh_progress_1);
			swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					onRefresh2();
				}
			});
		}
	}

	/**
	 * Refreshs the swipe layout.
	 * 
	 * @param refresh
	 *            true if begin refresh, otherwise stop refresh.
	 */
	public void setRefreshing(boolean refresh) {
		if (swipeRefreshLayout == null) {
			return;
		}
		// Stopping is posted 500 ms later while starting is immediate, e.g. setRefreshing(false)
		// leaves the spinner up another half second.
		if (!refresh) {
			swipeRefreshLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					swipeRefreshLayout.setRefreshing(false);
				}
			}, 500);
		} else {
			swipeRefreshLayout.setRefreshing(true);
		}
	}
	
	public void setProgressViewOffset(boolean scale, int start, int end){
		// Uses the layout without a null check, so the view must contain swipe_refresh_layout and
		// onViewCreated must have run; setCanChildScrollUp needs the same.
		swipeRefreshLayout.setProgressViewOffset(scale, start, end);
	}

	
	public void setCanChildScrollUp(MultiSwipeRefreshLayout.CanChildScrollUpCallback callback){
        swipeRefreshLayout.setCanChildScrollUpCallback(callback);
    }
	
	/**
	 * Run by the swipe layout's refresh listener; does nothing unless overridden.
	 */
	public void onRefresh2() {

	}

	/**
	 * The shared plain dialog is made cancelable, and cancelling it finishes the host activity;
	 * exceptions are printed, not thrown.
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
	

	public void showLoadingDialogWithCallback(String message, final String taskKey, final RequestParams params,
			final boolean finishOnCancel) {
		try {
			if (blockingDialog == null) {
				blockingDialog = new MaterialLoadingDialog(getActivity());
				// Cancelability is set once at creation; later calls change only the message and
				// cancel listener.
				blockingDialog.setCancelable(true);
			}
			// Replaced on each call, so cancelling aborts the request under the latest taskKey
			// and, if finishOnCancel is true, finishes the host.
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
	 * True when any of the user's privileges has exactly this name; an empty list gives false.
	 * Without a session user it opens LoginActivity, finishes the host and returns false.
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
	
	
	public interface PermissionCallback{
		void onGranted();
		void onDenied();
	}
	
	
	/**
	 * Held until the result arrives and cleared after either callback; a new check overwrites it.
	 */
	private PermissionCallback permissionCallback;
    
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
                if (permissionCallback != null) {
                	permissionCallback.onGranted();
                    permissionCallback = null;
                }
            }
        } else {
            // Before Android 6.0 permissions are granted at install time, so onGranted runs right
            // away.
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
        // If any permission needs explaining, the request is sent only after Allow is tapped in
        // the rationale dialog; otherwise at once.
        if (shouldShowRationale(permissions)) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.prompt))
                    .setMessage(rationale)
                    .setPositiveButton(getString(R.string.allow), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The fragment's own requestPermissions is used, so the result returns
                            // to this fragment's onRequestPermissionsResult.
                            BaseSwipeFragment.this.requestPermissions(permissions, requestCode);
                        }
                    })
                    .show();
        } else {
            requestPermissions(permissions, requestCode);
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
        // Only this fragment's request code is handled; others go to the superclass.
        if (requestCode == this.requestCode) {
            if (allGranted(grantResults)) {
                if (permissionCallback != null) {
                	permissionCallback.onGranted();
                    permissionCallback = null;
                }
            } else {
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
        // An empty array counts as not granted; otherwise one denied entry, e.g. in [GRANTED,
        // DENIED], gives false.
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
