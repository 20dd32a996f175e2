/*
 * showScenes takes the complete list. showScenesPage takes one page, with a success flag.
 */
package com.dallalix.teldatro.ui.activity.contactorg.view;

import com.dallalix.teldatro.model.SceneBean;

import java.util.ArrayList;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * Scenes of a device: all at once or page by page.
 */
public interface SceneListView extends BaseView {

    void showScenes(ArrayList<SceneBean> sceneBeans);

    void showScenesPage(boolean success, ArrayList<SceneBean> sceneBeans);
}
