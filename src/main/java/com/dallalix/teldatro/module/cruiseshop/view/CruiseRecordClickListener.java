package com.dallalix.teldatro.module.cruiseshop.view;

import com.dallalix.teldatro.module.cruiseshop.model.CheckAndProblemAppData;

import java.util.List;

/**
 * Callbacks from the record list for a tapped row and for the pictures of a row.
 */
public interface CruiseRecordClickListener {

    void onItemClick(CheckAndProblemAppData bean);

    void showPictures(List<String> pictures);
}
