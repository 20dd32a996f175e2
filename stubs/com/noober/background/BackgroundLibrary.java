package com.noober.background;

import android.content.Context;

/**
 * Stand-in for noober BackgroundLibrary (not served). The library lets layout XML declare
 * shape/selector backgrounds with custom attributes through a layout-inflater factory; this app's
 * layouts use plain drawables, so inject has nothing to install and leaves inflation unchanged.
 */
public class BackgroundLibrary {

    private BackgroundLibrary() {
    }

    public static void inject(Context context) {
        // plain Android inflation draws the app's backgrounds
    }
}
