/*
 * Wraps a Toolbar layout and finds its child views by fixed ids to set titles, side buttons, a
 * back button and styling. The title and line views are looked up in the constructor. Each side
 * button and the back view are found only when their setup method first runs. The show, hide and
 * set-text or set-image methods for an element do nothing until its setup method has stored the
 * view. ToolbarCallback is how a host receives the Toolbar to build a helper from.
 */
package com.dallalix.teldatro.ui.base.toolbar;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dallalix.teldatro.R;

/**
 * Toolbar(titlebar) 常用功能控制器
 */
public class ToolbarHelper {

    /**
     * The button and back-view fields stay null until their setup methods find them; getters
     * return null until then.
     */
    protected Toolbar toolbar = null;
    protected View backView = null;
    protected ImageButton leftImageButton = null;
    protected ImageButton rightImageButton = null;
    protected TextView leftTextButton = null;
    protected TextView rightTextButton = null;
    protected TextView titleView = null;

    /**
     * 用于标准样式的标题
     * */
    protected TextView titleTextView;
    /**
     * Looked up in the constructor and may be null if the layout lacks R.id.toolbar_line.
     */
    View lineView;

    /**
     * The null check comes after the assignment, but the exception stops construction either way.
     */
    public ToolbarHelper(Toolbar toolbar) {
        this.toolbar = toolbar;
        if (toolbar == null) {
            throw new IllegalStateException("Layout file is required to include a Toolbar with id: toolbar");
        }

        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Both title fields hold the same R.id.toolbar_title view; titleView drives the title
        // methods, and titleTextView is only recoloured by applyDefaultStyle.
        titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        lineView = toolbar.findViewById(R.id.toolbar_line);
    }

    /**
     * 显示返回按钮，点击时返回上一页
     */
    public void setupBackButton(final Activity activity) {
        // The back view is found only here, so getBackView and applyDefaultStyle depend on this
        // method having run.
        if (toolbar != null) {
            backView = toolbar.findViewById(R.id.toolbar_back);
        }
        if (backView != null) {
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delegates the back action to the activity, then swaps in left-to-right slide
                    // animations for the transition it starts.
                    activity.onBackPressed();
                    activity.overridePendingTransition(R.anim.view_enter_from_left, R.anim.view_exit_to_right);
                }
            });
        }
    }


    /**
     * 使整个 toolbar 背景透明
     */
    public void makeBackgroundTransparent() {
        if (toolbar != null) {
            // Sets the toolbar background to the transparent colour resource.
            toolbar.setBackgroundResource(R.color.transparent);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Getter methods
    // ---------------------------------------------------------------------------------------------

    /**
     * 获取toolbar
     * @return
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    public TextView getLeftTextButton() {
        return leftTextButton;
    }

    public TextView getRightTextButton() {
        return rightTextButton;
    }

    // ---------------------------------------------------------------------------------------------
    // Left item methods
    // ---------------------------------------------------------------------------------------------

    /**
     * 设置 toolbar 左侧ImageButton 可见性
     * @param imageResId 左侧图片ID
     * @param listener   点击监听器
     */
    public void setLeftImageButton(@DrawableRes int imageResId, View.OnClickListener listener) {
        // Found anew on each call. If the layout lacks the view, the call does nothing and later
        // show, hide and set calls stay no-ops too.
        if (toolbar != null) {
            leftImageButton = (ImageButton) toolbar.findViewById(R.id.toolbar_left_image_btn);
        }
        if (leftImageButton != null) {
            leftImageButton.setImageResource(imageResId);
            leftImageButton.setVisibility(View.VISIBLE);
            leftImageButton.setOnClickListener(listener);
        }
    }

    /**
     * 设置 toolbar 右侧ImageButton 可见性
     * @param imageResId    右侧图片ID
     * @param listener      点击监听器
     */
    public void setRightImageButton(@DrawableRes int imageResId, View.OnClickListener listener) {
        // Same lookup pattern as the left image button, using R.id.toolbar_right_image_btn.
        if (toolbar != null) {
            rightImageButton = (ImageButton) toolbar.findViewById(R.id.toolbar_right_image_btn);
        }
        if (rightImageButton != null) {
            rightImageButton.setImageResource(imageResId);
            rightImageButton.setVisibility(View.VISIBLE);
            rightImageButton.setOnClickListener(listener);
        }
    }

    /**
     * 设置 toolabr 左侧TextButton 可见性
     * @param textResId 左侧文字资源ID
     * @param listener  点击监听器
     */
    public void setLeftTextButton(@StringRes int textResId, View.OnClickListener listener) {
        // Sets the text from a string resource, makes the view visible and attaches the listener;
        // a null listener is passed through as is.
        if (toolbar != null) {
            leftTextButton = (TextView) toolbar.findViewById(R.id.toolbar_left_text_btn);
        }
        if (leftTextButton != null) {
            leftTextButton.setText(textResId);
            leftTextButton.setVisibility(View.VISIBLE);
            leftTextButton.setOnClickListener(listener);
        }
    }

    /**
     * 设置 toolbar 右侧TextButton 可见性
     * @param textResId 右侧文字资源ID
     * @param listener  点击监听器
     */
    public void setRightTextButton(@StringRes int textResId, View.OnClickListener listener) {
        // Also sets up the view that hideRightText, showRightText and setRightText act on.
        if (toolbar != null) {
            rightTextButton = (TextView) toolbar.findViewById(R.id.toolbar_right_text_btn);
        }
        if (rightTextButton != null) {
            rightTextButton.setText(textResId);
            rightTextButton.setVisibility(View.VISIBLE);
            rightTextButton.setOnClickListener(listener);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Center item methods
    // ---------------------------------------------------------------------------------------------

    public void hideTitle() {
        // Uses GONE rather than INVISIBLE, so the title gives up its space in the toolbar.
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
    }

    public void showTitle() {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(@StringRes int titleResId) {
        if (titleView != null) {
            titleView.setText(titleResId);
        }
    }

    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Right item methods
    // ---------------------------------------------------------------------------------------------

    public void hideRightText() {
        // Does nothing until setRightTextButton has found the view.
        if (rightTextButton != null) {
            rightTextButton.setVisibility(View.GONE);
        }
    }

    public void showRightText() {
        if (rightTextButton != null) {
            rightTextButton.setVisibility(View.VISIBLE);
        }
    }

    public void setRightText(@StringRes int textResId) {
        if (rightTextButton != null) {
            rightTextButton.setText(textResId);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Left item methods
    // ---------------------------------------------------------------------------------------------

    public void hideLeftText() {
        // Does nothing until setLeftTextButton has found the view.
        if (leftTextButton != null) {
            leftTextButton.setVisibility(View.GONE);
        }
    }

    public void showLeftText() {
        if (leftTextButton != null) {
            leftTextButton.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftText(@StringRes int textResId) {
        if (leftTextButton != null) {
            leftTextButton.setText(textResId);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Right item methods
    // ---------------------------------------------------------------------------------------------

    public void hideRightImage() {
        // Does nothing until setRightImageButton has found the view.
        if (rightImageButton != null) {
            rightImageButton.setVisibility(View.GONE);
        }
    }

    public void showRightImage() {
        if (rightImageButton != null) {
            rightImageButton.setVisibility(View.VISIBLE);
        }
    }

    public void setRightImage(@DrawableRes int imageResId) {
        if (rightImageButton != null) {
            rightImageButton.setImageResource(imageResId);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Left item methods
    // ---------------------------------------------------------------------------------------------

    public void hideLeftImage() {
        // Does nothing until setLeftImageButton has found the view.
        if (leftImageButton != null) {
            leftImageButton.setVisibility(View.GONE);
        }
    }

    public void showLeftImage() {
        if (leftImageButton != null) {
            leftImageButton.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftImage(@DrawableRes int imageResId) {
        if (leftImageButton != null) {
            leftImageButton.setImageResource(imageResId);
        }
    }

    /**
     * 设置为标准的toolbar样式
     */
    public void applyDefaultStyle(Context context){
        // backView is only assigned by setupBackButton, so that must run first on a toolbar that
        // contains R.id.toolbar_back.
        backView.setBackground(context.getResources().getDrawable(R.drawable.back));
        toolbar.setBackgroundColor(context.getResources().getColor(R.color.white));
        titleTextView.setTextColor(context.getResources().getColor(R.color.black));
    }


    public void showLine(){
        // Needs lineView to have been found in the constructor.
        lineView.setVisibility(View.VISIBLE);
    }

    public View getBackView() {
        return backView;
    }

    /**
     * BaseFragment implements this and builds its ToolbarHelper when onToolbarReady is called.
     */
    public interface ToolbarCallback{
        void onToolbarReady(Toolbar toolbar);
    }
}
