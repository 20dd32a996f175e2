/*
 * Adds a support-library Fragment into a container view with a single transaction. commit only
 * schedules the transaction, so the fragment is not yet attached when the method returns.
 */
package com.teldatro.framework.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Fragment transactions in one call.
 */
public class FragmentUtils {

    /** Adds the fragment into the container view and commits. */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        fragmentManager.beginTransaction().add(containerId, fragment).commit();
    }
}
