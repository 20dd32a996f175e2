package com.dallalix.teldatro.module.cruiseshop.event;

public class CruiseSubscribeRefreshEvent {
}
