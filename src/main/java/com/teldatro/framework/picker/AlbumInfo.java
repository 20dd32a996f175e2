/*
 * Holds one album's name and its pictures, filled in by ImagePicker.load.
 */
package com.teldatro.framework.picker;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of pictures (media store bucket), newest picture first.
 */
public class AlbumInfo {

    public String name;

    public List<ImageItem> images = new ArrayList<ImageItem>();
}
