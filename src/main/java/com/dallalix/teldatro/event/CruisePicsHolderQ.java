package com.dallalix.teldatro.event;

public class CruisePicsHolderQ {
}
