/*
 * Holds static constants only; the nested Camera class re-exposes a path defined in
 * AppConstants.StoragePaths.
 */
package com.dallalix.teldatro.config;

import com.dallalix.teldatro.session.AppConstants;

/**
 * Settings of the shared input screens.
 */
public class Constants {

    public static class Camera {
        /** Where photos and videos taken from the text/photo input are saved: the phone's camera folder. */
        public static final String SAVE_PATH = AppConstants.StoragePaths.CAMERA_DIR;
    }
}
