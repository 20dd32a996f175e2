/*
 * Shows a two-tab panel for one member: tab titles over a pager whose pages are a consumption
 * fragment and an in-store info fragment. initialize gives both fragments the same arguments (the
 * member and a department id), ties the ScrollIndicatorView to the AutofitHeightViewPager through
 * IndicatorViewPager and TextViewPagerAdapter, and forwards page changes to the pager. The view
 * registers on the default EventBus at construction. Until onDestory unregisters it, it resizes
 * pager pages from IntPair events delivered on the main thread.
 */
package com.dallalix.teldatro.membership.widgets.customerdetails;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.event.IntPair;
import com.dallalix.teldatro.membership.fragment.MemberShipCustomerDetailsConsumptionFragment;
import com.dallalix.teldatro.membership.fragment.MemberShipCustomerEnterShopInfoFragment;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.membership.widgets.AutofitHeightViewPager;
import com.dallalix.teldatro.ui.adapter.TextViewPagerAdapter;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberShipCustomerMemberView extends BaseCustomView {

    @Bind(R.id.view_member_ship_customer_details_member_select_tab_siv)
    ScrollIndicatorView mSelectTabSiv;
    @Bind(R.id.view_member_ship_customer_details_member_select_tab_vp)
    AutofitHeightViewPager mSelectTabVp;

    private TextViewPagerAdapter pagerAdapter;
    private IndicatorViewPager tabIndicatorPager;

    private FragmentManager fragmentManager;

    String[] tabTitles;

    private List<Fragment> fragments = new ArrayList<Fragment>();

    private VipBo vipBo;
    
    /**
     * Stays -1 until the constructor sets it; whatever value is passed goes unchanged to both
     * fragments.
     */
    private int deptId = -1;

    public MemberShipCustomerMemberView(Activity activity, FragmentManager fragmentManager,VipBo vipBo, int deptId) {
        super(activity);
        this.vipBo = vipBo;
        this.fragmentManager = fragmentManager;
        this.deptId = deptId;
        // The fields are assigned before initialize because it puts vipBo and deptId into the
        // fragments' arguments.
        initialize();
        // Registering after initialize means an IntPair event can only arrive once the pager
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void dealClickAction(View v) {

    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_member_ship_customer_member;
    }

    @Override
    protected void initialize() {
        // Titles are matched to pages by index, so this order must follow the fragments list
        // below.
        tabTitles = new String[]{
                "消费信息",
                "到店信息"
        };

        Bundle data = new Bundle();
        data.putSerializable("MEMBER_SHIP_VIPBO_DATA",vipBo);
        data.putInt("MEMBER_SHIP_VIPBO_DEPT_ID",deptId);

        Fragment consumptionFm = new MemberShipCustomerDetailsConsumptionFragment();
        Fragment enterShopInfoFm = new MemberShipCustomerEnterShopInfoFragment();
        // Both fragments get one shared Bundle, so each receives the same MEMBER_SHIP_VIPBO_DATA
        // and MEMBER_SHIP_VIPBO_DEPT_ID values.
        consumptionFm.setArguments(data);
        enterShopInfoFm.setArguments(data);
        fragments.add(consumptionFm);
        fragments.add(enterShopInfoFm);

        mSelectTabSiv.setOnTransitionListener(new OnTransitionTextListener().setColor(mActivity.getResources().getColor(R.color.circle_button_pressed), mActivity.getResources().getColor(R.color.colorTextG4))); //选中颜色,未选中颜色
        // A limit of 2 covers both pages, so the pager keeps both fragments alive instead of
        // recreating one when the user swipes away from it.
        mSelectTabVp.setOffscreenPageLimit(2);
        mSelectTabSiv.setScrollBar(new ColorBar(mActivity, mActivity.getResources().getColor(R.color.circle_button_pressed), 2));
        tabIndicatorPager = new IndicatorViewPager(mSelectTabSiv, mSelectTabVp);
        pagerAdapter = new TextViewPagerAdapter(mActivity, fragmentManager, fragments, tabTitles);
        tabIndicatorPager.setAdapter(pagerAdapter);

        mSelectTabVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tells the pager which page is now current through its own setCurrentPosition.
                mSelectTabVp.setCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }

    @Override
    public void onDestory() {
        // The check means that a second onDestory call skips unregister.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(IntPair event){
        // Passes the event's first and second ints straight to setPageHeight.
        mSelectTabVp.setPageHeight(event.getFirst(), event.getSecond());
    }
}
