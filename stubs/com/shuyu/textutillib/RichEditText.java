package com.shuyu.textutillib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.shuyu.textutillib.listener.OnEditTextUtilJumpListener;
import com.shuyu.textutillib.model.TopicModel;
import com.shuyu.textutillib.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for shuyu textutillib's RichEditText (not served): an EditText that shows the
 * @-mentioned user names (and #topics#) in colour, tells its listener when '@' or '#' is typed,
 * and gives back the plain text.
 */
public class RichEditText extends EditText {

    private final List<UserModel> users = new ArrayList<>();
    private final List<TopicModel> topics = new ArrayList<>();
    private int colorAtUser = Color.BLUE;
    private int colorTopic = Color.BLUE;
    private OnEditTextUtilJumpListener jumpListener;

    public RichEditText(Context context) {
        this(context, null);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (jumpListener != null && count == 1) {
                    char typed = s.charAt(start);
                    if (typed == '@') {
                        jumpListener.notifyAt();
                    } else if (typed == '#') {
                        jumpListener.notifyTopic();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    void setUp(List<UserModel> userModels, List<TopicModel> topicModels, int colorAtUser, int colorTopic,
               OnEditTextUtilJumpListener listener) {
        if (userModels != null) {
            users.clear();
            users.addAll(userModels);
        }
        if (topicModels != null) {
            topics.clear();
            topics.addAll(topicModels);
        }
        this.colorAtUser = colorAtUser;
        this.colorTopic = colorTopic;
        this.jumpListener = listener;
    }

    /** The text as typed, without styling. */
    public String getRealText() {
        return getText() == null ? "" : getText().toString();
    }

    /**
     * Replaces the text with text, remembering the mentioned users and topics, colours each
     * "@name" and "#topic#" it contains, and puts the cursor at the end.
     */
    public void resolveInsertText(Activity activity, String text, List<UserModel> userModels, List<TopicModel> topicModels) {
        setUp(userModels, topicModels, colorAtUser, colorTopic, jumpListener);
        SpannableStringBuilder styled = new SpannableStringBuilder(text);
        for (UserModel user : users) {
            colour(styled, text, user.getUser_name(), colorAtUser);
        }
        for (TopicModel topic : topics) {
            colour(styled, text, "#" + topic.getTopicName() + "#", colorTopic);
        }
        setText(styled);
        setSelection(length());
    }

    private static void colour(SpannableStringBuilder styled, String text, String part, int color) {
        if (part == null || part.isEmpty()) {
            return;
        }
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + part.length())) {
            styled.setSpan(new ForegroundColorSpan(color), i, i + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
