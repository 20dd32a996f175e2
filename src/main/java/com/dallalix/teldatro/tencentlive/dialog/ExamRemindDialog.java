/*
 * Shows an exam reminder with a start button and a cancel icon, and forwards each tap to the
 * listener passed to the constructor. The views are inflated and wired in onCreate, and neither
 * click handler dismisses the dialog itself.
 */
package com.dallalix.teldatro.tencentlive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dallalix.teldatro.R;

public class ExamRemindDialog extends Dialog
{
	private Context context;
	private ExamRemindListener	listener;
	public ExamRemindDialog(@NonNull Context context, ExamRemindListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
	}


	private void setupViews()
	{

		final View view = LayoutInflater.from(context).inflate(R.layout.dialog_phonecollege_exam_remind, null);

		Button startBtn = (Button) view.findViewById(R.id.btn_phonecollege_startexam);
		ImageView cancleIv = (ImageView) view.findViewById(R.id.iv_phonecollege_exam_cancel);

		startBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onStartExam();
			}
		});
		cancleIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onCancel();
			}
		});
		// Making the layout background fully transparent and clearing the window background leaves
		// only the layout's content visible, with no default dialog frame behind it.
		view.getBackground().setAlpha(0);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Touches outside the dialog do not cancel it.
		setCanceledOnTouchOutside(false);

		setContentView(view);

	}

	public interface ExamRemindListener{
		void onStartExam();
		void onCancel();
	}

}
