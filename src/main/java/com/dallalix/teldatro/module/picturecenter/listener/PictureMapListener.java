package com.dallalix.teldatro.module.picturecenter.listener;

import com.dallalix.teldatro.model.Pictures;

import java.util.Map;

/**
 * Callback that receives the current map of string keys to Pictures whenever that map changes.
 */
public interface PictureMapListener {
    void onPicturesChanged(Map<String, Pictures> pictures);
}
