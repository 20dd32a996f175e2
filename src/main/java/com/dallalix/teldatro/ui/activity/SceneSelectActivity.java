/*
 * Keeps the full scene list in mScenes and shows either that list or a filtered copy in
 * SceneSelectAdapter. loadData asks the presenter for cached scenes and then for the server's. The
 * SceneListView callbacks showScenes and showScenesPage replace mScenes and the shown list, so
 * whichever answer arrives last wins. The search box filters mScenes by the trimmed keyword
 * through the presenter. Taps read from the adapter's current list, so a position refers to the
 * filtered rows while a keyword is entered.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.ViewStateHolderAo;
import com.dallalix.teldatro.model.SceneBean;
import com.dallalix.teldatro.ui.activity.contactorg.view.SceneListView;
import com.dallalix.teldatro.ui.activity.presenter.SceneListPresenter;
import com.dallalix.teldatro.ui.adapter.SceneSelectAdapter;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Picks one scene (or "all") for the picture-center filter: shows the cached scenes at once, then
 * the server's; the search box narrows them by name. A tap posts the scene as a "SCENE"
 * ViewStateHolderAo (id in buffer, name in extraBuffer) and closes.
 */
public class SceneSelectActivity extends BaseMvpActivity<SceneListPresenter, SceneListView> implements SceneListView {

    private EditText mSearch;
    private SceneSelectAdapter mAdapter;
    /**
     * The unfiltered list; it starts empty, so filtering before any answer arrives shows nothing.
     */
    private ArrayList<SceneBean> mScenes = new ArrayList<>();

    @Override
    public SceneListPresenter createPresenter() {
        return new SceneListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_select;
    }

    @Override
    protected void initViews() {
        setTitle(R.string.scene_select_title);
        mSearch = (EditText) findViewById(R.id.scene_select_search);
        RecyclerView list = (RecyclerView) findViewById(R.id.scene_select_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SceneSelectAdapter();
        list.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        mAdapter.setOnItemClickListener(new SceneSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position indexes the adapter's current list, which may be filtered, not
                // mScenes.
                SceneBean scene = mAdapter.getScenes().get(position);
                ViewStateHolderAo holder = new ViewStateHolderAo();
                // Receivers tell this post apart from other ViewStateHolderAo posts by the "SCENE"
                // text.
                holder.text = "SCENE";
                holder.buffer.append(scene.id);
                holder.extraBuffer.append(scene.name);
                EventBus.getDefault().post(holder);
                finish();
            }
        });
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                // An empty keyword restores mScenes itself. Otherwise the presenter's result is
                // copied into a new ArrayList before it is shown.
                mAdapter.setScenes(keyword.length() == 0 ? mScenes
                        : new ArrayList<>(getPresenter().filterScenes(keyword, mScenes)));
            }
        });
    }

    @Override
    protected void loadData() {
        getPresenter().loadCachedScenes();
        getPresenter().requestScenes(this);
    }

    @Override
    protected void dispatchMessage(Message msg) {
    }

    @Override
    public void showScenes(ArrayList<SceneBean> sceneBeans) {
        // A null answer keeps the previous list and whatever is on screen.
        if (sceneBeans != null) {
            mScenes = sceneBeans;
            // The current search text is not applied again here. An answer that arrives after the
            // user has typed therefore shows every scene until the text changes.
            mAdapter.setScenes(sceneBeans);
        }
    }

    @Override
    public void showScenesPage(boolean success, ArrayList<SceneBean> sceneBeans) {
        // A failed page leaves both mScenes and the shown list unchanged.
        if (success) {
            showScenes(sceneBeans);
        }
    }
}
