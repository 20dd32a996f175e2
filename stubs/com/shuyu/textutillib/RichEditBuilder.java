package com.shuyu.textutillib;

import android.graphics.Color;

import com.shuyu.textutillib.listener.OnEditTextUtilJumpListener;
import com.shuyu.textutillib.model.TopicModel;
import com.shuyu.textutillib.model.UserModel;

import java.util.List;

/** Stand-in for shuyu textutillib's RichEditBuilder (not served): sets up a RichEditText. */
public class RichEditBuilder {

    private RichEditText editText;
    private List<UserModel> userModels;
    private List<TopicModel> topicModels;
    private String colorAtUser = "#0000FF";
    private String colorTopic = "#0000FF";
    private OnEditTextUtilJumpListener listener;

    public RichEditBuilder setEditText(RichEditText editText) {
        this.editText = editText;
        return this;
    }

    public RichEditBuilder setUserModels(List<UserModel> userModels) {
        this.userModels = userModels;
        return this;
    }

    public RichEditBuilder setTopicModels(List<TopicModel> topicModels) {
        this.topicModels = topicModels;
        return this;
    }

    public RichEditBuilder setColorAtUser(String colorAtUser) {
        this.colorAtUser = colorAtUser;
        return this;
    }

    public RichEditBuilder setColorTopic(String colorTopic) {
        this.colorTopic = colorTopic;
        return this;
    }

    public RichEditBuilder setEditTextAtUtilJumpListener(OnEditTextUtilJumpListener listener) {
        this.listener = listener;
        return this;
    }

    public void builder() {
        if (editText == null) {
            throw new IllegalStateException("RichEditBuilder needs an edit text");
        }
        editText.setUp(userModels, topicModels, Color.parseColor(colorAtUser), Color.parseColor(colorTopic), listener);
    }
}
