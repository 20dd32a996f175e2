/*
 * Binds ChatActivity's six view fields for ButterKnife, and unbinds them. bind looks each field up
 * by its layout id in the given source, casts it to the field's declared type and assigns it to
 * the target. unbind sets the same six fields back to null.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.ChatInput;
import com.dallalix.teldatro.widgets.RecyclerViewWithContextMenu;
import com.dallalix.teldatro.widgets.TemplateTitle;

/**
 * ButterKnife View Binder for {@link ChatActivity}.
 */
public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required, so a layout that lacks the id fails here with the quoted field name
    // in the error rather than leaving the field null. castView then checks that the view has the
    // field's type.
    target.chatTitle = finder.<TemplateTitle>castView(finder.<View>findRequiredView(source, R.id.chat_title, "field 'chatTitle'"), R.id.chat_title, "field 'chatTitle'");
    target.input = finder.<ChatInput>castView(finder.<View>findRequiredView(source, R.id.input_panel, "field 'input'"), R.id.input_panel, "field 'input'");
    target.llAtmeDelete = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.ll_atme_delete, "field 'llAtmeDelete'"), R.id.ll_atme_delete, "field 'llAtmeDelete'");
    // The field named llAtmeArea is bound to the rl_atme_area id and holds a RelativeLayout.
    target.llAtmeArea = finder.<RelativeLayout>castView(finder.<View>findRequiredView(source, R.id.rl_atme_area, "field 'llAtmeArea'"), R.id.rl_atme_area, "field 'llAtmeArea'");
    target.mRecyclerView = finder.<RecyclerViewWithContextMenu>castView(finder.<View>findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'"), R.id.recyclerview, "field 'mRecyclerView'");
    target.llIpcSetting = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.ll_ipc_setting, "field 'llIpcSetting'"), R.id.ll_ipc_setting, "field 'llIpcSetting'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so any callback that runs later has to check them before
    // use.
    target.chatTitle = null;
    target.input = null;
    target.llAtmeDelete = null;
    target.llAtmeArea = null;
    target.mRecyclerView = null;
    target.llIpcSetting = null;
  }
}
