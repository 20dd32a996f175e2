/*
 * Connects the twelve view fields of an IMItemBaseView to views from its layout and disconnects
 * them again. bind looks up each id in source through the finder, casts the found view to the
 * field's type and stores it on the target. unbind sets the same twelve fields back to null, so
 * bind must have run before any code of the target reads them.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class IMItemBaseView$$ViewBinder<T extends IMItemBaseView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView does not pass a missing view on quietly: when R.id.systemMessage is
        // absent from source it fails, and the quoted field description names the field in that
        // error, so a layout that drops an id breaks binding at once rather than leaving a null
        // field.
        view = finder.findRequiredView(source, R.id.systemMessage, "field 'systemMessage'");
        // castView converts the plain View to the type the target field declares (TextView here),
        // so the view in the layout must be of a matching type.
        target.systemMessage = finder.castView(view, R.id.systemMessage, "field 'systemMessage'");
        view = finder.findRequiredView(source, R.id.fl_leftAvatar, "field 'flLeftAvatar'");
        target.flLeftAvatar = finder.castView(view, R.id.fl_leftAvatar, "field 'flLeftAvatar'");
        view = finder.findRequiredView(source, R.id.sender, "field 'sender'");
        target.sender = finder.castView(view, R.id.sender, "field 'sender'");
        view = finder.findRequiredView(source, R.id.leftMessage, "field 'leftMessage'");
        target.leftMessage = finder.castView(view, R.id.leftMessage, "field 'leftMessage'");
        view = finder.findRequiredView(source, R.id.leftPanel, "field 'leftPanel'");
        target.leftPanel = finder.castView(view, R.id.leftPanel, "field 'leftPanel'");
        view = finder.findRequiredView(source, R.id.fl_rightAvatar, "field 'flRightAvatar'");
        target.flRightAvatar = finder.castView(view, R.id.fl_rightAvatar, "field 'flRightAvatar'");
        view = finder.findRequiredView(source, R.id.rightMessage, "field 'rightMessage'");
        target.rightMessage = finder.castView(view, R.id.rightMessage, "field 'rightMessage'");
        view = finder.findRequiredView(source, R.id.rightDesc, "field 'rightDesc'");
        target.rightDesc = finder.castView(view, R.id.rightDesc, "field 'rightDesc'");
        view = finder.findRequiredView(source, R.id.sending, "field 'sending'");
        target.sending = finder.castView(view, R.id.sending, "field 'sending'");
        view = finder.findRequiredView(source, R.id.sendError, "field 'sendError'");
        target.sendError = finder.castView(view, R.id.sendError, "field 'sendError'");
        view = finder.findRequiredView(source, R.id.sendStatus, "field 'sendStatus'");
        target.sendStatus = finder.castView(view, R.id.sendStatus, "field 'sendStatus'");
        view = finder.findRequiredView(source, R.id.rightPanel, "field 'rightPanel'");
        target.rightPanel = finder.castView(view, R.id.rightPanel, "field 'rightPanel'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the target holds none of these views, and any code that reads them before
        // the next bind gets null.
        target.systemMessage = null;
        target.flLeftAvatar = null;
        target.sender = null;
        target.leftMessage = null;
        target.leftPanel = null;
        target.flRightAvatar = null;
        target.rightMessage = null;
        target.rightDesc = null;
        target.sending = null;
        target.sendError = null;
        target.sendStatus = null;
        target.rightPanel = null;
    }
}
