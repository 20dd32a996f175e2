package com.dallalix.teldatro.event;

import java.util.List;

public class ViewStateHolder {
    public String text;
    public String buffer;
    public String extraBuffer;
    public List items;
}
