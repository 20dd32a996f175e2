package com.dallalix.teldatro.widgets.groupimageview;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 单张图片的适配器
 * @param <T> 图片对应的实体类型
 */
public abstract class NineGridImageViewAdapter<T>  {

    /**
     * 实现显示图片的方法，外部使用实现类时必须实现这个方法
     * @param context 上下文
     * @param imageView 显示图片的ImageView
     * @param t 图片对应的实体
     */
    protected abstract void onDisplayImage(Context context, View imageView,T t);

    /**
     * 生成对应的图片ImageView，如果继承该方法，则displayImage中的ImageView参数就是本方法中生成的ImageView对象
     * @param context 上下文
     * @param list 图片对应的实体列表
     * @param position 图片位置
     * @return ImageView子类
     */
    protected abstract View generateItemView(Context context, List<T> list, int position);


}
