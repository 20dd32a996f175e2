/*
 * Callback for a face-confidence change with left and right values and position, an error message,
 * or face ids chosen at a position.
 */
package com.dallalix.teldatro.membership.listener;

import com.dallalix.teldatro.membership.model.FaceConfidenceVip;

import java.util.List;

public interface FaceConfidenceListener {

    void onFaceConfidenceChanged(FaceConfidenceVip vip, int leftConfidence, int rightConfidence, int position);

    void onFaceConfidenceError(String message);

    void onFaceIdsSelected(List<Long> faceIds, int position);
}
