/*
 * Builds a top-anchored dialog that either asks for a new album name or confirms a deletion, and
 * reports the choice through AddAlbumListener. The constructor inflates the layout, binds views
 * with ButterKnife, sizes the window to 85% of screen width and wires both buttons. setEditMode
 * then picks which section is shown and how the OK button behaves. Call setEditMode before show2,
 * since the mode flag defaults to false, which means delete.
 */
package com.dallalix.teldatro.module.picturecenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.EmojiUtil;
import com.teldatro.framework.utils.DensityUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.XEditText;

public class AddAlbumDialog {

    protected LayoutInflater inflater;
    protected Dialog dialog;
    @Bind(R.id.dialog_addalbum_et_name)
    XEditText etName;
    @Bind(R.id.dialog_addalbum_tv_ok)
    TextView tvOk;
    @Bind(R.id.dialog_addalbum_tv_cancel)
    TextView tvCancel;
    @Bind(R.id.dialog_addalbum_ll_add)
    LinearLayout llAdd;
    @Bind(R.id.dialog_addalbum_ll_delete)
    LinearLayout llDelete;
    @Bind(R.id.dialog_addalbum_tv_content)
    TextView tvContent;
    /**
     * True means add mode, where OK validates the name and calls onAdd; false means OK calls
     * onDelete.
     */
    private boolean editMode;
    /**
     * Longest accepted album name, counted in chars of the entered text.
     */
    private final int maxNameLength = 15;

    private AddAlbumListener listener;
    private Context context;

    public interface AddAlbumListener{
        void onAdd(String albumName);
        void onDelete();
    }

    public AddAlbumDialog(Context context,AddAlbumListener listener){

        this.listener = listener;

        this.context = context;

        dialog = new Dialog(context, R.style.CommonDialog);

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.dialog_add_album, null);
        // Binding must come before the click listeners below, since they are set on the bound
        // views.
        ButterKnife.bind(this,view);
        // 获得dialog的window窗口
        Window window = dialog.getWindow();
        // 设置window背景
        window.setBackgroundDrawable(new ColorDrawable(0));
        // 设置window的内容页面,及边距等属性
        window.setContentView(view, new ViewGroup.LayoutParams(
                (int) (DensityUtils.getScreenWidth(context) * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // 获得window的LayoutParams
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置dialog在窗口中的位置 ，作用同gravity
        window.setGravity(Gravity.TOP);
        // 设置窗口的相对屏幕 横轴 位置
        wl.x = 0;
        // 设置窗口的相对屏幕 竖轴 位置
        wl.y = 100;
        // 将修改添加到window当中
        dialog.onWindowAttributesChanged(wl);

        dialog.setCanceledOnTouchOutside(false);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In add mode the checks run in order (empty, emoji, too long), and each failure
                // shows a toast and returns, leaving the dialog open and the listener uncalled.
                // For example a 16-char name passes the first two checks and stops at the third.
                if(editMode){
                    if(TextUtils.isEmpty(etName.getXEditTextContent())){
                        Toast.makeText(context,context.getResources().getString(R.string.pic_center_str_input_albumname),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(EmojiUtil.containsEmoji(etName.getXEditTextContent())){
                        Toast.makeText(context,context.getResources().getString(R.string.pos_dialog_category_not_emoji),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(etName.getXEditTextContent().length() > maxNameLength){
                        Toast.makeText(context,context.getResources().getString(R.string.pic_center_str_albumname_too_long),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(listener != null) {
                        listener.onAdd(etName.getXEditTextContent());
                    }
                }else{
                    if(listener != null) {
                        listener.onDelete();
                    }
                }
                // In both modes the keyboard is hidden and the dialog dismissed only after the
                // listener has run.
                ToastUtils.hideSoftInput(context, etName);
                dismiss();
            }
        });

        // Cancel hides the keyboard and closes the dialog without calling the listener.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.hideSoftInput(context,etName);
                dismiss();
            }
        });
    }

    /**
     * Makes only one section visible and hides neither, so the other section keeps whatever
     * visibility the layout gives it.
     */
    public void setEditMode(boolean editMode){
        this.editMode = editMode;
        if(editMode){
            llAdd.setVisibility(View.VISIBLE);
        }else{
            llDelete.setVisibility(View.VISIBLE);
        }
    }

    public void setContent(String content){
        tvContent.setText(content);
    }

    public void dismiss(){
        dialog.dismiss();
    }

    /**
     * Shows only when a dialog exists, and the constructor always creates one.
     */
    public void show2() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public boolean isShowing(){
        return dialog.isShowing();
    }
}
