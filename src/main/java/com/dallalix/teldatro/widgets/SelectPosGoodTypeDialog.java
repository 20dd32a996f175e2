/*
 * A centred dialog, sized to 85% of screen width and height, for picking a goods category,
 * filtering the list as the user types, and adding new categories. Selecting a row reports its id
 * and name to OnSelectTypeListener and closes the dialog. The add link opens AddTypeDialog, which
 * calls onAddGoodType. The name is then saved with the token, and on success the whole category
 * list is fetched again. That fetch replaces the adapter data, this dialog's categoryList and the
 * static goodTypes of one of two activities, chosen by isCaculateByAll.
 */
package com.dallalix.teldatro.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.model.GoodType;
import com.dallalix.teldatro.ui.activity.AddPosEntryActivity;
import com.dallalix.teldatro.ui.activity.AddPosEntryByAllActivity;
import com.dallalix.teldatro.ui.adapter.GoodTypeAdapter;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.utils.DensityUtils;
import com.teldatro.framework.widgets.XEditText;

import java.util.ArrayList;
import java.util.List;

public class SelectPosGoodTypeDialog implements AddTypeDialog.OnAddGoodTypeListener{

    private  Context context;
    protected Dialog mDialog;
    protected LayoutInflater mInflater;
    private ListView mListview;
    private TextView tvAdd;
    private StateView stateView;
    private XEditText etSearch;
    /**
     * Holds filter matches; it is cleared and refilled on each non-empty edit rather than
     * reallocated.
     */
    List<GoodType> searchedList = new ArrayList<>();
    private String token;
    /**
     * The unfiltered list that every search reads from; getCategory replaces it after a successful
     * reload.
     */
    private List<GoodType> categoryList;
    private GoodTypeAdapter adapter;
    private OnSelectTypeListener onSelectTypeListener;
    /**
     * Chooses which activity's static goodTypes receives a reloaded category list.
     */
    private boolean isCaculateByAll = false;

    public SelectPosGoodTypeDialog(boolean isCaculateByAll, String token,Context context, final List<GoodType> categoryList, OnSelectTypeListener onSelectTypeListener) {
        this.onSelectTypeListener = onSelectTypeListener;
        this.categoryList = categoryList;
        this.context = context;
        this.token = token;
        this.isCaculateByAll = isCaculateByAll;
        mDialog = new Dialog(context, R.style.CommonDialog);
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.pop_postype, null);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        // For example, a 1080×1920 px screen gives a 918×1632 px dialog, with the fractions
        // truncated by the int cast.
        window.setContentView(view, new ViewGroup.LayoutParams((int) (DensityUtils.getScreenWidth(context) * 0.85), (int) (DensityUtils.getScreenHeight(context) * 0.85)));
        window.setGravity(Gravity.CENTER);
        // Touching outside cancels the dialog without reporting a selection.
        mDialog.setCanceledOnTouchOutside(true);
        mListview = (ListView) view.findViewById(R.id.recy_pos_type);
        adapter = new GoodTypeAdapter(this.context, categoryList);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onSelectTypeListener!=null){
                    // Rows are read from adapter.getGoodTypes(), so the position indexes the list
                    // currently shown, which may be filtered, not categoryList. With no listener,
                    // a tap neither reports nor dismisses.
                    onSelectTypeListener.OnSelectType(adapter.getGoodTypes().get(position).getId(),adapter.getGoodTypes().get(position).getCategoryName());
                    dismiss();
                }
            }
        });
        mListview.setAdapter(adapter);
        stateView = (StateView) view.findViewById(R.id.pos_category_stateview);
        // The empty state is decided here; a later reload in getCategory switches it back to
        // content.
        if (categoryList == null || categoryList.size() == 0) {
            stateView.showEmpty();
        }

        etSearch = (XEditText) view.findViewById(R.id.et_search_category);
        etSearch.setOnXEditTextChangedListener(new XEditText.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after each edit and is a case-sensitive substring match on the
                // trimmed text, e.g. " phone" matches "Cellphone".
                if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals("")) {
                    searchedList.clear();

                    // The field is read at edit time, so a list replaced by getCategory is what
                    // gets searched; it must be non-null once the user types.
                    List<GoodType> currentList = SelectPosGoodTypeDialog.this.categoryList;
                    for (int i = 0; i < currentList.size(); i++) {

                        if (currentList.get(i).getCategoryName().contains(s.toString().trim())) {
                            searchedList.add(currentList.get(i));

                        }

                    }

                    // With no matches the empty state is shown, and the adapter still receives the
                    // empty list.
                    if (searchedList.size() == 0) {
                        stateView.showEmpty();

                    } else {
                        stateView.showContent();
                    }
                    adapter.setGoodTypes(searchedList);
                } else {
                    // Clearing the field restores the full list and the content view.
                    adapter.setGoodTypes(SelectPosGoodTypeDialog.this.categoryList);
                    stateView.showContent();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        tvAdd = (TextView) view.findViewById(R.id.tv_add_category);
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog is passed as the listener, so a name entered there comes back
                // through onAddGoodType.
                new AddTypeDialog(context,SelectPosGoodTypeDialog.this).show();
            }
        });

    }

    public void dismiss(){
        mDialog.dismiss();
    }

    public void show(){
        if (mDialog!=null){
            mDialog.show();
        }
    }

    public boolean isShowing(){

        return mDialog.isShowing();

    }

    @Override
    public void onAddGoodType(String categoryName) {
        addGoddType(categoryName);
    }

    private void addGoddType(String categoryName) {
        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("categoryName",categoryName);
        HttpRequestHelper.sendRequest(false, "service/saveIposCategory.action", params, new HttpResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A successful save reloads the full list from the server rather than inserting
                // the new name locally; a failure code shows the server's message instead.
                ApiResponse data = ResponseParser.getInstance().parseSaveCategory(context, result);
                if (data.getCode() == ApiResponse.CODE_SUCCESS) {
                    getCategory();
                } else {
                    ToastUtils.showToast(context, data.getData().getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // On a transport failure only a toast is shown, and the list is unchanged.
                ToastUtils.showToast(context, strMsg);
            }
        });
    }

    private void getCategory(){
        RequestParams params = new RequestParams();
        params.put("token", token);

        HttpRequestHelper.sendRequest(false, "service/queryAllIposCategory.action", params, new HttpResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ApiResponse<GoodType> data = ResponseParser.getInstance().parseGoodTypeList(context, result);
                if (data.getCode() == ApiResponse.CODE_SUCCESS) {
                    // The field is replaced, so later filtering in afterTextChanged searches the
                    // reloaded list.
                    categoryList = data.getData().getList();
                    adapter.setGoodTypes(categoryList);
                    stateView.showContent();
                    if (isCaculateByAll){
                        // These are static fields, so the reloaded list outlives this dialog and
                        // can be given to the next one the activity creates.
                        AddPosEntryByAllActivity.goodTypes = categoryList;
                    }else {
                        AddPosEntryActivity.goodTypes = categoryList;
                    }
                } else {
                    ToastUtils.showToast(context, data.getData().getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            // Reload failures are silent; the adapter keeps whatever list it already had.
            @Override
            public void onFailure(int errorNo, String strMsg) {

            }
        });

    }

    /**
     * Receives the id and category name of the tapped row from whichever list is on screen.
     */
    public interface OnSelectTypeListener{
        void OnSelectType(int id,String positype);
    }
}
