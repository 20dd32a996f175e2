package com.dallalix.teldatro.ui.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.teldatro.framework.utils.ToastUtils;

/**
 * Same inflate, bind and click filtering as BaseCustomView, plus a data item of type T that is
 * assigned and then rendered through setData.
 */
public abstract class BaseCustomViewWithSetData<T> implements View.OnClickListener {


    public Context mContext;

    public Activity mActivity;

    private LayoutInflater inflater;

    private View rootView;

    public T itemBean;

/*************************
 * user should invoke  findViewById by this
 *********************/

    public View getRoot() {
        return rootView;
    }

    /*************************
     * user input Layout ResoureID

     *********************/
    protected abstract int provideLayoutResourceID();


    /*************************
     * user input this -- invoke ButterKnife.bind(Object , View )

     *********************/
    protected abstract Object getThisChildObject();

    /*************************
     * user should initialize view or data  funciton,   because of  ButterKnife.bind(Object , View )
     * none view aviable until

     *********************/
    protected abstract void initialize();







    public BaseCustomViewWithSetData(Activity context) {
        mActivity = context;
        // The inflater uses the application context, so the activity theme does not reach the
        // inflated views.
        mContext = mActivity.getApplicationContext();
        inflater = LayoutInflater.from(mContext);
        rootView = inflater.inflate(provideLayoutResourceID(), null);
        // The layout id and bind target come from the subclass during construction, before the
        // subclass's own field initialisers have run.
        ButterKnife.bind(getThisChildObject(), getRoot() );
    }

    public BaseCustomViewWithSetData(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        rootView = inflater.inflate(provideLayoutResourceID(), null);
        ButterKnife.bind(getThisChildObject(), getRoot());

    }




    public BaseCustomViewWithSetData(Context context, ViewGroup container) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        rootView = inflater.inflate(provideLayoutResourceID(), container, false);
        ButterKnife.bind(getThisChildObject(), getRoot());
    }

    /******************************
     *  onDestory  then user all data should be set null
   *****************************/
    public abstract void onDestory();

    /**********************
     *
     * onclick back to here, and then we should build  dealClickAction(v) again after need judge  fastclick;
     *
     * by default, if view has set   tag R.id.is_support_fast_click then  can not judge
     * @param view
     **************************/
    @Override
    public void onClick(View view) {
        // A view marked as fast-click capable bypasses the filter; any other view's click is
        // ignored within 600 ms of the previous one.
        if(ToastUtils.isSupportFastClick(view) || (!ToastUtils.isFastClick(600))) {
            dealClickAction(view);
        }
    }


    /**********************
     *
     * onclick back to here, and then we should build  dealClickAction(v) again after need judge  fastclick;
     *
     * by default, if view has set   tag R.id.is_support_fast_click then  can not judge
     * @param view
     **************************/
    protected abstract void dealClickAction(View view);


    /**********************
     *
     * example:
     *        setSomeOnClickListeners(person_header_iv, back_iv, naming_tv, delete_friend_btn);
     * @param views
     **************************/
    public void setSomeOnClickListeners(View... views) {
        ToastUtils.setOnClickListeners(this,views);
    }



    /**********************
     *
     *  by default only  tag R.id.is_support_fast_click then  can not judge
     * @param views
     **************************/
    public void setSupportFastClick(View... views) {

        // A null array is ignored, but a null element inside it throws.
        if(views == null) {
            return;
        }
        for(View v : views) {
            v.setTag(R.id.is_support_fast_click,true);
        }
    }


    /**
     * initialize() runs on every call, so it must tolerate running repeatedly and must also
     * tolerate a null data value.
     */
    public void setData(T data) {
        this.itemBean = data;
        initialize();
    }


}
