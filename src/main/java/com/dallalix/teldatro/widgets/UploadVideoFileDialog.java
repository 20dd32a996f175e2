/*
 * A plain Dialog that shows upload progress as a circular bar, together with a content line and a
 * count text. Its views are built only in onCreate, so setters called before the dialog is first
 * shown find null fields and do nothing.
 */
package com.dallalix.teldatro.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.newCicleProgressView.CircleProgressView;

public class UploadVideoFileDialog extends Dialog {

    private Context context;
    private CircleProgressView circleProgressView;
    private TextView content,num;

    public UploadVideoFileDialog(@NonNull Context context_) {
        super(context_);
        this.context = context_;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_video_file_upload, null);
        circleProgressView = (CircleProgressView) view.findViewById(R.id.dialog_fileupload_progress);
        content = (TextView) view.findViewById(R.id.dialog_fileupload_content);
        num = (TextView) view.findViewById(R.id.dialog_fileupload_num);
        // The transparent window background lets only the layout's own shape show.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent); //dialog背景透明
        setContentView(view); //初始dialog布局
    }

    public void setProgress(long finish, long total){
        // Float division keeps the fraction, and the cast to int truncates the result; for
        // example, 2 of 3 gives 66.67, shown as 66.
        float percent = ((float) finish / (float) total) * 100;
        if (circleProgressView != null) {
            // The percentage is handed to the view as the target value with a zero duration, so
            // the bar jumps straight to it.
            circleProgressView.setProgressInTime(0,(int) percent, 0L);
        }
    }

    public void setContent(String inputText){
        if(content!=null){content.setText(""+inputText);}
    }

    public void setNum(String num_){
        if(num!=null){num.setText(""+num_);}
    }
}
