/*
 * Connects FragmentMine's view fields to the inflated layout and later clears them. bind looks up
 * each required view by resource id through the Finder, casts it to the field's declared type and
 * stores it on the target. For the logout and go-to-login buttons it also attaches a debouncing
 * click listener that forwards to target.onViewClicked. unbind sets back to null every field that
 * bind assigned, so the target keeps no view references between a bind and the next one.
 */
package com.dallalix.teldatro.ui.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StupidHeaderLayout;
import com.teldatro.framework.p2r.PullToRefreshScrollView;
import com.teldatro.framework.settingview.SettingView;

@SuppressWarnings({ "unchecked", "static-access" })
public class FragmentMine$$ViewBinder<T extends FragmentMine> implements ButterKnife.ViewBinder<T> {

	// Each lookup goes through findRequiredView, which fails when the id is missing from source.
	// The description string names the field, so a failed lookup points at the field that could
	// not be bound. castView then checks the view against the field's type using the same id and
	// description.
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		
		target.llMineTop = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_mine_top, "field 'llMineTop'"), R.id.ll_mine_top, "field 'llMineTop'");
		
		target.mHeaderLayout = (StupidHeaderLayout) finder.castView(finder.findRequiredView(source, R.id.shop_header_layout, "field 'mHeaderLayout'"), R.id.shop_header_layout, "field 'mHeaderLayout'");

		target.mUserAvatar = (ImageView) finder.castView(finder.findRequiredView(source, R.id.mine_user_avatar, "field 'mUserAvatar'"), R.id.mine_user_avatar, "field 'mUserAvatar'");
		
		// The raw view is kept in a local so that one lookup serves both the field cast and the
		// click listener. The description therefore names both the field and the method.
		View view = (View) finder.findRequiredView(source, R.id.mine_btn_logout, "field 'mBtnLogout' and method 'onViewClicked'");
		target.mBtnLogout = (Button) finder.castView(view, R.id.mine_btn_logout, "field 'mBtnLogout'");
		// DebouncingOnClickListener suppresses rapid repeated clicks before doClick runs.
		// onViewClicked then applies its own 600 ms double-click check on top of this.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {

				// target is a final parameter so the anonymous listener can capture it. Both
				// buttons share onViewClicked, which tells them apart by view id.
				target.onViewClicked(p0);
			}
		});
		
		target.mUserName = (TextView) finder.castView(finder.findRequiredView(source, R.id.mine_name, "field 'mUserName'"), R.id.mine_name, "field 'mUserName'");
		target.mUserEmail = (TextView) finder.castView(finder.findRequiredView(source, R.id.mine_email, "field 'mUserEmail'"), R.id.mine_email, "field 'mUserEmail'");
		target.mUserDesc = (TextView) finder.castView(finder.findRequiredView(source, R.id.mine_desc, "field 'mUserDesc'"), R.id.mine_desc, "field 'mUserDesc'");
		target.mUserCompany = (AppCompatTextView) finder.castView(finder.findRequiredView(source, R.id.mine_company, "field 'mUserCompany'"), R.id.mine_company, "field 'mUserCompany'");
		
		target.mFavorShopCount = (TextView) finder.castView(finder.findRequiredView(source, R.id.mine_favor_shop_count, "field 'mFavorShopCount'"), R.id.mine_favor_shop_count, "field 'mFavorShopCount'");
		target.mFavorVideoCount = (TextView) finder.castView(finder.findRequiredView(source, R.id.mine_favor_video_count, "field 'mFavorVideoCount'"), R.id.mine_favor_video_count, "field 'mFavorVideoCount'");
		target.mTotalShopCount = (TextView) finder.castView(finder.findRequiredView(source, R.id.mine_total_shop_count, "field 'mTotalShopCount'"), R.id.mine_total_shop_count, "field 'mTotalShopCount'");
		
		target.mSettingViewTop = (SettingView) finder.castView(finder.findRequiredView(source, R.id.mine_settingview_top, "field 'mSettingViewTop'"), R.id.mine_settingview_top, "field 'mSettingViewTop'");
		target.mSettingViewMiddle = (SettingView) finder.castView(finder.findRequiredView(source, R.id.mine_settingview_middle, "field 'mSettingViewMiddle'"), R.id.mine_settingview_middle, "field 'mSettingViewMiddle'");
		target.mSettingViewBottom = (SettingView) finder.castView(finder.findRequiredView(source, R.id.mine_settingview_bottom, "field 'mSettingViewBottom'"), R.id.mine_settingview_bottom, "field 'mSettingViewBottom'");
		target.mPrivilegeManage = (SettingView) finder.castView(finder.findRequiredView(source, R.id.mine_settingview_manage, "field 'mPrivilegeManage'"), R.id.mine_settingview_manage, "field 'mPrivilegeManage'");

		target.mContainer = (PullToRefreshScrollView) finder.castView(finder.findRequiredView(source, R.id.mine_container, "field 'mContainer'"), R.id.mine_container, "field 'mContainer'");
		target.mNoneLoginContainer = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.none_login_container, "field 'mNoneLoginContainer'"), R.id.none_login_container, "field 'mNoneLoginContainer'");
		
		// The local view is reused for the second button that also routes its clicks to
		// onViewClicked.
		view = (View) finder.findRequiredView(source, R.id.none_login_go_btn, "field 'mGoLoginBtn' and method 'onViewClicked'");
		target.mGoLoginBtn = (Button) finder.castView(view, R.id.none_login_go_btn, "field 'mGoLoginBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {

				target.onViewClicked(p0);
			}
		});
		
		target.mRootViewRl = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.fragment_mine_root, "field 'mRootViewRl'"), R.id.fragment_mine_root, "field 'mRootViewRl'");
		target.goldNumTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_mine_goldcoin_num, "field 'goldNumTv'"), R.id.tv_mine_goldcoin_num, "field 'goldNumTv'");
		target.goldInfoTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_mine_goldcoin_info, "field 'goldInfoTv'"), R.id.tv_mine_goldcoin_info, "field 'goldInfoTv'");
		target.goldRankingBtn = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_mine_goldcoin_ranking, "field 'goldRankingBtn'"), R.id.rl_mine_goldcoin_ranking, "field 'goldRankingBtn'");
	}

	// Nulls each field that bind set, in the same grouping. The click listeners attached in bind
	// stay on the views themselves.
	@Override
	public void unbind(T target) {
		
		target.llMineTop = null;
		
		target.mHeaderLayout = null;

		target.mUserAvatar = null;
		target.mBtnLogout = null;
		target.mUserName = null;
		target.mUserEmail = null;
		target.mUserDesc = null;
		target.mUserCompany = null;
		
		target.mFavorShopCount = null;
		target.mFavorVideoCount = null;
		target.mTotalShopCount = null;
		
		target.mSettingViewTop = null;
		target.mSettingViewMiddle = null;
		target.mSettingViewBottom = null;
		target.mPrivilegeManage = null;
		target.mContainer = null;
		target.mNoneLoginContainer = null;
		target.mGoLoginBtn = null;

		target.mRootViewRl = null;
		target.goldNumTv = null;
		target.goldInfoTv = null;
		target.goldRankingBtn = null;
	}
}
