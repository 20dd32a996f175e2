/*
 * Contract for presenters: attach and detach a view of type V, fetch that view (the fetch may
 * throw), take a context, initialize, and receive the lifecycle callbacks from onCreate through
 * onVisible.
 */
package com.dallalix.teldatro.ui.base.mvp.presenter;

import android.content.Context;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

public interface Presenter<V extends BaseView> {
	
	/**
	 * 依附View层
	 */
	void attachView(V view);
	
	/**
	 * 生命周期，分离View层
	 */
	void detachView();
	
	/**
	 * 生命周期，获取View
	 * 
	 * @return View
	 */
	V getView() throws Exception;
	
	/**
	 * 依附Context
	 */
	void attachContext(Context context);
	
	/**
	 * 用于初始化
	 */
	void initialize();
	
	/**
	 * 生命周期，View创建
	 */
	void onCreate();
	
	/**
	 * 生命周期，对用户不可见
	 */
	void onInvisible();
	
	/**
	 * 生命周期，View销毁
	 */
	void onDestroy();
	
	/**
	 * 生命周期，停止
	 */
	void onStop();
	
	/**
	 * 生命周期，启动
	 */
	void onStart2();
	
	/**
	 * 生命周期，对用户可见
	 */
	void onVisible();
	
}
