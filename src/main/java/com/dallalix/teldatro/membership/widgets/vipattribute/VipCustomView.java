package com.dallalix.teldatro.membership.widgets.vipattribute;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dallalix.teldatro.membership.model.VipAttributeValueVo;
import com.dallalix.teldatro.membership.model.VipAttributeOptionVo;

/**
 * vip自定义属性的基类.
 * 定义了共同的方法与属性
 */
public abstract class VipCustomView {

    /**
     * Subclasses set this from mode in their constructors; it starts false, so mode 2 and unknown
     * modes leave the view read-only.
     */
    protected boolean editable = false;

    /**
     * Sentinel returned by getValue when a required attribute has no value; callers compare
     * against "-1" rather than null or empty.
     */
    protected static String defaultValue = "-1";

    protected int mode = -1;

    /**
     * 返回类型为layout，这里重写返回R.layout.xx
     * @return layout资源id
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 获取属性类的实例对象
     * @return 属性类实例
     */
    public VipAttributeValueVo getAttributeValue() {
        return attributeValue;
    }

    /**
     * 设置属性类的实例对象
     * @param attributeValue 属性类实例
     */
    public void setAttributeValue(VipAttributeValueVo attributeValue) {
        this.attributeValue = attributeValue;
    }

    /**
     * 获取显示view的实例对象
     * @return view实例
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * 判断用户必填项，如果为空返回"-1"
     * @return value属性
     */
    public abstract String getValue();

    /**
     * 显示必填符号
     */
    public abstract void showRequired();

    /**
     * 隐藏必填符号
     */
    public abstract void hideRequired();

    /**
     * view显示的layout
     */
    protected View rootView;

    protected Context context;

    protected VipAttributeValueVo attributeValue;

    private static final String logTag = "IVipCustom";

    /**
     *
     * @param context 上下文
     * @param rootView view显示的layout
     * @param data 数据实例
     * @param mode 创建、历史或查看状态
     */
    public VipCustomView(Context context, LinearLayout rootView, VipAttributeValueVo data, int mode) {
        // getLayoutId is called here, before any subclass field initializer runs, so overrides
        // must only return a constant resource id. The rootView parameter is not used; the
        // inflated view is not attached to any parent.
        this.rootView = LayoutInflater.from(context).inflate(getLayoutId(),null);
        this.context = context;
        // When data is null attributeValue stays null, and subclasses that dereference data or
        // attributeValue will throw.
        if (null != data) {
            this.attributeValue = data;
        } else {
            Log.e(logTag, "VipCustomMultiSelectionView: data is null");
        }
        this.mode = mode;
    }

    /**
     * Hook for releasing resources when the view is removed; the base does nothing, and overrides
     * should call super.
     */
    public void onDetach() {
    }

    /**
     * An option counts as chosen when its flag is 1; a null flag counts as not chosen.
     */
    protected static boolean isChecked(VipAttributeOptionVo option) {
        return option.getChecked() != null && option.getChecked() == 1;
    }
}
