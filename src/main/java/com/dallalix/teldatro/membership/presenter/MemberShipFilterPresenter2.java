/*
 * Builds three groups of membership filter options from string-array resources, hands each group
 * to MemberSearchResultView, and saves a chosen option set for the current user. initialize loads
 * gender, then black-list, then status options. The gender group goes to showMembers, the
 * black-list group to appendMembers and the status group to showFilteredMembers, so the view
 * receives them in that order. Each group is parsed into its own field list by buildFilterOptions.
 */
package com.dallalix.teldatro.membership.presenter;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.view.MemberSearchResultView;
import com.dallalix.teldatro.model.MemberShipSearchModel;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.util.StatisticsPrefs;
import com.teldatro.framework.utils.OptionFormatter;

import java.util.ArrayList;
import java.util.List;

public class MemberShipFilterPresenter2 extends BasePresenter<MemberSearchResultView> {


    /**
     * The three lists are only ever added to, so calling a loader a second time appends every
     * entry again and the view gets duplicates.
     */
    private List<MemberShipSearchModel> statusList = new ArrayList<>();
    private List<MemberShipSearchModel> genderList = new ArrayList<>();
    private List<MemberShipSearchModel> blackList = new ArrayList<>();

    @Override
    public void initialize() {

        loadGenderOptions();
        loadBlackListOptions();
        loadStatusOptions();
    }

    private void applyFilterOptions(String[] typeList) {
        for (int i = 0; i < typeList.length; i++) {
            String[] ids = typeList[i].split(",");
            MemberShipSearchModel searchModel = new MemberShipSearchModel();
            searchModel.setId(Integer.valueOf(ids[1]));
            searchModel.setName(ids[0]);

            switch (searchModel.getId()) {
                case 1:
                    searchModel.setList(statusList);
                    searchModel.setSelection(true);
                    break;
                case 2:
                    searchModel.setList(genderList);
                    searchModel.setSelection(false);
                    break;
                case 3:
                    searchModel.setList(blackList);
                    searchModel.setSelection(false);
                    break;
                default:
                    break;
            }
        }
    }


    // Each entry is "name,id"; the entry with id -1 starts checked
    private void buildFilterOptions(String[] typeList, boolean selection, List<MemberShipSearchModel> list) {
        // Example: entries "A,-1" and "B,2" give A with id -1 checked and B with id 2 unchecked,
        // both carrying the given selection flag, in array order. An entry without a comma or with
        // a non-numeric id throws here. The caller's catch then skips its view call, while entries
        // parsed before the bad one stay in the list.
        for (int i = 0; i < typeList.length; i++) {
            String[] ids = typeList[i].split(",");
            MemberShipSearchModel searchModel = new MemberShipSearchModel();
            searchModel.setName(ids[0]);
            searchModel.setId(Integer.parseInt(ids[1]));
            if (Integer.parseInt(ids[1]) == -1) {
                searchModel.setCheck(true);
            } else {
                searchModel.setCheck(false);
            }
            searchModel.setSelection(selection);
            list.add(searchModel);
        }
    }

    public void loadGenderOptions() {
        try {
            String[] genders = getContext().getResources().getStringArray(R.array.member_ship_message_gender);
            buildFilterOptions(genders,false,genderList);
            getView().showMembers(genderList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadBlackListOptions() {
        try {
            String[] blocks = getContext().getResources().getStringArray(R.array.member_ship_message_black_list);
            buildFilterOptions(blocks,false,blackList);
            getView().appendMembers(blackList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadStatusOptions() {
        try {
            String[] limits = getContext().getResources().getStringArray(R.array.member_ship_message_status);
            // Status is the only group built with selection set to true; gender and black list
            // pass false.
            buildFilterOptions(limits,true,statusList);
            getView().showFilteredMembers(statusList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null argument does nothing. Otherwise the formatted option is stored under the
     * membership_message_preference key together with the current session user's token.
     */
    public void saveMessagePreference(ShopListObj shopListObj) {
        if (shopListObj != null){
            StatisticsPrefs.setStringPrefIn(getContext(), "membership_message_preference",
                    SessionHelper.getCurrentUser().getToken(), OptionFormatter.format(shopListObj));
        }
    }

}
