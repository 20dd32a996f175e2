/*
 * Lets the user pick modules and reorder their categories, then saves the result both locally and
 * on the server. Intent extras supply the originally selected ids and the category order. loadData
 * sets up the list, and requestImSign fetches configured and unconfigured modules, which
 * bindModules marks, filters and groups by category under header rows. hasUnsavedChanges compares
 * the adapter's current selection and order with the extras; canFinish, the save menu item and the
 * back key use it to choose between finishing and asking. saveModuleOrder stores the order, merges
 * id changes, posts them, and on success finishes with RESULT_OK through message 4098.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.ManagerItem2;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.result.ManagerItem;
import com.dallalix.teldatro.result.ManagerResult;
import com.dallalix.teldatro.ui.adapter.ManagerListAdapter;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.widgets.LiveListDividerItemDecoration;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.AssetUtils;
import com.teldatro.framework.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class ManagerSubscribeActivity extends ToolbarActivity
{
    @Bind(R.id.manager_subscribe_stateview)
    StateView mStateView;
    
    @Bind(R.id.manager_subscribe_list)
    RecyclerView mRecyclerView;
    
    /**
     * Holds the module list together with the user's current selection and category order, which
     * save and change detection read back.
     */
    private ManagerListAdapter adapter;
    
    /**
     * Stays hidden until bindModules has listed the modules, so the user cannot save before
     * anything has loaded.
     */
    private MenuItem saveMenuItem;
    
    /**
     * Comma-separated ids of the modules that were selected when the screen opened, taken from the
     * intent.
     */
    private String id;
    
    /**
     * Category order as backtick-separated tokens, for example "100`300`200", read from the intent
     * extra.
     */
    private String moduleOrder = "";
    
    /**
     * Split form of moduleOrder; it decides the group order in bindModules and is the baseline for
     * the order check in hasUnsavedChanges.
     */
    private String[] moduleOrderArray;
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_manager_subscribe;
    }
    
    @Override
    public boolean canFinish()
    {
        // Returning false keeps the screen open while the dialog is up. Discard finishes at once,
        // but Save only finishes later, through message 4098, once the server accepts the change.
        if (hasUnsavedChanges())
        {
            new AlertDialog.Builder(ManagerSubscribeActivity.this).setMessage(R.string.contact_tag_save_or_not)
                .setCancelable(true)
                .setNegativeButton(R.string.contact_tag_unsave, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        arg0.dismiss();
                        finish();
                        
                    }
                })
                .setPositiveButton(R.string.btn_save, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        arg0.dismiss();
                        saveModuleOrder();
                    }
                })
                .show();
            return false;
        }
        return true;
        
    }
    
    @Override
    protected void dispatchMessage(Message msg)
    {
        switch (msg.what)
        {
            // Shows the list and redraws the adapter.
            case 4097:
                this.mStateView.showContent();
                adapter.notifyDataSetChanged();
                break;
            // Sent by saveModuleOrder after a successful save, so the caller receives RESULT_OK
            // before this screen closes.
            case 4098:
                ToastUtils2.showToast(this, getString(R.string.save_success));
                setResult(RESULT_OK,new Intent());
                finish();
            default:
                break;
        }
        
    }
    
    @Override
    protected void initEvents()
    {
        id = getIntent().getStringExtra("id");
        // The extra key is spelled "muduleOrder" and must match what the caller puts. split is
        // called on the value directly, so the intent has to carry it.
        moduleOrder = getIntent().getStringExtra("muduleOrder");
        Logger.log("nole", "nole 用户模块顺序 " + moduleOrder);
        moduleOrderArray = moduleOrder.split("`");
        this.mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener()
        {
            @Override
            public void onRetryClick()
            {
                // Retry runs the same module request again, and that request shows the loading
                // state first.
                requestImSign();
            }
        });
    }
    
    @Override
    protected void loadData()
    {
        this.setTitle(R.string.cruise_shop_subscribe_title);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);
        adapter = new ManagerListAdapter(this);
        // Gives the adapter its own array split from the same string, so its category order starts
        // equal to moduleOrderArray and only differs once the user reorders categories.
        adapter.setCategoryOrder(moduleOrder.split("`"));
        LiveListDividerItemDecoration liveListDividerItemDecoration =
            new LiveListDividerItemDecoration(this, R.color.main_bg_color, R.dimen.dp01);
        mRecyclerView.addItemDecoration(liveListDividerItemDecoration);
        mRecyclerView.setAdapter(adapter);
        requestImSign();
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_right, menu);
        saveMenuItem = menu.findItem(R.id.action_commit);
        saveMenuItem.setTitle(R.string.problem_operate_save);
        // bindModules makes this item visible, so the menu has to exist before a module response
        // arrives.
        saveMenuItem.setVisible(false);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_commit)
        {
            // With no changes, the save item just closes the screen, and after finish() the item
            // is still passed on to the superclass.
            if (hasUnsavedChanges())
            {
                saveModuleOrder();
                return true;
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // When this check passes, canFinish may show the save dialog, but its result is ignored
        // and the key always goes on to the superclass.
        if (event.getAction() == KeyEvent.KEYCODE_BACK)
        {
            canFinish();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Loads configured and unconfigured modules. A parse error, a result that is not a success, or
     * a null list shows retry.
     */
    private void requestImSign()
    {
        RequestParams params = new RequestParams(this);
        if (getCurrentUser() != null)
        {
            // The token is only sent when a user is signed in; otherwise the request goes out
            // without it.
            params.put("token", getCurrentUser().getToken());
        }
        mStateView.showLoading();
        HttpRequestHelper.post("service/getModules.action", params, new HttpResponseCallback()
        {
            @Override
            protected void onSuccess(Object t)
            {
                handleResponse((String)t);
            }
            
            @Override
            public void onStart()
            {
                super.onStart();
            }
            
            protected void handleResponse(String response)
            {
                // The parent's onSuccess runs before parsing, so its own handling happens even
                // when the body later turns out to be invalid.
                super.onSuccess(response);
                try
                {
                    BaseNetData result = JSON.parseObject(response, new TypeReference<BaseNetData<ManagerResult>>()
                    {
                    });
                    
                    if (null != result && StringUtils.isSuccess(result.getResult()))
                    {
                        List<ManagerItem> config = ((ManagerResult)result.getData()).getConfig();
                        List<ManagerItem> unconfig = ((ManagerResult)result.getData()).getUnconfig();
                        // The bundled asset list is parsed before config and unconfig are checked,
                        // so a bad asset also ends in the catch block and shows retry.
                        String json = AssetUtils.readAsset(ManagerSubscribeActivity.this, "manager_item.json");
                        List<ManagerItem> list = JSON.parseArray(json, ManagerItem.class);
                        if (config != null && unconfig != null)
                        {
                            bindModules(config, unconfig, list);
                        }
                        else
                        {
                            mStateView.showRetry();
                        }
                    }
                    else
                    {
                        mStateView.showRetry();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    mStateView.showRetry();
                }
            }
            
            @Override
            public void onFailure(int statusCode, String error_msg)
            {
                super.onFailure(statusCode, error_msg);
                mStateView.showRetry();
                // The server's error message is shown alongside the retry state.
                ToastUtils.show(toolbar, error_msg);
            }
        });
        
    }
    
    private void saveModuleOrder()
    {
        // Joins the categories with a leading backtick each, then drops the first character:
        // ["100","200"] gives "`100`200", which becomes "100`200". On an empty array, replace on
        // the empty builder leaves it empty.
        String[] categoryOrderArray = adapter.getCategoryOrder();
        StringBuilder muduleBuilder = new StringBuilder();
        for (int i = 0; i < categoryOrderArray.length; i++)
        {
            muduleBuilder.append("`" + categoryOrderArray[i]);
        }
        muduleBuilder.replace(0, 1, "");
        Logger.log("nole",
            "ovoparkmoduleorder" + getCurrentUser().getId() + " nole 保存新的用户模块顺序"
                + muduleBuilder.toString());
        // The order is saved before the server call, in a preference file whose name is a fixed
        // prefix plus the user id, under the key "moduleorder", so it is kept even if the upload
        // fails.
        PrefsHelper.getPrefs("ovoparkmoduleorder" + getCurrentUser().getId()).put(ManagerSubscribeActivity.this,
            "moduleorder",
            muduleBuilder.toString());
        
        // start from the original ids, add newly selected ones and drop deselected ones
        String[] idArray1 = StringUtils.isEmpty(id) ? new String[0] : id.split(",");
        // Example: id "1,2,3", selected "2,4", unselected "3". Adding selected ids not yet present
        // gives [1,2,3,4]; removing unselected ones gives [1,2,4]; joining sends "1,2,4". Ids from
        // the intent keep their first position, and new ones go at the end.
        String[] idArray2 = adapter.getSelectedIdsString().split(",");
        String[] idArray3 = adapter.getUnselectedIdsString().split(",");
        List<String> idList1 = new ArrayList<String>();
        List<String> idList2 = new ArrayList<String>();
        List<String> idList3 = new ArrayList<String>();
        idList1.clear();
        idList2.clear();
        idList3.clear();
        for (int i = 0; i < idArray1.length; i++)
        {
            idList1.add(idArray1[i]);
        }
        for (int i = 0; i < idArray2.length; i++)
        {
            idList2.add(idArray2[i]);
        }
        for (int i = 0; i < idArray3.length; i++)
        {
            idList3.add(idArray3[i]);
        }
        for (int i = 0; i < idList2.size(); i++)
        {
            if (!idList1.contains(idList2.get(i)))
            {
                idList1.add(idList2.get(i));
            }
        }
        for (int i = 0; i < idList3.size(); i++)
        {
            if (idList1.contains(idList3.get(i)))
            {
                // remove(Object) deletes the first matching string, not an element by index.
                idList1.remove(idList3.get(i));
            }
        }
        StringBuilder idBuffer = new StringBuilder();
        for (int i = 0; i < idList1.size(); i++)
        {
            idBuffer.append("," + idList1.get(i));
        }
        // Drops the leading comma the loop added before the first id, just like the backtick in
        // the order string.
        idBuffer.replace(0, 1, "");
        RequestParams params = new RequestParams(this);
        if (getCurrentUser() != null)
        {
            params.put("token", getCurrentUser().getToken());
        }
        params.put("moduleIds", idBuffer.toString());
        // The loading dialog is closed again in both handleResponse and onFailure, so every
        // outcome clears it.
        showHttpLoading(getString(R.string.contact_tag_save),
            "service/saveUserModules.action",
            null,
            false);
        HttpRequestHelper.post("service/saveUserModules.action", params, new HttpResponseCallback()
        {
            @Override
            protected void onSuccess(Object t)
            {
                handleResponse((String)t);
            }
            
            @Override
            public void onStart()
            {
                super.onStart();
            }
            
            protected void handleResponse(String response)
            {
                super.onSuccess(response);
                dismissLoadingDialogs();
                BaseNetData result = JSON.parseObject(response, new TypeReference<BaseNetData<ManagerItem>>()
                {
                });
                // Only the result flag of the save response is checked; its data part is not read.
                if (null != result && StringUtils.isSuccess(result.getResult()))
                {
                    handler.sendEmptyMessage(4098);
                }
                else
                {
                    // On a failed result the screen stays open, so the user can try to save again.
                    ToastUtils.show(toolbar, R.string.save_fail);
                }
            }
            
            @Override
            public void onFailure(int statusCode, String error_msg)
            {
                super.onFailure(statusCode, error_msg);
                dismissLoadingDialogs();
                ToastUtils.show(toolbar, error_msg);
            }
        });
        
    }
    
    /**
     * mItems1 holds configured modules and mItems2 unconfigured ones; the listed entries start
     * from mItems2 and become selected when their id, compared with ==, matches an id in mItems1.
     */
    private void bindModules(List<ManagerItem> mItems1, List<ManagerItem> mItems2, List<ManagerItem> mItems3)
    {
        List<ManagerItem> sortedList = new ArrayList<ManagerItem>();
        sortedList.clear();
        sortedList.addAll(mItems2);
        for (int i = 0; i < sortedList.size(); i++)
        {
            for (int j = 0; j < mItems1.size(); j++)
            {
                if (sortedList.get(i).getId() == mItems1.get(j).getId())
                {
                    sortedList.get(i).setSelected(true);
                }
            }
        }
        List<ManagerItem> temp = new ArrayList<ManagerItem>();
        temp.clear();
        for (ManagerItem mItem : sortedList)
        {
            // Drops modules whose id ManagerItem2 does not know; every kept module takes its
            // category from getSortWeightById.
            if (ManagerItem2.containsId(mItem.getId()))
            {
                mItem.setManageCategory(ManagerItem2.getSortWeightById(mItem.getId()));
                temp.add(mItem);
            }
        }
        sortedList.clear();
        // Builds groups in the order of moduleOrderArray. For ["300","100"] the list becomes the
        // 300 header and its modules, then the 100 header and its modules. Tokens other than "100"
        // to "500" add nothing, and a repeated token adds its group again.
        for (int i = 0; i < moduleOrderArray.length; i++)
        {
            if (moduleOrderArray[i].equals("100"))
            {
                sortedList.addAll(filterByCategory(temp, 100));
            }
            if (moduleOrderArray[i].equals("200"))
            {
                sortedList.addAll(filterByCategory(temp, 200));
            }
            if (moduleOrderArray[i].equals("300"))
            {
                sortedList.addAll(filterByCategory(temp, 300));
            }
            if (moduleOrderArray[i].equals("400"))
            {
                sortedList.addAll(filterByCategory(temp, 400));
            }
            if (moduleOrderArray[i].equals("500"))
            {
                sortedList.addAll(filterByCategory(temp, 500));
            }
        }
        mStateView.showContent();
        saveMenuItem.setVisible(true);
        // Clears the old entries first, so a retry or a repeated load replaces the list instead of
        // adding to it.
        adapter.clearList();
        adapter.setList(sortedList);
        mRecyclerView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Returns the items whose manage category equals categoryId, in input order, behind one header
     * row built with ManagerItem(categoryId, true). The header is only added once a first match is
     * found, so a category with no modules yields an empty list and shows no header.
     */
    public List<ManagerItem> filterByCategory(List<ManagerItem> mItems1, int categoryId)
    {
        List<ManagerItem> list = new ArrayList<ManagerItem>();
        list.clear();
        boolean flag = true;
        for (int i = 0; i < mItems1.size(); i++)
        {
            if (categoryId==mItems1.get(i).getManageCategory())
            {
                if (flag)
                {
                    list.add(new ManagerItem(categoryId, true));
                    flag = false;
                }
                list.add(mItems1.get(i));
            }
        }
        return list;
    }
    
    @Override
    public void onClick(View v)
    {
        
    }
    
    /**
     * Compares the selected ids as sets against the original id string, then compares the category
     * order position by position. Once the modules are listed, only one id string being empty counts
     * as a change.
     */
    private boolean hasUnsavedChanges()
    {
        boolean hasChanges = false;
        // The set comparison only runs when both the original and the current id strings are
        // non-empty.
        if (adapter != null && !StringUtils.isEmpty(id) && !StringUtils.isEmpty(adapter.getSelectedIdsString()))
        {
            String[] idArray1 = id.split(",");
            String[] idArray2 = adapter.getSelectedIdsString().split(",");
            // Differing counts mean a change at once. Equal counts are checked for containment
            // both ways, so "1,2" against "2,1" is unchanged, while "1,2" against "1,3" is
            // changed.
            if (idArray1.length == idArray2.length)
            {
                List<String> idList1 = new ArrayList<String>();
                List<String> idList2 = new ArrayList<String>();
                idList1.clear();
                idList2.clear();
                for (int i = 0; i < idArray1.length; i++)
                {
                    idList1.add(idArray1[i]);
                }
                for (int i = 0; i < idArray2.length; i++)
                {
                    idList2.add(idArray2[i]);
                }
                for (int i = 0; i < idList1.size(); i++)
                {
                    if (!idList2.contains(idList1.get(i)))
                    {
                        hasChanges = true;
                        break;
                    }
                }
                for (int i = 0; i < idList2.size(); i++)
                {
                    if (!idList1.contains(idList2.get(i)))
                    {
                        hasChanges = true;
                        break;
                    }
                }
            }
            else
            {
                hasChanges = true;
            }
        }
        else if (adapter != null && adapter.getItemCount() > 0 && StringUtils.isEmpty(id) != StringUtils.isEmpty(adapter.getSelectedIdsString()))
        {
            hasChanges = true;
        }
        // Compares positions against the adapter's current order: if the original is ["100","200"]
        // and the adapter now has ["200","100"], position 0 differs and the screen counts as
        // changed even when the ids match.
        for (int i = 0; i < moduleOrderArray.length; i++)
        {
            if (!moduleOrderArray[i].equals(adapter.getCategoryOrder()[i]))
            {
                hasChanges = true;
                break;
            }
        }
        return hasChanges;
    }
    
    @Override
    public void initViews()
    {
    }
    
    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error)
    {
    }
}
