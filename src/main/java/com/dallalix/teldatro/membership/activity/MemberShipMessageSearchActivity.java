/*
 * Lets the user build a member search filter from shop, member identity, gender, blacklist status,
 * tags and minimum and maximum total and average consumption, then hands it back over EventBus
 * when the screen finishes. A MemberSearchState arrives in the intent extra
 * "MemberShipMessageSearchEvent", or is created empty, and each dialog or event callback updates
 * it. finish() copies the four text fields into it before posting it. The selection dialogs are
 * built only inside the MemberSearchResultView callbacks, and the shop and tag choices come back
 * from other screens as EventBus events.
 */
package com.dallalix.teldatro.membership.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.event.MemberSearchState;
import com.dallalix.teldatro.membership.model.TagJsonModel;
import com.dallalix.teldatro.membership.presenter.MemberShipFilterPresenter2;
import com.dallalix.teldatro.membership.view.MemberSearchResultView;
import com.dallalix.teldatro.membership.widgets.dialog.MemberSelectDialog;
import com.dallalix.teldatro.membership.widgets.dialog.MemberShipSearchCallback;
import com.dallalix.teldatro.membership.widgets.dialog.MemberShipSearchDialog;
import com.dallalix.teldatro.membership.widgets.dialog.MemberShipSelectListener;
import com.dallalix.teldatro.model.MemberShipSearchModel;
import com.dallalix.teldatro.module.cruiseshop.event.FavorShopWrapper;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.network.NetworkResponse.NetworkError;
import com.teldatro.framework.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: MemberShipMessageSearchActivity
 * @Description 会员信息查询
 */
public class MemberShipMessageSearchActivity extends BaseMvpActivity implements MemberSearchResultView {

    /**
     * Bundle key under which the current TagJsonModel is handed to MemberShipSelectTagActivity;
     * the value is null while no tag has been chosen.
     */
    public static final String MESSAGE_SELECT_TAG = "MESSAGE_SELECT_TAG";
    @Bind(R.id.ay_member_ship_message_total_consume_min_et)
    EditText mTotalConsumeMinEt;
    @Bind(R.id.ay_member_ship_message_total_consume_max_et)
    EditText mTotalConsumeMaxEt;
    @Bind(R.id.ay_member_ship_message_avg_consume_min_et)
    EditText mAvgConsumeMinEt;
    @Bind(R.id.ay_member_ship_message_avg_consume_max_et)
    EditText mAvgConsumeMaxEt;
    @Bind(R.id.ay_member_ship_message_search_shop_tv)
    TextView mShopTv;
    @Bind(R.id.ay_member_ship_message_search_identity_tv)
    TextView mIdentityTv;
    @Bind(R.id.ay_member_ship_message_search_gender_tv)
    TextView mGenderTv;
    @Bind(R.id.ay_member_ship_message_search_black_list_tv)
    TextView mBlackListTv;
    @Bind(R.id.ay_member_ship_message_search_lab_tv)
    TextView mLabTv;
    // 性别弹窗
    private MemberShipSearchDialog genderDialog;
    // 黑名单弹窗
    private MemberShipSearchDialog blackListDialog;
    // 会员粒度
    private MemberSelectDialog identityDialog;
    // 前置条件选中的门店
    private ShopListObj selectedShop;
    // 标签对象
    private TagJsonModel selectedTags;

    /**
     * The filter being edited. initViews leaves it non-null, holding either the object from the
     * intent or a fresh empty one, and finish() posts this same object.
     */
    private MemberSearchState searchState;

    @Override
    public Presenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Kept apart from createPresenter so the concrete MemberShipFilterPresenter2 type is visible;
     * the rest of the class casts getPresenter() back to this type.
     */
    public MemberShipFilterPresenter2 buildPresenter() {
        return new MemberShipFilterPresenter2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_ship_message_search;
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {
    }

    @Override
    protected void onWidgetClick(View v) {
    }

    /**
     * The conditions request is started before the incoming state is applied, but initSearchState
     * dereferences genderDialog and blackListDialog, which only exist once showMembers and
     * appendMembers have run.
     */
    @Override
    protected void initViews() {
        setTitle(R.string.member_ship_message_search_title);
        ((MemberShipFilterPresenter2) getPresenter()).initialize();
        // The four consumption fields go through ToastUtils.limitDecimal before any saved text is
        // restored into them.
        ToastUtils.limitDecimal(mTotalConsumeMinEt);
        ToastUtils.limitDecimal(mTotalConsumeMaxEt);
        ToastUtils.limitDecimal(mAvgConsumeMinEt);
        ToastUtils.limitDecimal(mAvgConsumeMaxEt);
        // The extra holds the filter from a previous visit. When it is absent, a blank state is
        // created so later setters and postSearchState have an object to write to.
        searchState = ((MemberSearchState) getIntent().getSerializableExtra("MemberShipMessageSearchEvent"));
        if (searchState != null) {
            initSearchState(searchState);
        } else {
            searchState = new MemberSearchState();
        }
    }

    /**
     * Copies a saved filter back onto the widgets. Here s is the searchState object itself, so
     * nothing is written back. Gender and blacklist reselect their dialog entry by id and show its
     * name, tags show a summary, and each consumption field is filled from its saved text.
     */
    private void initSearchState(MemberSearchState s) {
        //初始化性别
        if (s.getGenderModel() != null) {
            genderDialog.checkById(s.getGenderModel().getId());
            mGenderTv.setText(s.getGenderModel().getName());
        }
        //初始化黑名单
        if (s.getBlackListModel() != null) {
            blackListDialog.checkById(s.getBlackListModel().getId());
            mBlackListTv.setText(s.getBlackListModel().getName());
        }
        //初始化标签
        if (s.getTags() != null) {
            selectedTags = s.getTags();
            // The tag summary has three cases. Select-all shows the "all" string, and a non-empty
            // content list shows the names joined by commas, e.g. tags A, B and C give "A,B,C". An
            // empty or null list shows the "infinite" string.
            if (selectedTags.isSelectAll()) {
                mLabTv.setText(getText(R.string.text_all));
            } else if (selectedTags.getContent() != null && selectedTags.getContent().size() != 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < selectedTags.getContent().size(); i++) {
                    if (i != 0) {
                        sb.append(",");
                    }
                    sb.append(selectedTags.getContent().get(i).getName());
                }
                mLabTv.setText(sb.toString());
            } else {
                mLabTv.setText(getText(R.string.infinite));
            }
        }
        //初始化消费能力等

        if (!StringUtils.isBlank(s.getTotalConsumeMin())) {
            // A blank saved value leaves the field untouched instead of writing into it; e.g. a
            // saved total minimum of "100" is restored, while "" is skipped.
            mTotalConsumeMinEt.setText(s.getTotalConsumeMin());
        }

        if (!StringUtils.isBlank(s.getTotalConsumeMax())) {
            mTotalConsumeMaxEt.setText(s.getTotalConsumeMax());
        }

        if (!StringUtils.isBlank(s.getAvgConsumeMin())) {
            mAvgConsumeMinEt.setText(s.getAvgConsumeMin());
        }

        if (!StringUtils.isBlank(s.getAvgConsumeMax())) {
            mAvgConsumeMaxEt.setText(s.getAvgConsumeMax());
        }
    }

    @OnClick({R.id.ay_member_ship_message_search_shop_tv, R.id.ay_member_ship_message_search_identity_tv, R.id.ay_member_ship_message_search_gender_tv, R.id.ay_member_ship_message_search_black_list_tv, R.id.ay_member_ship_message_search_lab_tv, R.id.ay_member_ship_message_confirm_tv, R.id.ay_member_ship_message_reset_tv})
    public void onViewClicked(View view) {
        // All seven bound views share this handler and are told apart by their id.
        switch (view.getId()) {
            // 门店选择
            case R.id.ay_member_ship_message_search_shop_tv:
                // The chosen shop does not come back as an activity result; it returns as a
                // FavorShopWrapper event handled by onEventMainThread.
                readyGo(MemberShipDeviceScreenActivity.class);
                break;
            // 会员粒度选择
            case R.id.ay_member_ship_message_search_identity_tv:
                // Each dialog exists only after its data callback has run, so a tap before then
                // does nothing. The isShowing check avoids calling show on a dialog that is
                // already open.
                if (identityDialog != null && !identityDialog.isShowing()) {
                    identityDialog.show();
                }
                break;
            // 性别选择
            case R.id.ay_member_ship_message_search_gender_tv:
                if (genderDialog != null && !genderDialog.isShowing()) {
                    genderDialog.show();
                }
                break;
            // 黑名单选择
            case R.id.ay_member_ship_message_search_black_list_tv:
                if (blackListDialog != null && !blackListDialog.isShowing()) {
                    blackListDialog.show();
                }
                break;
            // 标签选择
            case R.id.ay_member_ship_message_search_lab_tv:
                Bundle bundle = new Bundle();
                // The current tags go along so the tag screen can start from them, and the new
                // choice returns through SelectTagEvent.
                bundle.putSerializable(MESSAGE_SELECT_TAG, selectedTags);
                readyGo(MemberShipSelectTagActivity.class, bundle);

                break;
            // 重置
            case R.id.ay_member_ship_message_reset_tv:
                // Gender and blacklist are cleared in the dialog checks, the label and
                // searchState, but only once that dialog has been built.
                if (genderDialog != null) {
                    genderDialog.refreshChecks();
                    mGenderTv.setText("");
                    searchState.setGenderModel(null);
                }
                if (blackListDialog != null) {
                    blackListDialog.refreshChecks();
                    mBlackListTv.setText("");
                    searchState.setBlackListModel(null);
                }
                // Emptying the four fields is enough for their part of the state, because
                // postSearchState reads them back as empty strings on finish.
                mLabTv.setText("");
                searchState.setTags(null);
                mTotalConsumeMinEt.setText("");
                mTotalConsumeMaxEt.setText("");
                mAvgConsumeMinEt.setText("");
                mAvgConsumeMaxEt.setText("");
                break;
            // 确认返回
            case R.id.ay_member_ship_message_confirm_tv:
                // finish() is overridden to post the filter, so confirming is what returns the
                // chosen conditions to the caller.
                finish();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FavorShopWrapper event) {
        // Runs on the main thread for a shop chosen on another screen. The wrapper is converted to
        // a ShopListObj, its name is shown, and the same object is handed to the presenter's
        // saveMessagePreference.
        selectedShop = event.toShopListObj();
        mShopTv.setText(selectedShop.getName());
        // 开始请求各种请求条件
        ((MemberShipFilterPresenter2) getPresenter()).saveMessagePreference(selectedShop);
    }

    /**
     * Receives the tag choice from the tag screen and stores it in both searchState and
     * selectedTags. It then redraws the tag summary with the same three-way rule as
     * initSearchState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelectTagEvent(TagJsonModel event) {
        if (searchState != null)
            searchState.setTags(event);
        selectedTags = event;
        if (selectedTags.isSelectAll()) {
            mLabTv.setText(getText(R.string.text_all));
        } else {
            if (event != null && event.getContent() != null && event.getContent().size() != 0) {
                selectedTags = event;
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < event.getContent().size(); i++) {
                    if (i != 0) {
                        sb.append(",");
                    }
                    sb.append(event.getContent().get(i).getName());
                }
                mLabTv.setText(sb.toString());
            } else {
                mLabTv.setText(getText(R.string.infinite));
            }
        }

    }

    @Override
    public void initData() {
    }

    @Override
    public void finish() {
        // Every finish, including the confirm button, posts the current filter before the activity
        // closes, so a caller receives it even when nothing changed.
        postSearchState();
        super.finish();
    }

    private void postSearchState() {
        // 消费能力等，并回传查询条件
        searchState.setTotalConsumeMin(mTotalConsumeMinEt.getText().toString());
        // Text is stored as typed, so an empty field is saved as an empty string, which
        // initSearchState treats as blank on the next visit.
        searchState.setTotalConsumeMax(mTotalConsumeMaxEt.getText().toString());
        searchState.setAvgConsumeMin(mAvgConsumeMinEt.getText().toString());
        searchState.setAvgConsumeMax(mAvgConsumeMaxEt.getText().toString());
        // The same searchState instance this screen kept editing is posted on the default
        // EventBus.
        EventBus.getDefault().post(searchState);
    }

    /**
     * 初始化编辑框
     */
    private void initEditText(final String text, final EditText et) {
        // Writes the text only when it is not blank; otherwise the field keeps its current
        // content.
        if (!StringUtils.isBlank(text)) {
            et.setText(text);
        }
    }

    @Override
    protected void addEvents() {
    }

    @Override
    public void onNetworkError(NetworkError error) {
    }

    @Override
    public void showMembers(List<MemberShipSearchModel> data) {
        // Builds the gender dialog from the delivered list. Picking an entry shows its name and
        // stores the model in searchState, and a later call replaces the dialog with a new one.
        genderDialog = new MemberShipSearchDialog(mContext, new MemberShipSelectListener() {

            @Override
            public void onModelSelected(MemberShipSearchModel model) {
                mGenderTv.setText(model.getName());
                searchState.setGenderModel(model);
            }
        });
        genderDialog.setDataWithKeyword("", data);
    }

    @Override
    public void appendMembers(List<MemberShipSearchModel> data) {
        // Follows the same pattern as showMembers, but for the blacklist selector and
        // searchState's blacklist model.
        blackListDialog = new MemberShipSearchDialog(mContext, new MemberShipSelectListener() {

            @Override
            public void onModelSelected(MemberShipSearchModel model) {
                mBlackListTv.setText(model.getName());
                searchState.setBlackListModel(model);
            }
        });
        blackListDialog.setDataWithKeyword("", data);
    }

    @Override
    public void showFilteredMembers(List<MemberShipSearchModel> data) {
        // The identity dialog returns a list of selections, and their names are joined with commas
        // for display. For example, entries X and Y give "X,Y", and an empty list clears the text.
        identityDialog = new MemberSelectDialog(mContext, new MemberShipSearchCallback() {
            @Override
            public void onSearchResult(List<MemberShipSearchModel> selected) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < selected.size(); i++) {
                    if (i != 0) {
                        sb.append(",");
                    }
                    sb.append(selected.get(i).getName());
                }
                mIdentityTv.setText(sb.toString());
            }
        });
        identityDialog.setData(data);
    }

}
