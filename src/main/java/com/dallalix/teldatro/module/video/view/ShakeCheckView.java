/*
 * View for one snapshot record, with time-ruler callbacks inherited from VideoBaseView.
 */
package com.dallalix.teldatro.module.video.view;

import com.dallalix.teldatro.model.ShakeCheckEntity;

public interface ShakeCheckView extends VideoBaseView{
	void showError(String what);

	void showShakeCheck(ShakeCheckEntity entity);
}
