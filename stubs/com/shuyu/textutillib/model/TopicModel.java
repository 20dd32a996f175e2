package com.shuyu.textutillib.model;

import java.io.Serializable;

/** Stand-in for shuyu textutillib's TopicModel (not served): a #topic# that can be inserted. */
public class TopicModel implements Serializable {

    private String topicName;
    private String topicId;

    public TopicModel(String topicName, String topicId) {
        this.topicName = topicName;
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopicId() {
        return topicId;
    }
}
