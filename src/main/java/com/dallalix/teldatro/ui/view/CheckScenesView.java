/*
 * Shows one inspection scene inside an Activity: a swipeable pager of the scene's pictures above a
 * list of shops, where each shop can be rated through a three-way radio group and given a remark.
 * The constructor inflates and binds the layouts. initData creates the shop adapter and the
 * evaluation list, then fetches the scene, and renderScene fills the pager and the list from the
 * reply. Ratings and remarks collect in the shared evaluations list, indexed by list position.
 * submitEvaluations sends that list as JSON with the id of the picture on screen and announces
 * success on the EventBus. A successful snapshot appends a picture to the loaded scene and
 * refreshes the pager.
 */
package com.dallalix.teldatro.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.google.gson.Gson;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.SceneSubmittedEvent;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.DbViewShop;
import com.dallalix.teldatro.model.Evaluations;
import com.dallalix.teldatro.model.Scenes;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.model.SingleScene;
import com.dallalix.teldatro.model.SnapShotPictures;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.session.UserCookieStore;
import com.dallalix.teldatro.ui.activity.CheckCenterPicModifyActivity;
import com.teldatro.framework.indicator.CirclePageIndicator;
import com.teldatro.framework.inject.ViewInjector;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.InputMethodLinearLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the pager indicator's page-change listener so that currentPage follows the picture
 * the user is looking at.
 */
public class CheckScenesView implements ViewPager.OnPageChangeListener {

    public static final String TAG = "a";
    private Activity activity;

    /**
     * Root layout that reports keyboard show and hide; the handler in bindListeners restores the
     * normal layout when the keyboard closes.
     */
    @ViewInject(R.id.scenes_page)
    private InputMethodLinearLayout rootLayout;

    @ViewInject(R.id.vp_check)
    private ViewPager viewPager;
    @ViewInject(R.id.lv_description)
    private ListView descriptionList;
    @ViewInject(R.id.indicator)
    private CirclePageIndicator indicator;
    @ViewInject(R.id.rl_viewpage)
    private RelativeLayout viewPageLayout;
    @ViewInject(R.id.rl_nonepicture)
    private RelativeLayout nonePictureLayout;
    @ViewInject(R.id.rl_picturehead)
    private RelativeLayout pictureHeadLayout;
    @ViewInject(R.id.bt_save)
    private Button submitButton;
    @ViewInject(R.id.none_snapshot_retry_btn)
    private Button retryButton;
    @ViewInject(R.id.secenes_operate_bottom_layout)
    private LinearLayout operateLayout;
    @ViewInject(R.id.secenes_operate_edit_text)
    private EditText remarkEditText;
    @ViewInject(R.id.secenes_operate_edit_submit_btn)
    private Button submitRemarkButton;

    //当前图片
    private int currentPage = 0;

    /**
     * Root of the inflated scene layout, handed out by getContentView; headView is nested into
     * pictureHeadLayout inside it.
     */
    public View sceneView;

    /**
     * 成员变量
     */
    private Scenes scenes;
    private SingleScene scene;
    private ShopListAdapter shopAdapter;
    private ScenePictureAdapter pictureAdapter;
    /**
     * Once built, holds one entry per shop in the same order as scene.getDbViewShops(). It is
     * empty until the first rating or remark submit. It is rebuilt only when its size differs from
     * the shop count, so a reload with the same number of shops keeps the earlier entries.
     */
    private List<Evaluations> evaluations;
    private User user;
    private View headView;
    /**
     * Trimmed text of the remark box, refreshed on every edit; it only decides whether the remark
     * submit button is shown.
     */
    private String remarkText;
    /**
     * List position of the shop whose remark is being edited, set by that row's remark button; -1
     * until a row's button is tapped.
     */
    private int editingIndex = -1;
    private int pendingIndex = -1;


    /**
     * When not -1, renderScene stops after updating the pictures, leaving the list adapter and the
     * submit button as they are.
     */
    private int selectedIndex = -1;

    /**
     * Stores the index and fetches the scene again; the reply goes through renderScene, which
     * reads this value.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        loadScene();
    }

    /**
     * The user may be null; the request builders then leave out the token parameter.
     */
    public CheckScenesView(Activity activity, Scenes scenes) {
        this.activity = activity;
        this.scenes = scenes;
        user = UserCookieStore.getInstance(activity).getUser(activity);
        initViews();
    }

    /**
     * Must run before the scene is rendered or a remark is submitted, since the list adapter, the
     * row handlers and the remark handler all read shopAdapter and evaluations.
     */
    public void initData() {
        shopAdapter = new ShopListAdapter();
        evaluations = new ArrayList<>();
        loadScene();
    }

    /**
     * pictureHeadLayout is only bound by the injection into sceneView, so that injection has to
     * come before headView is added to it.
     */
    private void initViews() {
        headView = View.inflate(activity, R.layout.list_head_picture, null);
        sceneView = View.inflate(activity, R.layout.list_check_scenespage, null);
        ViewInjector.inject(this, sceneView);
        ViewInjector.inject(this, headView);
        pictureHeadLayout.addView(headView);
        bindListeners();
    }

    private void bindListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits only when isAllEvaluated finds an entry for every shop with a non-null
                // count; otherwise a toast asks the user to rate first.
                if (isAllEvaluated()) {
                    submitEvaluations();
                } else {
                    ToastUtils.showToast(activity,activity.getString(R.string.evaluation_are_submitted_after_operation));
                }
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 600 ms of the previous one are dropped, so a burst of taps sends one
                // snapshot request.
                if (ToastUtils.isFastDoubleClick(600L)) {
                    return;
                }
                takeSnapshot();
            }
        });

        // The remark button hides the picture header and the submit button; when the keyboard
        // closes (state false), the editing panel is hidden and both come back.
        rootLayout.setOnSizeChangedListenner(new InputMethodLinearLayout.OnSizeChangedListener() {
            @Override
            public void onKeyboardStateChanged(boolean state, int oldh, int h) {
                if (state == false) {
                    operateLayout.setVisibility(View.GONE);
                    pictureHeadLayout.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.VISIBLE);
                }
            }
        });

        submitRemarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the typed text, untrimmed, as the remark of the shop at editingIndex and
                // redraws the list so the row shows it. The panel is closed afterwards in every
                // case.
                if (editingIndex != -2) {
                    // The same lazy build as the rating handler: one entry per shop, seeded with
                    // the shop's server count. This path also copies each shop's status into the
                    // entry's state.
                    if (evaluations.size() != scene.getDbViewShops().size()) {
                        evaluations.clear();
                        for (int i = 0; i < scene.getDbViewShops().size(); i++) {
                            Evaluations evaluation = new Evaluations();
                            evaluation.setDbViewShopId(scene.getDbViewShops().get(i).getId());
                            evaluation.setCount(scene.getDbViewShops().get(i).getCount());
                            evaluation.setState(scene.getDbViewShops().get(i).getStatus());
                            evaluations.add(evaluation);
                        }
                    }
                    String remark = remarkEditText.getText().toString();
                    evaluations.get(editingIndex).setRemark(remark);
                    shopAdapter.notifyDataSetChanged();
                }
                resetRemarkInput();
            }
        });

        remarkEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable c) {
                // Whitespace-only input such as "   " trims to empty, which hides the remark
                // submit button.
                remarkText = c.toString().trim();
                if (remarkText != null && !TextUtils.isEmpty(remarkText)) {
                    submitRemarkButton.setVisibility(View.VISIBLE);
                } else {
                    submitRemarkButton.setVisibility(View.GONE);
                }
            }
        });

        // Touching the list hides the keyboard. Returning false leaves the touch to the list, so
        // scrolling and row taps still work.
        descriptionList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.lv_description:
                        ToastUtils.hideSoftInput(activity,remarkEditText);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 加载单个场景
     */
    private void loadScene() {
        // Sends the token only when a user is known and the task and scene ids only when scenes is
        // set. A failed request is ignored silently.
        RequestParams params = new RequestParams();
        if (user != null)
            params.put("token", user.getToken());
        if (scenes != null) {
            params.put("taskId", String.valueOf(scenes.getTaskRecordId()));
            params.put("sceneId", String.valueOf(scenes.getId()));
        }

        HttpRequestHelper.request(false, "service/getSingleScene.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResponse((String) object);
            }

            @Override
            public void onStart() {


            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
            }

            // On success with a result, the scene is stored and rendered. A success without a
            // result shows a no-data toast, and any other code shows the server's message.
            public void handleResponse(String result) {
                Logger.d(TAG, result);
                ApiResponse<SingleScene> response =
                        ResponseParser.getInstance().parseSingleScene(activity, result);
                if (response.getCode() == ApiResponse.CODE_SUCCESS) {
                    scene = response.getData().getResult();
                    if (scene != null) {
                        renderScene();
                    } else {
                        ToastUtils.showToast(activity,activity.getString(R.string.no_relevant_data));
                    }
                } else {
                    ToastUtils.showToast(activity,response.getData().getMessage());
                }
            }
        });
    }

    /**
     * Returns false for an empty list, so nothing is submitted before the first rating or remark.
     * Example: with three shops, rating the first seeds the other two with their server counts; if
     * one of those is null, the result is false.
     */
    private boolean isAllEvaluated() {
        if (CollectionUtils.isEmpty(evaluations)) {
            return false;
        }
        for (int i = 0; i < evaluations.size(); i++) {
            if (evaluations.get(i).getCount() == null)
                return false;
        }
        return true;
    }

    /**
     * Puts the submit button in its busy state until the reply or a failure arrives; both paths
     * restore it.
     */
    private void submitEvaluations() {
        setSubmitButtonState(true);
        RequestParams params = new RequestParams();
        if (user != null) {
            params.put("token", user.getToken());
        }
        if (scenes != null) {
            params.put("taskId", String.valueOf(scenes.getTaskRecordId()));
            params.put("sceneId", String.valueOf(scenes.getId()));
        }
        // currentPage comes from onPageSelected. Example: with four pictures and the third on
        // screen, curPicId is the id of pictures.get(2).
        if (scene.getPictures() != null && scene.getPictures().size() != 0)
            params.put("curPicId", "" + scene.getPictures().get(currentPage).getId());

        // The whole list goes out as JSON, including entries for shops that were never touched,
        // with their seeded server counts.
        params.put("evaluations", new Gson().toJson(evaluations));
        HttpRequestHelper.post("service/submitSceneToProblem.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResponse((String) object);
            }

            @Override
            public void onStart() {


            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                setSubmitButtonState(false);
            }

            public void handleResponse(String result) {
                setSubmitButtonState(false);
                ApiResponse response =
                        ResponseParser.getInstance().parseResultOnly(activity, result);
                if (response.getCode() == ApiResponse.CODE_SUCCESS) {
                    // Only success is broadcast as a SceneSubmittedEvent for listeners elsewhere;
                    // any other code shows the server's message as a toast.
                    EventBus.getDefault().post(new SceneSubmittedEvent());
                } else {
                    ToastUtils.showToast(activity,response.getData().getMessage());
                }
            }
        });
    }


    /**
     * The first render with pictures creates the pager adapter and wires the pager and indicator.
     * Later renders swap the new scene into the existing adapter, whose notify rebuilds every
     * page. A scene without pictures shows the placeholder layout with the retry button.
     */
    private void renderScene() {
        if (scene != null) {
            if (scene.getPictures() != null && scene.getPictures().size() != 0) {
                if (pictureAdapter != null) {
                    pictureAdapter.setScene(scene);
                } else {
                    pictureAdapter = new ScenePictureAdapter(scene);
                    viewPageLayout.setVisibility(View.VISIBLE);
                    nonePictureLayout.setVisibility(View.GONE);
                    viewPager.setAdapter(pictureAdapter);
                    // Keeps up to three pages on each side of the current one alive, so nearby
                    // images are not reloaded on every swipe.
                    viewPager.setOffscreenPageLimit(3);
                    indicator.setViewPager(viewPager);
                    indicator.setSnap(true);
                    indicator.setOnPageChangeListener(this);
                    indicator.onPageSelected(0);
                }
            } else {
                viewPageLayout.setVisibility(View.GONE);
                nonePictureLayout.setVisibility(View.VISIBLE);
            }

            // With a selected index set, the list adapter and the submit button visibility are
            // left unchanged.
            if (selectedIndex != -1) {
                return;
            }

            if (scene.getDbViewShops() != null)
                descriptionList.setAdapter(shopAdapter);
            // The rating controls in each row use the same condition, so the submit button shows
            // exactly when the rows can be edited.
            if (scene.isOperate() && scene.getState() != 1) {
                submitButton.setVisibility(View.VISIBLE);
            } else {
                submitButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Caches a row's subviews in the row's tag so recycled rows skip the findViewById lookups.
     */
    public final class ViewHolder {
        public TextView nameView;
        public TextView statusView;
        public TextView remarkView;
        public ImageButton remarkButton;
        public RadioGroup resultGroup;
        public RadioButton unfitButton;
    }

    /**
     * 列表数据持有者
     */
    class ShopListAdapter extends BaseAdapter {

        private List<DbViewShop> shops;

        /**
         * Reads the scene field of the outer view directly; the adapter is only attached in
         * renderScene after scene is set.
         */
        @Override
        public int getCount() {
            return scene.getDbViewShops().size();
        }

        @Override
        public Object getItem(int position) {
            // The item is the shop's name string, not the shop object.
            return getShopName(position);
        }

        public String getShopName(int index) {
            return scene.getDbViewShops().get(index).getName();
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            View view;
            ViewHolder holder;
            if (convertView == null) {
                view = View.inflate(activity, R.layout.list_item_sence_page, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) view.findViewById(R.id.list_item_check_pager_name);
                holder.statusView = (TextView) view.findViewById(R.id.list_item_check_pager_status);
                holder.remarkView = (TextView) view.findViewById(R.id.list_item_check_pager_remark);
                holder.remarkButton = (ImageButton) view.findViewById(R.id.list_item_check_pager_add_remark_button);
                holder.resultGroup = (RadioGroup) view.findViewById(R.id.list_item_check_pager_group_btn);
                holder.unfitButton = (RadioButton) view.findViewById(R.id.list_item_check_pager_unfit);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // Detaches the listener before the check() and clearCheck() calls that restore a
            // recycled row, so restoring a row does not fire the rating handler for the wrong
            // position.
            holder.resultGroup.setOnCheckedChangeListener(null);
            if (scene.isOperate() && scene.getState() != 1) {
                holder.resultGroup.setVisibility(View.VISIBLE);
                holder.remarkButton.setVisibility(View.VISIBLE);
            } else {
                holder.resultGroup.setVisibility(View.GONE);
                holder.remarkButton.setVisibility(View.GONE);
            }
            // Rows are numbered from 1: position 0 shows "1. " followed by the shop name.
            holder.nameView.setText((1 + position) + ". " + scene.getDbViewShops().get(position).getName());
            // With no count found, the default "-2" matches no rating case and falls to the branch
            // that clears the row.
            String scChecked = "-2";
            String remark = null;
            String whoRemark = user.getShowName();
            // Local entries take priority once built. Before that, the row shows the shop's server
            // count and the first server remark with its author's name.
            if (evaluations.size() > position) {
                scChecked = evaluations.get(position).getCount();
                remark = evaluations.get(position).getRemark();
            } else if (scene.getDbViewShops().size() > position) {
                scChecked = scene.getDbViewShops().get(position).getCount();
                if (scene.getDbViewShops().get(position).getRemarks() != null) {
                    remark = scene.getDbViewShops().get(position).getRemarks().get(0).getContent();
                    whoRemark = scene.getDbViewShops().get(position).getRemarks().get(0).getUsername();
                }
            }
            // Maps "1", "0" and "-1" to the qualified, unqualified and not-applicable labels,
            // colours and radio buttons; any other value clears the radio group and the label.
            if (!TextUtils.isEmpty(scChecked)) {
                switch (scChecked) {
                    case "1":
                        holder.statusView.setText(activity.getString(R.string.qualified));
                        holder.statusView.setTextColor(activity.getResources().getColor(R.color.green));
                        holder.resultGroup.check(R.id.list_item_check_pager_positive);
                        break;
                    case "0":
                        holder.statusView.setText(activity.getString(R.string.unqualified));
                        holder.statusView.setTextColor(activity.getResources().getColor(R.color.red));
                        holder.resultGroup.check(R.id.list_item_check_pager_negative);
                        break;
                    case "-1":
                        holder.statusView.setText(activity.getString(R.string.not_applicable));
                        holder.statusView.setTextColor(activity.getResources().getColor(R.color.gray));
                        holder.resultGroup.check(R.id.list_item_check_pager_unfit);
                        break;
                    default:
                        holder.resultGroup.clearCheck();
                        holder.statusView.setText(null);
                        break;
                }
            } else {
                holder.resultGroup.clearCheck();
                holder.statusView.setText(null);
                holder.remarkView.setText(null);
            }
            // Builds "author + say string + remark", trimmed. The first whoRemark.length()+2
            // characters get the telephone_text colour and the rest the main text colour. Example:
            // a 3-character author name colours the first 5 characters.
            if (!TextUtils.isEmpty(remark)) {
                StringBuffer remarkBuffer = new StringBuffer();
                remarkBuffer.append(whoRemark);
                remarkBuffer.append(activity.getString(R.string.say));
                remarkBuffer.append(remark);
                String ret = remarkBuffer.toString().trim();
                SpannableStringBuilder builder = new SpannableStringBuilder(ret);
                ForegroundColorSpan blueSpan =
                        new ForegroundColorSpan(activity.getResources().getColor(R.color.telephone_text));
                ForegroundColorSpan grgSpan =
                        new ForegroundColorSpan(activity.getResources().getColor(R.color.main_text_black_color));
                builder.setSpan(blueSpan, 0, whoRemark.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(grgSpan, whoRemark.length() + 2, ret.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.remarkView.setText(builder);
                holder.remarkView.setVisibility(View.VISIBLE);
            } else {
                holder.remarkView.setText(null);
                holder.remarkView.setVisibility(View.GONE);
            }
            // A final copy of the holder lets the anonymous listener update this row's label.
            final ViewHolder finalHolder = holder;
            holder.resultGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // The first change builds one evaluation per shop, seeded with each shop's
                    // own count; later taps overwrite single entries by position.
                    if (evaluations.size() != scene.getDbViewShops().size()) {
                        evaluations.clear();
                        for (int i1 = 0; i1 < scene.getDbViewShops().size(); i1++) {
                            Evaluations evaluation = new Evaluations();
                            evaluation.setDbViewShopId(scene.getDbViewShops().get(i1).getId());
                            evaluation.setCount(scene.getDbViewShops().get(i1).getCount());
                            evaluations.add(evaluation);
                        }
                    }
                    // Writes the rating to both the shop model and the evaluation entry, so later
                    // rebinds of this row and the submitted JSON agree.
                    switch (i) {
                        case R.id.list_item_check_pager_positive:
                            scene.getDbViewShops().get(position).setCount("1");
                            evaluations.get(position).setCount("1");
                            finalHolder.statusView.setText(activity.getString(R.string.qualified));
                            finalHolder.statusView.setTextColor(activity.getResources().getColor(R.color.green));
                            break;
                        case R.id.list_item_check_pager_negative:
                            scene.getDbViewShops().get(position).setCount("0");
                            evaluations.get(position).setCount("0");
                            finalHolder.statusView.setText(activity.getString(R.string.unqualified));
                            finalHolder.statusView.setTextColor(activity.getResources().getColor(R.color.red));
                            break;
                        case R.id.list_item_check_pager_unfit:
                            scene.getDbViewShops().get(position).setCount("-1");
                            evaluations.get(position).setCount("-1");
                            finalHolder.statusView.setText(activity.getString(R.string.not_applicable));
                            finalHolder.statusView.setTextColor(activity.getResources().getColor(R.color.gray));
                            break;
                        default:
                            break;
                    }
                }
            });
            // Switches to remark editing: hides the picture header and the submit button, shows
            // the input panel and fills it with the row's existing local remark. It then opens the
            // keyboard, scrolls the list to this row and redraws the rows.
            holder.remarkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editingIndex = position;
                    pictureHeadLayout.setVisibility(View.GONE);
                    submitButton.setVisibility(View.GONE);
                    operateLayout.setVisibility(View.VISIBLE);
                    String currentRemark = "";
                    // Clearing first makes sure a remark left over from another row does not
                    // remain when this row has none.
                    remarkEditText.setText("");
                    remarkEditText.requestFocus();
                    if (evaluations.size() > position) {
                        currentRemark = evaluations.get(position).getRemark();
                    }
                    if (!TextUtils.isEmpty(currentRemark)) {
                        remarkEditText.setText(currentRemark);
                        remarkEditText.setSelection(currentRemark.length());
                    }
                    ToastUtils.showSoftInput(activity,remarkEditText);
                    descriptionList.setSelection(position);
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }

    /**
     * 图片列表数据源
     */
    class ScenePictureAdapter extends PagerAdapter {

        private SingleScene scene;

        /**
         * Replaces the scene and notifies the pager, which then rebuilds every page because
         * getItemPosition reports them all as gone.
         */
        public void setScene(SingleScene scene) {
            this.scene = null;
            this.scene = scene;
            notifyDataSetChanged();
        }

        public ScenePictureAdapter(SingleScene scene) {
            this.scene = scene;
        }

        @Override
        public int getCount() {
            // Requires a non-null picture list; renderScene only creates the adapter when the list
            // is non-empty, and the snapshot path creates the list first.
            return scene.getPictures().size();
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            view.removeView((View) object);
        }

        /**
         * Creates the page view, starts loading the picture URL into it and adds it to the
         * container. The view itself is returned as the page key that isViewFromObject compares
         * against.
         */
        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            System.gc();
            ImageView iv = new ImageView(activity);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            final String picUrl = scene.getPictures().get(position).getPicUrl();
            ImageLoader.loadImage(activity, picUrl, iv);
            view.addView(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the picture URL and id, the scene id as the preset id, a from-where
                    // value of 0 and whether the scene can be operated.
                    Intent intent = new Intent(activity, CheckCenterPicModifyActivity.class);

                    Bundle bundle = new Bundle();
                    // 图片的地址
                    bundle.putString("INTENT_IMAGE_URL", picUrl);

                    // 巡店预设点的ID
                    bundle.putInt("INTENT_PRESET_ID", scenes.getId());

                    bundle.putInt("INTENT_FROM_WHERE", 0);
                    // 图片ID
                    bundle.putInt("INTENT_IMAGE_ID", scene.getPictures().get(position).getId());

                    //可操作状态
                    bundle.putBoolean("INTENT_CAN_EDIT", scene.isOperate());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });
            return iv;
        }

        /**
         * Returning POSITION_NONE makes the ViewPager drop and recreate every page on
         * notifyDataSetChanged, which is how new scenes and appended snapshot pictures appear.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Records the page on screen so submitEvaluations reports its picture id.
     */
    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }

    public View getContentView() {
        return sceneView;
    }

    /**
     * 重新截图
     */
    private void takeSnapshot() {
        setSnapshotButtonState(true);
        RequestParams params = new RequestParams();
        params.put("taskId", scenes.getTaskRecordId());
        params.put("presetId", "" + scenes.getId());
        if (user != null && !TextUtils.isEmpty(user.getToken())) {
            params.put("token", user.getToken());
        }
        HttpRequestHelper.post("service/snapshot.action", params, 180000L, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResponse((String) object);
            }

            @Override
            public void onStart() {


            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                setSnapshotButtonState(false);
                ToastUtils.showToast(activity,activity.getString(R.string.toast_fail_message));
            }

            // The buttons are re-enabled before the result is checked. CODE_FAILURE shows the
            // message, CODE_SUCCESS appends the new picture, and any other code changes nothing.
            public void handleResponse(String result) {
                Logger.e(TAG, result);
                setSnapshotButtonState(false);
                ApiResponse<ShakeCheckEntity> response = ResponseParser.getInstance().parseShakeCheckEntity(activity,
                        result);
                if (response.getCode() == ApiResponse.CODE_FAILURE) {
                    ToastUtils.showToast(activity,response.getData().getMessage());
                } else if (response.getCode() == ApiResponse.CODE_SUCCESS) {
                    SnapShotPictures picture = new SnapShotPictures();
                    ShakeCheckEntity rawEntity = response.getData().getResult();
                    picture.setId(rawEntity.getId());
                    picture.setPicUrl(rawEntity.getUrl());
                    // A scene loaded with no picture list gets one for its first picture.
                    if (scene.getPictures() == null) {
                        scene.setPictures(new ArrayList<SnapShotPictures>());
                    }
                    scene.getPictures().add(picture);
                    // If the scene had no pictures before, the pager is created here and the
                    // placeholder hidden; otherwise the existing adapter is notified and rebuilds
                    // its pages with the appended picture.
                    if (pictureAdapter == null) {
                        pictureAdapter = new ScenePictureAdapter(scene);
                        viewPageLayout.setVisibility(View.VISIBLE);
                        nonePictureLayout.setVisibility(View.GONE);
                        viewPager.setAdapter(pictureAdapter);
                        indicator.setViewPager(viewPager);
                        indicator.setSnap(true);
                        indicator.onPageSelected(0);
                    }
                    pictureAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * true means a snapshot is in progress: both buttons are disabled, so no submit can go out
     * while the snapshot runs, and the retry button shows a busy text.
     */
    private void setSnapshotButtonState(boolean enable) {
        if (enable) {
            retryButton.setText(activity.getString(R.string.message_snapshot_ing));
            retryButton.setEnabled(false);
            submitButton.setEnabled(false);
        } else {
            retryButton.setText(activity.getString(R.string.btn_retry_snapshot));
            retryButton.setEnabled(true);
            submitButton.setEnabled(true);
        }
    }

    /**
     * true means a submit is in progress: the button is disabled and shows a busy text; false
     * restores the normal label.
     */
    private void setSubmitButtonState(boolean enable) {
        if (enable) {
            submitButton.setText(activity.getString(R.string.message_submit_ing));
            submitButton.setEnabled(false);
        } else {
            submitButton.setText(activity.getString(R.string.btn_submit_result));
            submitButton.setEnabled(true);
        }
    }

    /***
     * 重置状态
     */
    private void resetRemarkInput() {
        remarkEditText.setText(null);
        operateLayout.setVisibility(View.GONE);
        pictureHeadLayout.setVisibility(View.VISIBLE);
        ToastUtils.hideSoftInput(activity,remarkEditText);
        submitButton.setVisibility(View.VISIBLE);
    }
}
