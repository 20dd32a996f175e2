/*
 * Loads a list of scenes, shows it on a SceneListView and keeps the last non-empty server response
 * in preferences. loadCachedScenes parses that stored response for an immediate display, and
 * requestScenes fetches a fresh copy and passes it to showScenesPage. Both paths use parseScenes,
 * which reads data.data as an array of objects with name and id fields. When that array is not
 * empty, parseScenes puts an "all" entry with an empty id in front. filterScenes narrows a list by
 * keyword without touching the network.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.SceneBean;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.activity.contactorg.view.SceneListView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.util.StatisticsPrefs;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SceneListPresenter extends BasePresenter<SceneListView> {

    public void loadCachedScenes() {
        // The default "" means nothing is shown until a response has been cached. If the stored
        // string has no data.data array, parseScenes returns null and showScenes receives null.
        String dataStr = StatisticsPrefs.getStringPref(getContext(), "SCENE_REQUEST_RETURN_DATA", "");
        if (!StringUtils.isEmpty(dataStr.trim())) {
            ArrayList<SceneBean> sceneBeans = parseScenes(dataStr);
            try {
                getView().showScenes(sceneBeans);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void requestScenes(RequestContext requestContext) {
        RequestParams requestParams = new RequestParams(requestContext);
        requestParams.put("token", SessionHelper.getCurrentUser().getToken());
        HttpRequestHelper.post("service/getPresetNameByGroupId.action", requestParams, new com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object obj) {
                handleScenesResponse((String) obj);
            }

            public void handleScenesResponse(String response) {
                ArrayList<SceneBean> sceneBeens = parseScenes(response);
                // A null list means the response had no data.data array or could not be parsed. An
                // empty list, where the array was present but empty, still counts as success.
                if (sceneBeens != null) {
                    // Only non-empty results are stored, so an empty response leaves the
                    // previously cached scenes in place.
                    if (sceneBeens.size() > 0) {
                        StatisticsPrefs.setStringPref(getContext(), "SCENE_REQUEST_RETURN_DATA", response);
                    }
                    try {
                        getView().showScenesPage(true, sceneBeens);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        getView().showScenesPage(false, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    /**
     * Does a case-insensitive substring match on name and keeps the input order. An empty keyword
     * or list returns a new empty list, not the input. For example, "Ro" matches "front room"
     * because both sides are lowercased; the "all" entry is matched by its name like any other
     * entry.
     */
    public List<SceneBean> filterScenes(String keyword, List<SceneBean> sceneBeanList) {
        List<SceneBean> ret = new ArrayList<>();
        if (StringUtils.isEmpty(keyword) || CollectionUtils.isEmpty(sceneBeanList)) {
            return ret;
        }
        for (SceneBean sceneBean : sceneBeanList) {
            if (sceneBean.name.toLowerCase().contains(keyword.toLowerCase())) {
                ret.add(sceneBean);
            }
        }
        return ret;
    }

    /**
     * Returns null when the string is not valid JSON or has no data.data array. An exception
     * thrown after the list is created returns whatever was added so far. Array elements that are
     * not objects are skipped, and a missing name or id becomes "" through optString.
     */
    private ArrayList<SceneBean> parseScenes(String obj) {
        ArrayList<SceneBean> sceneBeans = null;
        try {
            JSONObject json = new JSONObject(obj);
            JSONObject json2 = json.optJSONObject("data");
            JSONArray jsonarray = null;
            if (json2 != null) {
                jsonarray = json2.optJSONArray("data");
            }
            if (jsonarray == null) {
                return null;
            }
            int length = jsonarray.length();
            sceneBeans = new ArrayList<>();
            JSONObject sceneJson;
            SceneBean sceneBean;
            if (length != 0) {
                for (int i = 0; i < length; i++) {
                    sceneJson = jsonarray.optJSONObject(i);
                    if (sceneJson != null) {
                        sceneBean = new SceneBean();
                        sceneBean.name = sceneJson.optString("name");
                        sceneBean.id = sceneJson.optString("id");
                        sceneBeans.add(sceneBean);
                    }
                }
                // The "all" entry is added at index 0 whenever the array length is not zero. For
                // example, 3 scene objects give 4 entries, while an empty array gives an empty
                // list.
                SceneBean allBean = new SceneBean();
                allBean.name = getContext().getString(R.string.all);
                allBean.id = "";
                sceneBeans.add(0, allBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sceneBeans;
    }

    @Override
    public void initialize() {

    }
}
