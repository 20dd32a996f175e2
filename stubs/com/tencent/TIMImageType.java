// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): size variant of an image.
package com.tencent;

public enum TIMImageType {
    Original, Thumb, Large
}
