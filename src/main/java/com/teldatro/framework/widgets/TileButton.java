/*
 * A vertical LinearLayout holding an ImageView above a TextView, taking its text and image from
 * android:text and android:src in the layout. The click listener is set on the whole layout, so a
 * tap anywhere on the tile reports the tile itself.
 */
package com.teldatro.framework.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldatro.framework.R;

/**
 * A tile: an icon above a text, clickable as a whole.
 */
public class TileButton extends LinearLayout {

    public interface OnTileButtonClickListener {
        void onTileButtonClick(View tileButton);
    }

    private final ImageView imageView;
    private final TextView textView;

    public TileButton(Context context) {
        this(context, null);
    }

    public TileButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(imageView);
        addView(textView);
        // A tile built in code passes null attrs and starts with no text or image.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FrameworkTileButton);
            // getText gives null when the attribute is absent, which leaves the text empty.
            textView.setText(a.getText(R.styleable.FrameworkTileButton_android_text));
            if (a.hasValue(R.styleable.FrameworkTileButton_android_src)) {
                imageView.setImageDrawable(a.getDrawable(R.styleable.FrameworkTileButton_android_src));
            }
            // The TypedArray is pooled and must be recycled after its last read.
            a.recycle();
        }
    }

    public void setOnTileButtonClickListener(final OnTileButtonClickListener listener) {
        // Passing null removes the click listener; otherwise the tile, not the tapped child, is
        // handed to the listener.
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTileButtonClick(TileButton.this);
            }
        });
    }

    public void setDrawableResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }
}
