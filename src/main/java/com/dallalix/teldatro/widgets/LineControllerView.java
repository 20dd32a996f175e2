/*
 * A settings row inflated from view_line_controller. It shows a name, then either a content text
 * or a switch, plus an optional right arrow and an optional bottom line. The layout is configured
 * from XML attributes at construction and adjusted afterwards through setters.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dallalix.teldatro.R;

public class LineControllerView extends LinearLayout {

    private String name;
    private String content;
    private boolean isBottom;
    private boolean canNav;
    private boolean isSwitch;


    public LineControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_line_controller, this);
        // Attributes are read by index: 4 name, 1 content, 2 isBottom, 0 canNav and 3 isSwitch,
        // with missing booleans defaulting to false. recycle runs in finally, so the TypedArray is
        // released even if setUpView throws.
        TypedArray a = context.obtainStyledAttributes(attrs, com.teldatro.conversation.R.styleable.LineControllerView, 0, 0);
        try {
            name = a.getString(4);
            content = a.getString(1);
            isBottom = a.getBoolean(2, false);
            canNav = a.getBoolean(0, false);
            isSwitch = a.getBoolean(3, false);
            setUpView();
        } finally {
            a.recycle();
        }
    }

    private void setUpView() {
        ((TextView) findViewById(R.id.name)).setText(name);
        ((TextView) findViewById(R.id.content)).setText(content);
        findViewById(R.id.bottomLine).setVisibility(isBottom ? VISIBLE : GONE);
        ((ImageView) findViewById(R.id.rightArrow)).setVisibility(canNav ? VISIBLE : GONE);
        ((LinearLayout) findViewById(R.id.contentText)).setVisibility(isSwitch ? GONE : VISIBLE);
        ((Switch) findViewById(R.id.btnSwitch)).setVisibility(isSwitch ? VISIBLE : GONE);
    }

    public void setContent(String content) {
        this.content = content;
        ((TextView) findViewById(R.id.content)).setText(content);
    }

    public String getContent() {
        // Reads the displayed text, not the content field.
        return ((TextView) findViewById(R.id. content)).getText().toString();
    }

    public void setCanNav(boolean canNav) {
        this.canNav = canNav;
        ((ImageView) findViewById(R.id.rightArrow)).setVisibility(canNav ? VISIBLE : GONE);
    }

    /**
     * The switch shows only when isSwitch was set. setChecked notifies a listener from
     * setCheckListener when the state changes.
     */
    public void setSwitch(boolean checked) {
        ((Switch) findViewById(R.id.btnSwitch)).setChecked(checked);
    }

    public void setCheckListener(CompoundButton.OnCheckedChangeListener listener) {
        ((Switch) findViewById(R.id.btnSwitch)).setOnCheckedChangeListener(listener);
    }

}
