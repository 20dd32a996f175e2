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
 * Helper that inflates a layout, binds it with ButterKnife, and routes clicks through a fast-click
 * filter. It is not itself a View.
 */
public abstract class BaseCustomView implements View.OnClickListener {


    public Context mContext;

    public Activity mActivity;

    private LayoutInflater inflater;

    private View rootView;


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


    public BaseCustomView(Activity context) {
        mActivity = context;
        // With the Activity constructor the inflater uses the application context, so the inflated
        // views do not carry the activity's theme.
        mContext = mActivity.getApplicationContext();
        inflater = LayoutInflater.from(mContext);
        rootView = inflater.inflate(provideLayoutResourceID(), null);
        // The layout id and bind target are called from the constructor, so subclass fields are
        // not yet initialised when these abstract methods run.
        ButterKnife.bind(getThisChildObject(), getRoot() );
    }

    public BaseCustomView(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        rootView = inflater.inflate(provideLayoutResourceID(), null);
        ButterKnife.bind(getThisChildObject(), getRoot());

    }




    public BaseCustomView(Context context, ViewGroup container) {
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
        // Views tagged through setSupportFastClick always get their click handled; any other click
        // is dropped when it comes within 600 ms of the previous one.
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

        // Each element must be non-null; only a null array is tolerated.
        if(views == null) {
            return;
        }
        for(View v : views) {
            v.setTag(R.id.is_support_fast_click,true);
        }
    }


}
