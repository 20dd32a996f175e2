/*
 * Lets the user choose tags for a member. It fetches the full tag list, shows it as a clickable
 * flow of tags, and mirrors the chosen ones as removable chips placed ahead of a free-text input.
 * onCreate reads the member id and the already selected tags from the intent, then requests the
 * tags. On success, a handler message builds the chips, the input and the adapter, in that order,
 * so the input ends up after the existing chips. selectedViews and selectedStates are parallel
 * lists indexed together, while selectedTags holds the models that saving returns to the caller or
 * sends to the server.
 */
package com.dallalix.teldatro.membership.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.TagJsonModel;
import com.dallalix.teldatro.membership.model.VipTags;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.networkApi.request.VipApiParams;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MemberShipTagAppendActivity extends BaseMvpActivity {


    private FlowLayout selectedTagLayout;
    private TagFlowLayout tagLayout;

    private LinearLayout.LayoutParams layoutParams;
    private EditText inputEt;
    private TagAdapter<VipTags> tagAdapter;
    private MenuItem commitItem;


    /**
     * Stays -1 when the caller passes no MEMBER_ID. That is accepted only while creating a member.
     */
    private int memberId = -1;
    private List<VipTags> tags = new ArrayList<>();
    private List<VipTags> selectedTags = new ArrayList<>();
    /**
     * Chip views in display order, not counting the input. The entry at the same index in
     * selectedStates is true while that chip is marked for deletion and shows a trailing " ×".
     */
    final List<TextView> selectedViews = new ArrayList<>();
    final List<Boolean> selectedStates = new ArrayList<>();
    /**
     * Mirrors the adapter's current selection through the OnSelectListener. removeTagByLabel edits
     * it and pushes it back to the adapter.
     */
    final Set<Integer> selectedPositions = new HashSet<>();
    /**
     * Maps an adapter position to the view last inflated for it, so onInputSubmit can replay a
     * click on the flow tag whose name was typed.
     */
    private HashMap<Integer, TextView> tagViews = new HashMap<>();
    private boolean isCreateMember = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_membership_tag_append;
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // Only the message sent by requestTags after the tags arrive is handled. The order
        // matters: chips first, then the input appended after them, then the adapter whose click
        // handling writes into the input.
        if (msg.what == 0x14) {
            addSelectedTagViews();
            initInputView();
            initTagAdapter();
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the intent extras and binds the layouts before the request starts, so selectedTags
        // and both layouts exist when the success message arrives.
        requestImSign();
        requestTags();
    }

    @Override
    protected void onResumeView() {
    }


    private void requestImSign() {
        enableSlideBack(true);
        setTitle(getString(R.string.membership_add_tag_title));
        memberId = getIntent().getIntExtra("MEMBER_ID", -1);
        // Null when the extra is absent. It is replaced with an empty list just below, so later
        // code can iterate it without a null check.
        selectedTags = (List<VipTags>) getIntent().getSerializableExtra("SELECTED_TAGS");
        isCreateMember = getIntent().getBooleanExtra("IS_CREATE_MEMBER", false);

        // An edit without a member id closes the screen. Creating a member needs no id.
        if (!isCreateMember && memberId == -1) {
            finish();
        }
        if (selectedTags == null) {
            selectedTags = new ArrayList<>();
        }
        selectedTagLayout = (FlowLayout) findViewById(R.id.membership_selected_tag_layout);
        tagLayout = (TagFlowLayout) findViewById(R.id.membership_tag_layout);
        // One LayoutParams object with 20px margins is shared by every chip and by the input.
        layoutParams = new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20, 20, 20, 20);
        // Tapping the chip row clears pending delete marks when the input is empty, and otherwise
        // submits the typed text as a tag.
        selectedTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputEt == null || StringUtils.isEmpty(inputEt.getText().toString())) {
                    resetTagStates();
                } else {
                    onInputSubmit(inputEt);
                }
            }
        });
    }

    private void initInputView() {
        // Built in code and added after the existing chips. addTagFromInput later keeps it last in
        // the row.
        inputEt = new EditText(getApplicationContext());
        inputEt.setHint("添加标签");
        inputEt.setMinEms(4);
        inputEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.medium_text));
        inputEt.setBackgroundResource(R.drawable.label_add_tag);

        inputEt.setHintTextColor(getResources().getColor(R.color.member_light_black));
        inputEt.setTextColor(getResources().getColor(R.color.member_orange));
        inputEt.setLayoutParams(layoutParams);
        selectedTagLayout.addView(inputEt);
        inputEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-up is handled, and delete and enter events are consumed by returning
                // true. That is why the delete key trims the text here by hand.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        //删除
                        if (StringUtils.isEmpty(inputEt.getText().toString())) {
                            //添加标签输入框空了
                            if (!CollectionUtils.isEmpty(selectedViews)) {
                                // With an empty input, delete acts on the last chip. The first
                                // press marks it with " ×" through its click handler, and a second
                                // press removes it.
                                selectedViews.get(selectedViews.size() - 1).callOnClick();
                            }
                        } else {
                            //删除添加标签输入框的内容
                            String text = inputEt.getText().toString();
                            // The delete key is consumed below, so the last character is removed
                            // by hand and the cursor moved back to the end.
                            inputEt.setText(text.substring(0, text.length() - 1));
                            inputEt.setSelection(inputEt.getText().toString().length());
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        //确定
                        if (!StringUtils.isEmpty(inputEt.getText().toString())) {
                            onInputSubmit(inputEt);
                        } else {
                            resetTagStates();
                        }
                    }
                }
                // Returning true also swallows key-down events of delete and enter, so the EditText
                // never applies its own handling of those keys. Other keys pass through.
                return keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_ENTER;
            }
        });
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any change to the typed text clears all delete marks. Typing after one delete
                // press therefore cancels the pending removal of a chip.
                resetTagStates();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initTagAdapter() {
        // Positions refer to the newly fetched list, so views recorded for an earlier list are
        // dropped.
        tagViews.clear();
        tagAdapter = new TagAdapter<VipTags>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, VipTags tag) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.flag_adapter,
                        tagLayout, false);
                tv.setText(tag.getName());
                tv.setTextColor(getResources().getColor(R.color.member_orange));
                tv.setBackgroundResource(R.drawable.all_label_normal);
                // Records the view for each position as the layout inflates it. onInputSubmit
                // later looks views up here by position.
                tagViews.put(position, tv);
                return tv;
            }

        };

        tagLayout.setAdapter(tagAdapter);
        // Preselects the fetched tags whose names match the tags passed in. Matching is by name
        // only, and all matching positions are passed to setSelectedList together.
        Set<Integer> preselected = new HashSet<>();
        for (int i = 0; i < selectedTags.size(); i++) {
            for (int j = 0; j < tags.size(); j++) {
                if (selectedTags.get(i).getName().equals(tags.get(j).getName())) {
                    preselected.add(j);
                }
            }
        }
        tagAdapter.setSelectedList(preselected);
        tagAdapter.notifyDataChanged();

        tagLayout.setOnTagClickListener(tagClickListener);
        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                selectedPositions.clear();
                selectedPositions.addAll(selectPosSet);
            }
        });
    }

    /**
     * Taps coming from the flow layout (onTagClick) and replays coming from onInputSubmit
     * (onTagItemClick) run the same code.
     */
    TagClickListener tagClickListener = new TagClickListener() {
        @Override
        public void onTagItemClick(View view, final int position, FlowLayout parent) {
            onTagClick(view, position, parent);
        }

        @Override
        public boolean onTagClick(View view, final int position, FlowLayout parent) {
            // With no chips yet, the tapped tag is always added.
            if (selectedViews.size() == 0) {
                // The name goes through the input and addTagFromInput, so the chip is built the
                // same way as typed text. addTagFromInput then clears the input. Setting the text
                // also fires onTextChanged, which clears delete marks.
                inputEt.setText(tags.get(position).getName());
                addTagFromInput(inputEt);
                ((TextView) view).setTextColor(getResources().getColor(R.color.member_white));
                view.setBackgroundResource(R.drawable.all_label_press);
                selectedTags.add(tags.get(position));
            } else {
                // Collects chip texts so the tapped tag's name can be compared against them. A
                // chip currently marked shows " ×", so its text differs from the plain name.
                List<String> selectedLabels = new ArrayList<>();
                for (int j = 0; j < selectedViews.size(); j++) {
                    selectedLabels.add(selectedViews.get(j).getText().toString());
                }
                try {
                    // Tapping a tag that already has a chip removes that chip. The same index j is
                    // used in selectedViews, selectedStates and selectedTags, and the flow tag
                    // returns to its normal style.
                    if (selectedLabels.contains(tags.get(position).getName())) {
                        for (int j = 0; j < selectedLabels.size(); j++) {
                            if (tags.get(position).getName().equals(selectedLabels.get(j))) {
                                selectedTagLayout.removeView(selectedViews.get(j));
                                selectedViews.remove(j);
                                selectedStates.remove(j);
                                selectedTags.remove(j);
                            }
                        }

                        ((TextView) view).setTextColor(getResources().getColor(R.color.member_orange));
                        view.setBackgroundResource(R.drawable.all_label_normal);
                        return false;
                    } else {
                        // The tag is not chipped yet, so it is added to selectedTags and a chip is
                        // built from the input, as in the first branch.
                        inputEt.setText(tags.get(position).getName());
                        selectedTags.add(tags.get(position));
                        addTagFromInput(inputEt);
                        ((TextView) view).setTextColor(getResources().getColor(R.color.member_white));
                        view.setBackgroundResource(R.drawable.all_label_press);
                    }
                } catch (Exception e) {
                }
            }
            return false;
        }
    };


    /**
     * Builds one chip per tag passed in through the intent. Each chip gets the two-step click
     * handler: the first click marks it, the second removes it.
     */
    private void addSelectedTagViews() {
        for (final VipTags tag : selectedTags) {
            final TextView tagView = createTagView(tag.getName());
            selectedViews.add(tagView);
            selectedStates.add(false);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at click time, because removing earlier chips shifts
                    // the positions.
                    int index = selectedViews.indexOf(tagView);
                    if (!selectedStates.get(index)) {
                        tagView.setText(tagView.getText() + " ×");
                        tagView.setBackgroundResource(R.drawable.label_del);
                        tagView.setTextColor(Color.parseColor("#ffffff"));
                        selectedStates.set(index, true);
                    } else {
                        // The chip text still carries " ×" at this point, which is the form
                        // removeTagByLabel expects.
                        removeTagByLabel(tagView.getText().toString());
                        selectedTagLayout.removeView(tagView);
                        selectedViews.remove(index);
                        selectedStates.remove(index);
                        // Refreshes the flow tags so a tag removed from selectedPositions is drawn
                        // unselected again.
                        tagAdapter.notifyDataChanged();
                    }
                }
            });
            selectedTagLayout.addView(tagView);
        }
    }

    /**
     * Empty input does nothing. If a chip with the same text exists, the input is only cleared:
     * with a chip "VIP", submitting "VIP" adds no second chip.
     */
    private boolean addTagFromInput(EditText inputEditText) {
        String input = inputEditText.getText().toString();
        if (input.equals("")) {
            return true;
        }
        for (TextView view : selectedViews) {
            if (view.getText().toString().equals(input)) {
                inputEditText.setText("");
                inputEditText.requestFocus();
                return true;
            }
        }

        final TextView tagView = createTagView(inputEditText.getText().toString());
        selectedViews.add(tagView);
        selectedStates.add(false);
        // Same two-step mark-then-remove handler as the chips built in addSelectedTagViews.
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = selectedViews.indexOf(tagView);
                if (!selectedStates.get(index)) {
                    tagView.setText(tagView.getText() + " ×");
                    tagView.setBackgroundResource(R.drawable.label_del);
                    tagView.setTextColor(Color.parseColor("#ffffff"));
                    selectedStates.set(index, true);
                } else {
                    removeTagByLabel(tagView.getText().toString());
                    selectedTagLayout.removeView(tagView);
                    selectedViews.remove(index);
                    selectedStates.remove(index);
                    tagAdapter.notifyDataChanged();
                }
            }
        });
        selectedTagLayout.addView(tagView);
        // bringToFront moves the input to the end of the row's children, so it stays after the
        // chip just added.
        inputEditText.bringToFront();
        inputEditText.setText("");
        inputEditText.requestFocus();
        return true;
    }

    /**
     * Expects a marked chip's text, so "VIP ×" matches the fetched tag "VIP". Only the first
     * matching position and the first matching selectedTags entry are removed, and the remaining
     * selection is then re-applied to the adapter.
     */
    private void removeTagByLabel(String labelWithPostfix) {
        for (int i = 0; i < tags.size(); i++) {
            if ((tags.get(i).getName() + " ×").equals(labelWithPostfix)) {
                selectedPositions.remove(i);
                break;
            }
        }

        for (VipTags item : selectedTags) {
            if ((item.getName() + " ×").equals(labelWithPostfix)) {
                // Breaking right after the removal stops the for-each loop from advancing its
                // iterator over the changed list.
                selectedTags.remove(item);
                break;
            }
        }
        tagAdapter.setSelectedList(selectedPositions);
    }

    /**
     * Undoes every delete mark: it strips " ×", clears the flag and restores the normal chip
     * background and orange text.
     */
    private void resetTagStates() {
        // 清除删除标记
        for (int i = 0; i < selectedStates.size(); i++) {
            if (selectedStates.get(i)) {
                TextView tagView = selectedViews.get(i);
                tagView.setText(tagView.getText().toString().replace(" ×", ""));
                selectedStates.set(i, false);
                tagView.setBackgroundResource(R.drawable.label_normal);
                tagView.setTextColor(getResources().getColor(R.color.member_orange));

            }
        }
    }

    /**
     * Chips use the application context and the shared layoutParams, so they all get the same 20px
     * margins.
     */
    private TextView createTagView(String str) {
        TextView tagView = new TextView(getApplicationContext());
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.medium_text));
        tagView.setBackgroundResource(R.drawable.label_normal);
        tagView.setTextColor(getResources().getColor(R.color.member_orange));
        tagView.setText(str);
        tagView.setLayoutParams(layoutParams);
        return tagView;
    }

    private void requestTags() {
        // Requests page 1 with a page size of 20000. Only that page is loaded into tags.
        VipApi.getInstance().getVipTagsByPage(VipApiParams.pagedQuery(this, 1, 20000), new LoadingCallback<TagJsonModel>() {
            @Override
            public void onSuccess(TagJsonModel tagJsonModel) {
                super.onSuccess(tagJsonModel);
                // Replaces the list the adapter will be built from. The UI is then built when the
                // handler receives the message.
                tags = tagJsonModel.getContent();
                handler.sendEmptyMessage(0x14);
            }

            @Override
            protected void onSuccessError(String status, String errorMessage) {
                super.onSuccessError(status, errorMessage);
                ToastUtils.showToast(MemberShipTagAppendActivity.this, getString(R.string.membership_current_data_exception));
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtils.showToast(MemberShipTagAppendActivity.this, getString(R.string.membership_current_data_exception));
            }
        });
    }


    /**
     * Sends memberId with selectedTags. On success the same list is returned under SELECTED_TAGS
     * and the screen closes. On either error path the dialog is dismissed, a toast shown, and the
     * screen stays open.
     */
    private void submitTags() {
        showCancelableLoading(getString(R.string.please_wait));
        VipApi.getInstance().settingVipTags(VipApiParams.vipTagsUpdate(this, memberId, selectedTags), new LoadingCallback<Object>() {

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dismissLoadingDialogs();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("SELECTED_TAGS", (Serializable) selectedTags);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            protected void onSuccessError(String status, String errorMessage) {
                super.onSuccessError(status, errorMessage);
                dismissLoadingDialogs();
                ToastUtils.showToast(MemberShipTagAppendActivity.this, getString(R.string.membership_current_data_exception));
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                dismissLoadingDialogs();
                ToastUtils.showToast(MemberShipTagAppendActivity.this, getString(R.string.membership_current_data_exception));
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_right, menu);
        commitItem = menu.findItem(R.id.action_commit);
        commitItem.setTitle(R.string.membership_save);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != R.id.action_commit) {
            return super.onOptionsItemSelected(item);
        }

        // Text still typed but not yet a chip is saved as a new tag by name, unless a selected tag
        // already has that name.
        if (inputEt != null && !StringUtils.isEmpty(inputEt.getText().toString())
                && !isTagSelected(inputEt.getText().toString())) {
            addTagToSelected(inputEt.getText().toString());
        }

        // When creating a member no request is made. The list goes straight back to the caller
        // under SELECTED_TAGS.
        if (isCreateMember) {
            Intent intent = new Intent();
            intent.putExtra("SELECTED_TAGS", (Serializable) selectedTags);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            submitTags();
        }
        return true;
    }

    private void addTagToSelected(String tagName) {
        // A tag built from a name only. This is how typed names that match no fetched tag enter
        // selectedTags.
        VipTags tag = new VipTags(tagName);
        selectedTags.add(tag);
    }

    /**
     * Compares names only, so a tag passed in and a fetched tag with the same name both count as
     * selected.
     */
    private boolean isTagSelected(String tagName) {
        for (VipTags item : selectedTags) {
            if (tagName.equals(item.getName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Uses VipTags equality through indexOf. An already selected tag gives a toast. A fetched tag
     * is handled by replaying a click on its flow view, and any other name becomes a new tag and
     * chip.
     */
    private void onInputSubmit(EditText inputEditText) {
        VipTags newTag = new VipTags(inputEditText.getText().toString());
        if (selectedTags.indexOf(newTag) != -1) {
            resetTagStates();
            ToastUtils.showToast(MemberShipTagAppendActivity.this, getString(R.string.membership_current_tag_selected));
        } else {
            if (tags.indexOf(newTag) != -1) {
                // The view comes from tagViews, so the replayed click restyles the same flow tag
                // that a tap would.
                tagClickListener.onTagItemClick(tagViews.get(tags.indexOf(newTag)), tags.indexOf(newTag), tagLayout);
            } else {
                addTagToSelected(inputEditText.getText().toString());
                addTagFromInput(inputEditText);
            }
        }
    }

    /**
     * Adds a click entry point that the activity can call itself, next to the flow layout's own
     * callback.
     */
    interface TagClickListener extends TagFlowLayout.OnTagClickListener {
        void onTagItemClick(View view, int position, FlowLayout parent);
    }


    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }


}
