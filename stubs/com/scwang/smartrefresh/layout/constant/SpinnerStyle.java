package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout's SpinnerStyle (not served): whether a header/footer moves with
 * the content (Translate), stays behind it (FixedBehind) or scales (Scale).
 */
public enum SpinnerStyle {
    Translate, FixedBehind, Scale
}
