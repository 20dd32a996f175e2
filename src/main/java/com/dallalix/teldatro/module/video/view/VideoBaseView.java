/*
 * Time-ruler callbacks: ranges parsed from one day's recordings for a channel number, or an error
 * message.
 */
package com.dallalix.teldatro.module.video.view;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.ArrayList;

import timerulers.yongxiang.com.timerulerslib.views.RecordTimeClip;

public interface VideoBaseView extends BaseView {
    void showTimeRulerError(String what);

    void showTimeRulers(int channel, ArrayList<RecordTimeClip> timeRulers);
}
