/*
 * Declares how a face-detail screen receives a list of face details, a call to hide progress, and
 * message, error, success and empty text.
 */
package com.dallalix.teldatro.membership.view;

import com.dallalix.teldatro.model.FaceDetailList;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface FaceDetailView extends BaseView {

	void hideProgress();

	void showMessage(String message);

	void showFaceDetails(List<FaceDetailList> faceDetails);

	void showError(String message);

	void showSuccess(String message);

	void showEmpty(String message);

}
