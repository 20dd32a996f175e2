/*
 * Draws a progress ring with a text label on top, shown either as a count "n/total" or as a whole
 * percentage, and can count that label up one step at a time. A setter such as setProgressBarSize
 * checks its values and passes the start and end to the inner CircleProgressView as whole
 * percentages. It then uses setType to choose which label group is visible and starts a
 * ShowThread. That thread posts one message per step to the handler, which rewrites the label from
 * the message bundle on the looper thread that built the view. Each constructor calls initView, so
 * the child views exist before any setter is used.
 */
package com.dallalix.teldatro.widgets.newCicleProgressView;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;

import java.text.NumberFormat;

public class NewCircleprogressView extends FrameLayout {




    /**
     * Created with no explicit looper, so it binds to the looper of the thread that constructs the
     * view. ShowThread runs in the background and sends messages here, so the TextViews are only
     * touched on that looper thread.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {

            Bundle bundle = new Bundle();
            bundle = msg.getData();
            // These keys must match the ones ShowThread puts into each bundle. A missing key reads
            // as 0.
            int satrt = bundle.getInt("satrt");
            int progress = bundle.getInt("progress");
            int allProgress = bundle.getInt("allProgress");
            int duration = bundle.getInt("duration");
            mTextViewMember.setText(satrt+"");
            mTextViewSemicolon.setText("/");
            mTextViewDenominator.setText(allProgress+"");

            // The count label is set to 15 when it shows 1, which only happens when counting
            // begins at 0. It grows to 20 once it reaches the total.
            if (satrt == 1){
                mTextViewMember.setTextSize(15f);

            }
            if (satrt == allProgress){
                mTextViewMember.setTextSize(20f);

            }
            // The percentage is truncated, not rounded: a count of 3 out of 8 gives 37.5, which is
            // shown as 37.
            int percent = (int) (satrt/(float)(allProgress) *100);
            mTextViewNumber.setText(percent+"");
            mTextViewPercent.setText("%");
            if (percent == 100){
                mTextViewNumber.setTextSize(20f);

            }


        }
    };




    /**
     * Like the other constructors this one inflates the layout and looks up the child views.
     */
    public NewCircleprogressView(@NonNull Context context) {
        super(context);
        initView(context);

    }

    public NewCircleprogressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public NewCircleprogressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NewCircleprogressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public CircleProgressView mCircleprogressView;
    public LinearLayout mLinearLayoutScore;
    public LinearLayout mLinearLayoutPercentage;
    public TextView mTextViewMember;
    public TextView mTextViewDenominator;
    public TextView mTextViewNumber;
    public TextView mTextViewPercent;
    public TextView mProgressTitle;
    public TextView mTextViewSemicolon;


    /**
     * Inflating with attachToRoot true makes the layout's views children of this FrameLayout, so
     * the findViewById calls below search inside it.
     */
    public void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.new_circleprogress_view_layout, this, true);

        mCircleprogressView = findViewById(R.id.circle_progress_fill_in_arc);
        mLinearLayoutScore = findViewById(R.id.score);
        mLinearLayoutPercentage = findViewById(R.id.percentage);
        mTextViewMember = findViewById(R.id.member);
        mTextViewDenominator = findViewById(R.id.denominator);
        mTextViewSemicolon = findViewById(R.id.semicolon);
        mTextViewNumber = findViewById(R.id.number);
        mTextViewPercent = findViewById(R.id.percent);
        mProgressTitle = findViewById(R.id.progress_title);


    }

    /**
     * Animates the ring and the label together; type 1 shows a percentage and any other value
     * shows the "n/total" count.
     */
    public void setProgressBarSize(int satrt,int progress,int allProgress,int duration, int type){

        // A start or end above the total returns without changing anything.
        if (satrt > allProgress || progress > allProgress){
            return;
        }

        // With an end of 0 no counting thread is started, and the active label is set straight to
        // zero.
        if (progress == 0){

            showNewCircleprogressView(satrt,progress,allProgress,duration);
            setType(type);
            mTextViewPercent.setText("%");
            mTextViewNumber.setText("0");
            mTextViewMember.setText("0");
            mTextViewSemicolon.setText("/");
            mTextViewDenominator.setText(allProgress+"");
        }else {
            showNewCircleprogressView(satrt,progress,allProgress,duration);
            // Starts counting the label from satrt + 1 up to progress on a background thread. The
            // ring animation runs on its own, started by the call just above.
            ShowThread showThread = new ShowThread(satrt,progress,allProgress,duration);
            showThread.start();

            setType(type);
        }
    }

    /**
     * Moves only the ring: the labels and their visibility stay as they are.
     */
    public void setProgressBarSizeCircle(int satrt,int progress,int allProgress,int duration){

        if (satrt > allProgress || progress > allProgress){
            return;
        }

        if (progress == 0){

            showNewCircleprogressView(satrt,progress,allProgress,duration);

        }else {
            showNewCircleprogressView(satrt,progress,allProgress,duration);



        }
    }

    /**
     * Sets the label text once, with no animation and no change to which group is visible. A type
     * other than 0 or 1 writes nothing.
     */
    public void setProgressBarSizeText(int satrt,int progress,int allProgress,int duration, int type){
        if (satrt > allProgress || progress > allProgress){
            return;
        }
        if (progress == 0){
              if (type == 0){

                  mTextViewMember.setText("0");
                  mTextViewSemicolon.setText("/");
                  mTextViewDenominator.setText(allProgress+"");

              }
              if (type == 1){

                  mTextViewNumber.setText("0");

                  mTextViewPercent.setText("%");
              }

        }
        else {

            if (type == 0){
                mTextViewMember.setText(progress+"");
                mTextViewSemicolon.setText("/");
                mTextViewDenominator.setText(allProgress+"");

            }
            if (type == 1){
                // Uses the same truncation as the handler, so an end of 1 out of 3 shows 33.
                int percent = (int) (progress/(float)(allProgress) *100);
                mTextViewNumber.setText(percent+"");
                mTextViewPercent.setText("%");
            }

        }
    }

    public void setmProgressTitle(String title){
        mProgressTitle.setText(title);
    }

    /**
     * Resizes the five label views of both groups but not the title.
     */
    public void setTestSize(float size){
        mTextViewMember.setTextSize(size);
        mTextViewSemicolon.setTextSize(size);
        mTextViewDenominator.setTextSize(size);
        mTextViewPercent.setTextSize(size);
        mTextViewNumber.setTextSize(size);

    }

    public void setTestColor(int color){
        mTextViewMember.setTextColor(color);
        mTextViewSemicolon.setTextColor(color);
        mTextViewDenominator.setTextColor(color);
        mTextViewPercent.setTextColor(color);
        mTextViewNumber.setTextColor(color);

    }
    /**
     * This setter and the four below it only forward the value to the inner CircleProgressView.
     */
    public void serReachBarColor(int color){
        mCircleprogressView.setReachBarColor(color);
    }
    public void setInnerPadding(int  padding){
        mCircleprogressView.setInnerPadding(padding);
    }
    public void setOuterColor(int color){
        mCircleprogressView.setOuterColor(color);
    }
    public void setOutSize(int size){
        mCircleprogressView.setOuterSize(size);
    }
    public void setRadius(int size){
        mCircleprogressView.setRadius(size);
    }
    /**
     * Every label view is made visible first, then one group is hidden again: type 1 hides the
     * count, and any other value hides the percentage. INVISIBLE keeps the hidden group's space in
     * the layout.
     */
    public void setType(int type){//0 分子分母   1  百分比
        mLinearLayoutScore.setVisibility(View.VISIBLE);
        mTextViewMember.setVisibility(View.VISIBLE);
        mTextViewDenominator.setVisibility(View.VISIBLE);
        mTextViewSemicolon.setVisibility(View.VISIBLE);
        mLinearLayoutPercentage.setVisibility(View.VISIBLE);
        mTextViewNumber.setVisibility(View.VISIBLE);
        mTextViewPercent.setVisibility(View.VISIBLE);
        if (type==1){
            mLinearLayoutScore.setVisibility(View.INVISIBLE);
            mTextViewMember.setVisibility(View.INVISIBLE);
            mTextViewDenominator.setVisibility(View.INVISIBLE);
            mTextViewSemicolon.setVisibility(View.INVISIBLE);
        }else {
            mLinearLayoutPercentage.setVisibility(View.INVISIBLE);
            mTextViewNumber.setVisibility(View.INVISIBLE);
            mTextViewPercent.setVisibility(View.INVISIBLE);
        }
    }

    public void showNewCircleprogressView(int satrt,int progress,int allProgress,int duration){
        NumberFormat nf = NumberFormat.getInstance();
        // Start and end are each turned into a truncated whole percentage of the total before the
        // ring animates over duration. For example, 2 and 5 out of 8 become 25 and 62.
        mCircleprogressView.setProgressInTime(Integer.valueOf( ((int)(((float)(satrt)/(allProgress))*100))),Integer.valueOf( ((int)(((float)(progress)/(allProgress))*100))),duration);

    }



    /**
     * Walks the count from the start toward the end, posting one message per step and sleeping
     * between steps. It writes only its own fields, and reaches the view only through the handler.
     */
    public class ShowThread extends Thread {

        /**
         * everyTimes is the pause per step and yuTime the remainder of the duration, both in
         * milliseconds and both worked out in the constructor.
         */
        public int threadStart,everyTimes,yuTime;
        public int threadProgress;
        public int threadAllProgress;
        public int threadDuration;

        public ShowThread(int satrt,int progress,int allProgress,int duration){
                 threadStart = satrt;
                 threadProgress = progress;
                 threadAllProgress = allProgress;
                 threadDuration = duration;

                 // Each step from start to progress waits duration / (progress - start) ms; e.g.
                 // 1000 ms from 3 to 10 gives 142 ms per step with 6 ms left over. If start equals
                 // progress there are no steps and both values stay 0.
                 if (threadProgress != threadStart) {
                     everyTimes =  threadDuration / (threadProgress - threadStart);
                     yuTime = threadDuration % (threadProgress - threadStart);
                 }
        }

        @Override
        public void run() {
            int start = threadStart;
            // The loop runs progress - start times, once per value from start + 1 to progress. If
            // progress is not above start, nothing is posted.
            while(start++ < threadProgress) {
                threadStart++;

                // The final step posts the end value first and only then sleeps. It sleeps for the
                // remainder when there is one, otherwise for the normal per-step pause.
                if (threadStart==threadProgress){
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("satrt", threadStart);
                    bundle.putInt("progress", threadProgress);
                    bundle.putInt("allProgress", threadAllProgress);
                    bundle.putInt("duration", threadDuration);
                    message.setData(bundle);
                    handler.sendMessage(message);

                    //最后一步按余数休眠
                    if (yuTime !=0){
                        // An interrupt only prints the stack trace: the loop goes on and still
                        // posts the remaining steps.
                        try {
                            this.sleep(yuTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }else {
                        try {
                            this.sleep(everyTimes);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    // Every step before the last posts the current count and then waits everyTimes
                    // before the next increment.
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("satrt", threadStart);
                    bundle.putInt("progress", threadProgress);
                    bundle.putInt("allProgress", threadAllProgress);
                    bundle.putInt("duration", threadDuration);
                    message.setData(bundle);
                    handler.sendMessage(message);

                    try {
                        this.sleep(everyTimes);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

            }
        }

    }



}
