/*
 * Shows a full-screen guide dialog with a transparent window that explains the POS save mode
 * chosen by an integer type, and reports that type to a registered IndexCallback before closing
 * when the confirm text is tapped. The type goes from newInstance through the fragment arguments
 * into saveType in onCreate. onCreateView then inflates the layout, and initView sets up the
 * toolbar views and calls initData to pick the mode icon and build the highlighted description.
 * setType and setChangeTypeListener change the shared saveType and listener fields, so setType
 * only affects the shown text if it is called before the view is built.
 */
package com.dallalix.teldatro.widgets.pos;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.IndexCallback;

public class PosGuideDialog extends DialogFragment {
	/**
	 * Argument key under which newInstance stores the mode and onCreate reads it back.
	 */
	private static final String POS_MODE = "POS_MODE";
	private AppCompatTextView app_title;
	private TextView toolbar_right_text;
	private ImageView toolbar_right_img;
	private RelativeLayout top_layout;
	private ImageButton title_back;
	private TextView tv_know;
	private TextView tv_description;

	private View view;
	protected LayoutInflater mInflater;
	/**
	 * Mode value that is shown and reported; it stays 0 when no arguments were supplied and
	 * setType is not called.
	 */
	private int saveType;
	private IndexCallback listener;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
		view =inflater.inflate(R.layout.pos_guide_dialog, container);
		initView(view);
		return view;
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		// requestFeature must run before super.onActivityCreated, which puts the inflated view
		// into the dialog; requesting a window feature after content is set throws an
		// AndroidRuntimeException.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onActivityCreated(savedInstanceState);
		// A transparent window background and a match-parent window size let the layout itself
		// cover the whole screen.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the fragment was built with the plain constructor,
        // saveType keeps its previous value.
        if ( getArguments() != null ) {
			saveType = getArguments().getInt(POS_MODE);
        }
    }

	// 实例化
	public static PosGuideDialog newInstance(int saveType) {
		PosGuideDialog fragment = new PosGuideDialog();
		Bundle bundle = new Bundle();
		bundle.putInt(POS_MODE, saveType);
		fragment.setArguments(bundle);
		return fragment;
	}

	// 设置模式
	public void setType(int type, Context context) {
		// Changes only the field; a description and icon that are already built are not redrawn.
		this.saveType = type;
	}

	public void setChangeTypeListener (IndexCallback listener) {
		this.listener = listener;
	}

	private void initView(View view) {
		top_layout = (RelativeLayout) view.findViewById(R.id.top_layout);
		top_layout.setBackground(null);
		title_back = (ImageButton) view.findViewById(R.id.title_back);
		// 返回
		title_back.setVisibility(View.GONE);
		
		app_title =  (AppCompatTextView) view.findViewById(R.id.app_title);
	
		toolbar_right_text = (TextView) view.findViewById(R.id.toolbar_right_text);
		toolbar_right_text.setText(R.string.pos_managertype);
		toolbar_right_text.setVisibility(View.INVISIBLE);
		//右上角模式指示
		toolbar_right_img = (ImageView) view.findViewById(R.id.toolbar_right_img);
		toolbar_right_img.setVisibility(View.VISIBLE);
		tv_description = (TextView) view.findViewById(R.id.tv_description);
		tv_know = (TextView) view.findViewById(R.id.tv_know);
		initData(saveType);
		setListener();
	}

	// 根据不同的type 显示不同的提示字样
	private void initData(int type) {

		String dan = null;
		String zong = null;
		String dorz = null;
		
		// Type 1 picks the pos_savetype_tip_dan text and the ipos_dan icon, and type 2 picks the
		// _zong pair; the dorz text is always the second format argument.
		if (type == 1) {
			dan = getResources().getString(R.string.pos_savetype_tip_dan);
			toolbar_right_img.setImageResource(R.drawable.ipos_dan);
		} else if (type == 2){
			zong = getResources().getString(R.string.pos_savetype_tip_zong);
			toolbar_right_img.setImageResource(R.drawable.ipos_zong);
		}
		dorz = getResources().getString(R.string.pos_savetype_tip_dorz);
		
		String description = String.format(getResources().getString(R.string.pos_savetype_tip)
				, dan != null ? dan : zong, dorz);
		
		String textTop = dan != null ? dan : zong;
		String textBody = dorz;
		StringBuffer tempStringTop = new StringBuffer(description);
		SpannableStringBuilder tempSSBTop = new SpannableStringBuilder(tempStringTop);
		// Each span colours the first occurrence of its substring; for a description "Mode X, tap
		// Y" with textTop "X", indexOf gives 5 and the span covers [5, 6).
		tempSSBTop.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_text_yellow_color)), tempStringTop.indexOf(textTop), tempStringTop.indexOf(textTop) + textTop.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tempSSBTop.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_text_yellow_color)), tempStringTop.indexOf(textBody), tempStringTop.indexOf(textBody) + textBody.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_description.setText(tempSSBTop);
	}

	private void setListener() {
		// 确定 -- > 切换模式
		tv_know.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The listener receives the mode this dialog was shown for; with no listener
					// set, the tap only dismisses the dialog.
					listener.onIndex(saveType);
				}
				dismiss();
			}
		});
	}


	public interface OnDlgClkListener
    {
        void onDlgPositiveBtnClk();
    }
}
