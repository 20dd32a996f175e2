/*
 * An input panel with a title, a top field, an optional bottom field, and cancel and confirm
 * actions. The caller configures it through varargs setters, where index 0 targets the top field
 * and index 1 the bottom field. Results go to an InputListener tagged with the caller's
 * requestCode. Confirm hides the keyboard, reports both field contents and then empties both
 * fields. The fields come from layout_common_input_view through the @Bind annotations.
 */
package com.dallalix.teldatro.module.common.view;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.XEditText;

public class InputInformationView extends BaseCustomView {

    @Bind(R.id.common_input_edit_title)
    TextView mInputEditTitle;
    @Bind(R.id.common_input_edit_top)
    XEditText mInputEditTop;
    @Bind(R.id.common_input_edit_bottom)
    XEditText mInputEditBottom;
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.tv_confirm)
    TextView mTvConfirm;

    /**
     * May be null, in which case cancel and confirm still run their local steps but report
     * nothing.
     */
    InputListener listener;
    /**
     * Passed unchanged to both listener callbacks. It stays 0 until set.
     */
    private int requestCode;

    public static final int TYPE_SINGLE=1;
    public static final int TYPE_DOUBLE=2;

    public InputInformationView(Activity activity) {
        super(activity);
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    /**
     * The default case falls through to TYPE_SINGLE, so any value other than TYPE_DOUBLE hides the
     * bottom field.
     */
    public void setBottomInputVisible(int type) {
        switch (type){
            default:
            case TYPE_SINGLE:
                mInputEditBottom.setVisibility(View.GONE);
                break;
            case TYPE_DOUBLE:
                mInputEditBottom.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    protected void dealClickAction(View view) {

    }

    @Override
    public void onDestory() {

    }

    @Override
    protected void initialize() {
        // Gives the top field focus at start-up, so it is the one that receives typing.
        mInputEditBottom.clearFocus();
        mInputEditTop.requestFocus();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.layout_common_input_view;
    }

	@Override
	protected Object getThisChildObject() {
		return this;
	}

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if(listener!=null){
                    listener.onCancel(requestCode);
                }
                break;
            case R.id.tv_confirm:
                // The contents are read before the fields are cleared, so the listener gets what
                // was typed. The bottom value is sent even when that field is hidden.
                ToastUtils.hideSoftInput(mActivity,mInputEditTop);
                if(listener!=null){
                    listener.onInputConfirmed(requestCode, mInputEditTop.getXEditTextContent(), mInputEditBottom.getXEditTextContent());
                }
                mInputEditTop.setXEditTextContent("");
                mInputEditBottom.setXEditTextContent("");
                break;
            default:
                break;
        }
    }

    public void setTitle(String title) {
        // A null title hides the title view, while an empty string shows an empty title.
        if (title == null) {
            mInputEditTitle.setVisibility(View.GONE);
        } else {
            mInputEditTitle.setVisibility(View.VISIBLE);
            mInputEditTitle.setText(title);
        }
    }

    /**
     * Zero arguments change nothing, and arguments past the second are ignored. The same index
     * mapping applies to the setters below.
     */
    public void setHints(String ... hints) {
        if(hints.length>0){
            if (mInputEditTop != null) {
                mInputEditTop.getXEditText().setHint(hints[0]);
            }
            if(hints.length>1){
                if(mInputEditBottom!=null){
                    mInputEditBottom.getXEditText().setHint(hints[1]);
                }
            }
        }
    }

    public void setMaxLengths(int ... maxLengths){
        if(maxLengths.length>0){
            if(mInputEditTop!=null){
                mInputEditTop.setXEditTextMaxLength(maxLengths[0]);
            }
            if(maxLengths.length>1){
                if(mInputEditBottom!=null){
                    mInputEditBottom.setXEditTextMaxLength(maxLengths[1]);
                }
            }
        }
    }

    public void setInputTypes(XEditText.ContentType ... inputTypes){
        if(inputTypes.length>0){
            if(mInputEditTop!=null){
                applyInputType(mInputEditTop.getXEditText(),inputTypes[0]);
            }
            if(inputTypes.length>1){
                if(mInputEditBottom!=null){
                    applyInputType(mInputEditBottom.getXEditText(),inputTypes[1]);
                }
            }
        }
    }

    /**
     * Focus moves back to the top field only when at least one value was given.
     */
    public void setContents(String ... contents){
        if(contents.length>0){
            if(mInputEditTop!=null){
                mInputEditTop.setXEditTextContent(contents[0]);
            }
            if(contents.length>1){
                if(mInputEditBottom!=null){
                    mInputEditBottom.setXEditTextContent(contents[1]);
                }
            }
            if(mInputEditTop!=null){
                mInputEditTop.requestFocus();
            }
        }
    }

    public void clearContents(){
        // Empties both fields and, through setContents, puts focus on the top field.
        setContents("","");
    }

    /**
     * Maps each content type to Android input-type flags, for example numberDecimal becomes
     * TYPE_CLASS_NUMBER|TYPE_NUMBER_FLAG_DECIMAL. Any unlisted value leaves the field's input type
     * unchanged.
     */
    private void applyInputType(EditText pEditText,XEditText.ContentType inputType){
        switch (inputType){
            case text:
                pEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case textEmailAddress:
                pEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case textPassword:
                pEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case phone:
                pEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case number:
                pEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case numberSigned:
                pEditText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED);
                break;
            case numberDecimal:
                pEditText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case textUri:
                pEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_URI);
                break;
            default:
                break;
        }
    }


    public interface InputListener {
        /**
         * The contents arrive in field order, top first and then bottom.
         */
        void onInputConfirmed(int requestCode, String... inputContent);
        void onCancel(int requestCode);
    }
}
