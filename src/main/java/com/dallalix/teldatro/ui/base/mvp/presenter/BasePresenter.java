/*
 * Presenter base that keeps its view only through a weak reference, holds a context, and gives
 * empty defaults for the lifecycle callbacks. attachView stores the view and detachView drops it.
 * getView throws when no view is attached or the view has been collected, so callers check
 * isViewAttached first or catch the exception.
 */
package com.dallalix.teldatro.ui.base.mvp.presenter;

import android.content.Context;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends BaseView> implements Presenter<V> {
	
	private Context						context;
	
	/**
	 * Weak, so the presenter alone does not keep the view reachable.
	 */
	private WeakReference<V>			viewRef;
	
	@Override
	public void attachView(V v) {
		viewRef = new WeakReference<V>(v);
	}
	
	@Override
	public void detachView() {
		if (viewRef != null) {
			viewRef.clear();
			viewRef = null;
		}
	}
	
	@Override
	public V getView() throws Exception {
		// The result is null before attachView, after detachView, and once the view has been
		// collected.
		V v = (viewRef == null) ? null : viewRef.get();
		if (v == null) {
			throw new Exception("v cannot be null!");
		}
		return v;
	}
	
	@Override
	public void attachContext(Context context) {
		this.context = context;
	}
	
	
	public Context getContext() {
		return context;
	}
	
	protected boolean isViewAttached() {
		return null != viewRef && null != viewRef.get();
	}
	
	/**
	 * 生命周期，View创建
	 */
	@Override
	public void onCreate() {
		
	}
	
	/**
	 * 生命周期，对用户不可见
	 */
	@Override
	public void onInvisible() {
		
	}
	
	/**
	 * 生命周期，View销毁
	 */
	@Override
	public void onDestroy() {
		
	}
	
	/**
	 * 生命周期，停止
	 */
	@Override
	public void onStop() {
		
	}
	
	/**
	 * 生命周期，启动
	 */
	@Override
	public void onStart2() {
		
	}
	
	/**
	 * 生命周期，对用户可见
	 */
	@Override
	public void onVisible() {
		
	}

	/**
	 * 生命周期，界面回到前台
	 */
	public void onResume() {

	}
}
