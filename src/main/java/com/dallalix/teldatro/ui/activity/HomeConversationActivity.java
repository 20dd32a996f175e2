/*
 * Hosts the home screen as three fragment pages (conversation, contact, attendance application) in
 * a pager whose paging is switched off and whose pages are chosen by three tab views. ButterKnife
 * fills the tab and pager fields in onCreate. loadData then labels the tabs from the parallel icon
 * and title arrays, builds the fragment list in the same index order and attaches the pager
 * adapter. Tab clicks arrive in onViewClick and jump the pager, and the page listener mirrors the
 * chosen page back into the tabs' selected state. initEvents separately registers an
 * instant-messaging user status listener.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.activity.contactorg.view.MarkerViewM;
import com.dallalix.teldatro.ui.activity.presenter.IdlePresenterM;
import com.dallalix.teldatro.ui.adapter.FragmentListPagerAdapter2;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.ui.fragment.AttendanceApplicationFragment;
import com.dallalix.teldatro.ui.fragment.FragmentContact;
import com.dallalix.teldatro.ui.fragment.FragmentConversation;
import com.teldatro.framework.network.NetworkResponse.NetworkError;
import com.teldatro.framework.widgets.NoneScrollPager;
import com.tencent.TIMManager;
import com.tencent.TIMUserStatusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面入口类
 */
public class HomeConversationActivity extends BaseMvpActivity implements MarkerViewM {

    @Bind(R.id.home_container)
    NoneScrollPager mContainer;
    @Bind(R.id.view_tab_0)
    View viewTab0;
    @Bind(R.id.view_tab_1)
    View viewTab1;
    @Bind(R.id.view_tab_2)
    View viewTab2;

    /**
     * Entry i is the page shown for tab i, so this order must match tabIcons, tabTitles and the
     * page indices used in onViewClick.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Set only by setupTab for position 0, so it stays null until loadData has run.
     */
    private ImageView unreadBadge;// 未读计数View

    private FragmentConversation conversationFragment;

    private FragmentContact contactFragment;

    /**
     * Indexed by tab position in setupTab: entries 0, 1 and 2 must line up with viewTab0..2 and
     * with the fragment order built in loadData.
     */
    private int[] tabTitles = {
            R.string.home_conversation_tab,
            R.string.home_contact_tab,
            R.string.home_setting_tab
    };

    private int[] tabIcons = {
            R.drawable.tab_conversation,
            R.drawable.tab_contact,
            R.drawable.tab_setting
    };

    /**
     * Holds the last page reported by onPageSelected; it starts at 0 to match the pager's first
     * page.
     */
    private int currentTab = 0;

    private AttendanceApplicationFragment attendanceFragment;//考勤申请fragment

    @Override
    public void initViews() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homeconversation;
    }

    @Override
    protected void dispatchMessage(Message msg) {
    }

    @Override
    public void onNetworkResponse(NetworkError error) {

    }

    @Override
    protected void initFields(Bundle savedInstanceState) {
    }

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    public IdlePresenterM newPresenter() {
        return new IdlePresenterM();
    }

    /**
     * Identity comparison against the bound tab views maps each click to a page index, and other
     * views are ignored; the false argument turns off the smooth-scroll animation.
     */
    @Override
    protected void onViewClick(View view) {

        if (view == viewTab0) {
            mContainer.setCurrentItem(0, false);
        } else if (view == viewTab1) {
            mContainer.setCurrentItem(1, false);
        } else if (view == viewTab2) {
            mContainer.setCurrentItem(2, false);
        }

    }

    @Override
    protected void initEvents() {

        // 设置账号被踢、失效监听
        TIMUserStatusListener timUserStatusListener = new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                Logger.d("receive force offline message");
                // TODO 账号在其他地方被登录
            }

            @Override
            public void onUserSigExpired() {
                //TODO IM票据过期
                Logger.d("票据过期，需要重新登录");
            }
        };
        // The listener is set on the shared TIMManager instance; both of its callbacks only write
        // a debug log line, so neither a forced offline nor an expired signature changes the
        // screen.
        TIMManager.getInstance().setUserStatusListener(timUserStatusListener);

    }

    @Override
    protected void loadData() {

        setupTab(viewTab0, 0);
        setupTab(viewTab1, 1);
        setupTab(viewTab2, 2);

        setClickListeners(viewTab0, viewTab1, viewTab2);

        initTabViews(viewTab0, viewTab1, viewTab2);

        conversationFragment = new FragmentConversation();
        fragments.add(conversationFragment);
        contactFragment = new FragmentContact();
        fragments.add(contactFragment);
        attendanceFragment = new AttendanceApplicationFragment();//考勤
        fragments.add(attendanceFragment);

        // Paging is switched off on the container, and pages are changed through setCurrentItem
        // from onViewClick.
        mContainer.setPagingEnabled(false);
        // ViewPager keeps this many pages on each side of the current one, so with three pages all
        // three fragments stay alive while switching tabs.
        mContainer.setOffscreenPageLimit(3);//缓存3个view
        mContainer.setAdapter(new FragmentListPagerAdapter2(getSupportFragmentManager(), fragments));

        mContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one tab ends up selected; for example, position 1 selects viewTab1 and
                // clears viewTab0 and viewTab2.
                currentTab = position;
                viewTab0.setSelected(position == 0);
                viewTab1.setSelected(position == 1);
                viewTab2.setSelected(position == 2);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills mContainer and viewTab0..2 through the generated ViewBinder, and
        // every method that reads those fields relies on this having run.
        ButterKnife.bind(this);
    }

    /**
     * The position picks both the drawable and the string from the parallel arrays, and it decides
     * whether to capture the badge; a position outside 0..2 throws ArrayIndexOutOfBoundsException.
     */
    private void setupTab(View view, int position) {
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        icon.setImageResource(tabIcons[position]);
        TextView text = (TextView) view.findViewById(R.id.title);
        text.setText(tabTitles[position]);
        if (position == 0) {
            unreadBadge = (ImageView) view.findViewById(R.id.tabUnread);
        }
    }

    /**
     * 未读计数View显示、隐藏
     */
    public void setUnreadVisible(boolean visible) {
        // Needs setupTab(viewTab0, 0) to have run first. GONE, rather than INVISIBLE, also frees
        // the badge's layout space.
        unreadBadge.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
