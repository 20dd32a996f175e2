/*
 * Three attachment callbacks: a display view, a name with an attachment id string, and a name with
 * a position.
 */
package com.dallalix.teldatro.callback;

import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleAttachmentDisplayView;

public  interface WorkCircleAttachmentListener {
    public void onAttachmentDisplay(WorkCircleAttachmentDisplayView attachView);
    public void onAttachmentNamed(String name,String idsAttachment);
    public void onAttachmentIndexed(String name,int position);
}
