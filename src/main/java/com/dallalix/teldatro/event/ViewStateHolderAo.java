package com.dallalix.teldatro.event;

import java.util.List;

public class ViewStateHolderAo {
    public String text;
    public boolean enabled;
    public String extraBuffer;
    public String buffer;
    public String tag;
    public boolean allSelected;
    public List names;
    public List ids;
    public List items;
}
