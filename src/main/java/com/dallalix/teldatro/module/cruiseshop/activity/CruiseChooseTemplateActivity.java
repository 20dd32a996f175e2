/*
 * Template picker screen that lists templates from its presenter and subscribes the chosen one.
 * loadData reads the "isCruiseOrCate" type and the current template "id" from the intent, builds
 * the adapter and starts loading; results arrive through showTemplates or showError. With type 0
 * the save button is hidden and a row tap subscribes at once; any other type only records the tap,
 * and save subscribes later. A successful subscribe is routed through the handler as message 123,
 * which shows a dialog that closes the screen.
 */
package com.dallalix.teldatro.module.cruiseshop.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.cruiseshop.adapter.ChooseTemplateAdapter;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseTemplateResult;
import com.dallalix.teldatro.module.cruiseshop.presenter.CruiseChooseTemplatePresenter;
import com.dallalix.teldatro.module.cruiseshop.view.CruiseChooseTemplateView;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;

import java.util.List;

/**
 *
 * 选择模版
 */
public class CruiseChooseTemplateActivity extends BaseMvpActivity<CruiseChooseTemplateView, Presenter<CruiseChooseTemplateView>> implements CruiseChooseTemplateView {

    @Bind(R.id.btn_choosetemplate_save)
    Button saveBtn;
    @Bind(R.id.recyclerview_choosetemplate)
    RecyclerView recyclerView;
    @Bind(R.id.stateview_choosetemplate)
    StateView stateView;
    private ChooseTemplateAdapter adapter;
    /**
     * An empty string means nothing was picked yet; the save path tests for exactly that.
     */
    private String selectedTemplateId = "";
    private String selectedTemplateName = "";
    /**
     * Replaced in loadData by the intent's "id" extra and handed to the adapter; save compares the
     * pick against it.
     */
    private String originalTemplateId = "";
    /**
     * Stays -1 until loadData reads the intent; 0 switches to tap-to-subscribe mode.
     */
    private int type = -1;

    @Override
    public Presenter<CruiseChooseTemplateView> createPresenter() {
        // Returns the concrete CruiseChooseTemplatePresenter, which every getPresenter() cast in
        // this class relies on.
        return newPresenter();
    }

    public CruiseChooseTemplatePresenter newPresenter() {
        return new CruiseChooseTemplatePresenter();
    }
    /**
     * Message code that links onSubscribeSuccess to the dialog in dispatchMessage.
     */
    private final int subscribeWhat = 123;


    @Override
    protected void dispatchMessage(Message message) {
        super.dispatchMessage(message);
        if (message.what == subscribeWhat) {

            // Not cancelable, so the only way out is the commit button, which also finishes the
            // activity.
            new AlertDialog.Builder(this).setCancelable(false).setMessage(R.string.cruise_shop_subscribe_success).setPositiveButton(R.string.commit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            }).show();

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cruise_choosetemplate;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }

    @Override
    protected void loadData() {
        setTitle(R.string.cruise_shop_choose_template);
        type = getIntent().getIntExtra("isCruiseOrCate", -1);
        originalTemplateId = getIntent().getStringExtra("id");
        // Type 0 has no save step because each tap subscribes directly.
        if (type == 0) {
            saveBtn.setVisibility(View.GONE);
        } else {
            saveBtn.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The listener reads type at tap time, so it follows the value set just above.
        adapter = new ChooseTemplateAdapter(this, originalTemplateId, new ChooseTemplateAdapter.TemplateClickListener() {
            @Override
            public void onClick(String id, String name) {
                if (type == 0) {
                    //订阅模板id
                    selectedTemplateId = id;
                    selectedTemplateName = name;
                    ((CruiseChooseTemplatePresenter) getPresenter()).subscribe(CruiseChooseTemplateActivity.this, CruiseChooseTemplateActivity.this, selectedTemplateId, selectedTemplateName, type);
                } else {
                    selectedTemplateId = id;
                    selectedTemplateName = name;
                }

            }
        });
        // The adapter is attached before loadTemplates runs, so showTemplates always finds it
        // assigned.
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        ((CruiseChooseTemplatePresenter) getPresenter()).loadTemplates(this);
    }

    @Override
    protected void initEvents() {
        // Retry just reloads the templates; the selection fields are kept.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                ((CruiseChooseTemplatePresenter) getPresenter()).loadTemplates(CruiseChooseTemplateActivity.this);
            }
        });
        saveBtn.setOnClickListener(this);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_choosetemplate_save:
                // Nothing picked: close without a request.
                if (StringUtils.isEmpty(selectedTemplateId)) {
                    finish();
                    return;
                }
                // Picking the template already in use also closes without a request; for example
                // original "7" and selection "7" just finish.
                if( originalTemplateId.equals(selectedTemplateId)){
                    finish();
                    return;
                }
                ((CruiseChooseTemplatePresenter) getPresenter()).subscribe(this, this, selectedTemplateId, selectedTemplateName, type);
                break;
        }
    }

    @Override
    public void showTemplates(List<CruiseTemplateResult> results) {
        // Replaces the adapter's whole list, then redraws everything.
        adapter.setList(results);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        stateView.showRetry();
    }

    @Override
    public void onSaveSuccess() {
        finish();
    }

    @Override
    public void onSubscribeSuccess() {
        // The dialog is deferred to dispatchMessage through message subscribeWhat.
        handler.sendEmptyMessage(subscribeWhat);
    }

}
