/*
 * Form row for task creation that shows a fixed name label, a content text and an optional
 * divider. The name and the divider's visibility come from XML attributes read once during
 * construction. After that, callers read or replace only the content text, either as plain text or
 * as a string resource with a colour and a left icon.
 */
package com.dallalix.teldatro.module.calendar.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

/**
 * @desc 创建任务，业务项 view
 */

public class CreateTaskItemView extends LinearLayout {

    @Bind(R.id.create_task_item_tv_name)
    TextView createTaskItemTvName;
    @Bind(R.id.create_task_item_tv_content)
    TextView createTaskItemTvContent;
    @Bind(R.id.create_create_looper_layout)
    LinearLayout createTaskLooperLayout;
    @Bind(R.id.create_task_divider)
    View createTaskDivider;

    private OnItemActionListener listener;

    public CreateTaskItemView(Context context) {
        // Both shorter constructors delegate down with null attributes and style 0, so every
        // construction path runs initView.
        this(context,null);
    }

    public CreateTaskItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreateTaskItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    private void initView(Context context,AttributeSet attrs){
        View rootView = View.inflate(context,R.layout.layout_create_task_item_view,this);
        // Binding against the inflated root works because View.inflate with a root returns that
        // root, which is this view.
        ButterKnife.bind(rootView);
        //解析自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CreateTaskItemView);
        // Attributes are read by index within the CreateTaskItemView styleable: index 1 holds the
        // name and index 0 the divider flag. A missing name yields null, which leaves the label
        // empty.
        String name = a.getString(1);
        createTaskItemTvName.setText(name);

        // The divider defaults to visible when the attribute is absent. Here it is only ever
        // hidden, never shown again.
        boolean isShowDivider = a.getBoolean(0, true);
        if(!isShowDivider){
            createTaskDivider.setVisibility(GONE);
        }
    }

    public String getContent(){
        return createTaskItemTvContent.getText().toString();
    }

    public void setContent(String content){
        createTaskItemTvContent.setText(content);
    }

    public void setContentWithIcon(Context context, int content, int id, int textColor){
        // content and id are resource ids: the text comes from a string resource, and the drawable
        // is placed on the left at its intrinsic size. textColor is a colour resource id resolved
        // through context.
        createTaskItemTvContent.setText(content);
        createTaskItemTvContent.setTextColor(context.getResources().getColor(textColor));
        createTaskItemTvContent.setCompoundDrawablesWithIntrinsicBounds(id,0,0,0);
    }

    public interface OnItemActionListener{
        void onSelected();
    }

}
