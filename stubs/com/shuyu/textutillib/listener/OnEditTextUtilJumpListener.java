package com.shuyu.textutillib.listener;

/** Stand-in for shuyu textutillib's jump listener (not served): '@' or '#' was typed. */
public interface OnEditTextUtilJumpListener {
    void notifyAt();

    void notifyTopic();
}
