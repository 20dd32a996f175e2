/*
 * Callback delivering a QAndAModel together with the checked position.
 */
package com.dallalix.teldatro.callback;

import com.dallalix.teldatro.model.QAndAModel;

public interface QAndAListener {
    public void onQAndA(QAndAModel qAndAModel,int checkedPos);
}
