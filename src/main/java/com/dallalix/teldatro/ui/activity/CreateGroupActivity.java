/*
 * Shows a screen for naming a new group. start launches it with a contact type extra, readIntent
 * keeps that type, and the add-member button checks that a name was typed. The field bindings come
 * from CreateGroupActivity$$ViewBinder through ButterKnife.bind in onCreate, and setListeners
 * registers the button whose taps handleClick compares against. Beyond the empty-name warning,
 * nothing else is done with the name or the stored type.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.activity.contactorg.view.MarkerViewH;
import com.dallalix.teldatro.ui.activity.presenter.PlaceholderPresenter;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.widgets.TemplateTitle;
import com.teldatro.framework.network.NetworkResponse;

public class CreateGroupActivity extends BaseMvpActivity implements MarkerViewH{

    @Bind(R.id.create_group_actionbar)
    TemplateTitle createGroupActionbar;
    @Bind(R.id.input_group_name)
    EditText inputGroupName;
    @Bind(R.id.btn_add_group_member)
    TextView btnAddGroupMember;

    /**
     * The same key is written by start and read by readIntent.
     */
    private static final String EXTRA_TYPE = "type";

    private String groupType;


    @Override
    public Presenter createPresenter() {
        return createGroupPresenter();
    }
    public static void start(Context context, final String CONTACT_TYPE) {
        final Intent intent = new Intent(context, CreateGroupActivity.class);
        intent.putExtra(EXTRA_TYPE,CONTACT_TYPE);
        // FLAG_ACTIVITY_NEW_TASK lets start be called with a non-activity Context such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() { return R.layout.activity_creategroup; }

    @Override
    protected void readIntent(Bundle intent) {
        groupType = intent.getString(EXTRA_TYPE);
    }

    public PlaceholderPresenter createGroupPresenter() {
        return new PlaceholderPresenter();
    }

    @Override
    protected void handleClick(View v) {
        if (v == btnAddGroupMember) {
            // Only an exactly empty name triggers the warning; a name made only of spaces passes.
            if (inputGroupName.getText().toString().equals("")){
                Toast.makeText(this,getString(R.string.create_group_need_name),Toast.LENGTH_SHORT).show();
            }
        }

    }


    @Override
    public void onCallback(NetworkResponse.NetworkError error) {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {
        // Registers the add-member button so its taps reach handleClick, which matches it by
        // identity.
        setClickViews(new View[]{btnAddGroupMember});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onRefresh() {

    }



}
