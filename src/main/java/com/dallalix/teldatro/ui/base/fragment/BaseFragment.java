/*
 * Base fragment that inflates its layout once in onCreate and hands the same view back from every
 * onCreateView, binding it with ButterKnife. It runs onLazyLoad and loadData either at once or 300
 * ms later, depending on the ARG_IS_SELECT argument. On restore it re-applies the saved hidden
 * state with a fragment transaction. Clicks pass through a fast-click filter before reaching the
 * subclass's onViewClick. Messages posted to the weak handler reach onHandleMessage only while the
 * fragment is still reachable.
 */
package com.dallalix.teldatro.ui.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.toolbar.ToolbarHelper;
import com.teldatro.framework.utils.FastClickUtils;
import com.teldatro.framework.utils.KeyboardUtils;

import java.lang.ref.WeakReference;

/**
 * 自定义UI Fragment基类，封装公共方法
 */
public abstract class BaseFragment extends BasePermissionFragment implements View.OnClickListener, ToolbarHelper.ToolbarCallback {


    private LayoutInflater layoutInflater;
    // 是否隐藏状态保存的Bundle键
    public static final String ARG_STATE_SAVE_STATUS = "stateSaveStatus";
    // 是否选择状态保存的Bundle键
    public static final String ARG_IS_SELECT = "isSelect";

    /**
     * Set in onAttach and read in onCreate to get the layout inflater; the lifecycle calls
     * onAttach before onCreate, so it is non-null by then.
     */
    protected Activity activity;
    protected View contentView;
    /**
     * Created at the start of onCreate; onDestroy reads it to cancel the deferred load.
     */
    protected WeakHandler handler = null;

    /**
     * Taken from the ARG_IS_SELECT argument, defaulting to true when there are no arguments; true
     * loads data inside onCreate, false defers it by 300 ms.
     */
    public boolean isSelected = true;
    /**
     * Set to true in onCreate; nothing in this class reads it.
     */
    public boolean isCreated = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * 点击事件处理，过滤快速点击后交给onViewClick
     */
    @Override
    public void onClick(View v) {
        // A click is dropped only when the view does not support fast clicks and
        // FastClickUtils.isFastClick(600) reports one; otherwise it reaches onViewClick.
        if (!FastClickUtils.isFastClickSupported(v) && FastClickUtils.isFastClick(600)) {
            return;
        }
        onViewClick(v);
    }

    /**
     * Read only when onCreate gets a saved Bundle, and then it is first overwritten from that
     * Bundle, so its true default never decides anything.
     */
    private boolean savedHidden = true;

    private ToolbarHelper toolbarHelper;


    public ToolbarHelper getToolbarHelper() {
        return toolbarHelper;
    }

    /**
     * 创建ToolbarHelper，根布局存在时从根布局中查找toolbar
     */
    @Override
    public void onToolbarReady(Toolbar toolbar) {
        // A helper is first built from the passed toolbar. If the root view already exists, it is
        // replaced by one built from the root's R.id.toolbar, and that one must have a title view
        // or an IllegalStateException is thrown. ToolbarHelper itself throws if either toolbar is
        // null.
        toolbarHelper = new ToolbarHelper(toolbar);
        if (getView() != null) {
            toolbarHelper = new ToolbarHelper((Toolbar) getView().findViewById(R.id.toolbar));
            if (toolbarHelper.getTitleView() == null) {
                throw new IllegalStateException("Layout file is required to include a TextView with id: toolbar_title");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate and before the lazy-load branch, because that branch may
        // post deferredLoad to it.
        handler = new WeakHandler(this);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // 根据系统自动保存的Bundle状态判断该Fragment是否被隐藏
            savedHidden = savedInstanceState.getBoolean(ARG_STATE_SAVE_STATUS);
        }
        isCreated = true;
        if (getArguments() != null) {
            isSelected = getArguments().getBoolean(ARG_IS_SELECT, true);
        }
        layoutInflater = activity.getLayoutInflater();
        // Inflated with a null parent so the same view can be attached under whatever container
        // onCreateView later gets.
        contentView = layoutInflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, contentView);
        // Example: ARG_IS_SELECT false means onLazyLoad and loadData run from deferredLoad about
        // 300 ms later rather than inside onCreate.
        if (isSelected) {
            onLazyLoad();
            loadData();
        } else {
            handler.postDelayed(deferredLoad, 300);
        }
        // Runs last, after the view is inflated and loading is started or scheduled; it does
        // nothing on a fresh start.
        applyHiddenState(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The retained contentView may still sit inside a previous container when the view is
        // recreated, and it must be detached before it is returned.
        if (contentView != null && contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // Rebinds because onDestroyView unbinds the same view.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存该Fragment是否被隐藏
        outState.putBoolean(ARG_STATE_SAVE_STATUS, isHidden());
    }

    @Override
    public void onDestroy() {
        // Cancels a still-pending deferred load so loadData does not run after the fragment is
        // destroyed.
        handler.removeCallbacks(deferredLoad);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    protected void onLazyLoad() { }

    protected abstract void loadData();

    private Runnable deferredLoad = new Runnable() {

        @Override
        public void run() {
            onLazyLoad();
            loadData();
        }
    };

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        // Hides the soft keyboard when the fragment goes out of view, before the base class
        // handles the change.
        if(!isVisibleToUser && getView() != null){
            KeyboardUtils.hideKeyboard(getActivity() , getView());
        }
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
    }

    /**
     * 重新同步已保存的hide, show状态
     */
    private void applyHiddenState(Bundle savedInstanceState) {
        // Only a restored fragment gets a transaction, which forces hide or show to match the
        // value saved in onSaveInstanceState.
        if (savedInstanceState != null) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // 如果该Fragment已保存为隐藏状态，则将该fragment隐藏
            if (isSavedHidden()) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    /**
     * 获取保存的隐藏状态
     * @return 是否已保存为隐藏
     */
    boolean isSavedHidden(){
        return savedHidden;
    }

    /**
     * 点击事件
     * @param view
     */
    protected abstract void onViewClick(View view);

    /**
     * 处理Handler更新UI
     * @param msg
     */
    protected void onHandleMessage(Message msg) { }


    /**
     * Holds the fragment weakly, so queued messages do not keep it alive; once it has been
     * collected, messages are dropped after the base handling.
     */
    public static class WeakHandler extends Handler {

        WeakReference<BaseFragment> activityRef;

        public WeakHandler(BaseFragment activity) {
            activityRef = new WeakReference<BaseFragment>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (activityRef != null) {
                BaseFragment fragment = activityRef.get();
                if (fragment != null)
                    fragment.onHandleMessage(msg);
            }
        }
    }

    /**
     * 设置快速单击事件
     * @param views
     */
    public void setFastClickViews(View... views){
        FastClickUtils.setOnClickListeners(this , views);
    }

    /**
     * 支持快速单击
     * @param views
     */
    public void markSupportFastClick(View... views){
        // A null varargs array is ignored; a null element inside it would throw.
        if(views == null){
            return ;
        }
        for (View view : views){
            // Marks each view with the R.id.is_support_fast_click tag set to true.
            view.setTag(R.id.is_support_fast_click, true);
        }
    }

    /**
     * 获取布局文件ID
     * @return 子类返回布局文件ID
     */
    protected abstract int getLayoutId();
}
