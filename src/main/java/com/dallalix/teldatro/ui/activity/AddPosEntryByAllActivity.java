/*
 * Reuses the whole entry flow and changes only the mode flag and the category list, so rows take
 * totals and saves send type "2".
 */
package com.dallalix.teldatro.ui.activity;

import com.dallalix.teldatro.model.GoodType;

import java.util.ArrayList;
import java.util.List;

/**
 * Enters one receipt by totals: per category the amount and the number of bills (entry mode
 * "2"); see AddPosEntryActivity.
 */
public class AddPosEntryByAllActivity extends AddPosEntryActivity {

    /** The categories of this mode's category dialogs. */
    public static List<GoodType> goodTypes = new ArrayList<GoodType>();

    @Override
    protected boolean isCaculateByAll() {
        return true;
    }

    @Override
    protected List<GoodType> categories() {
        // Using its own static list keeps the categories loaded in this mode from replacing those
        // of single-goods entry.
        return goodTypes;
    }
}
