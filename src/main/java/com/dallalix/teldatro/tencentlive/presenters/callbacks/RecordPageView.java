/*
 * Callback contract that hands a view a list of RecordInfo items together with an RxJava
 * ObservableEmitter passed along with them.
 */
package com.dallalix.teldatro.tencentlive.presenters.callbacks;

import com.dallalix.teldatro.tencentlive.model.RecordInfo;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;

public interface RecordPageView {
    /**
     * 展示录制文件
     *
     * @param first  录制文件数据
     * @param second 列表的分页的数据
     */
    void showRecordPage(ArrayList<RecordInfo> first, ObservableEmitter second);

}
