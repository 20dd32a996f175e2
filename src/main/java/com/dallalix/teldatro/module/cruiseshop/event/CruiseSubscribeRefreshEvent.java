package com.dallalix.teldatro.module.cruiseshop.event;

/**
 * Posted when a subscription was added or changed; the subscription list reads it as CruisePlaceholder.
 */
public class CruiseSubscribeRefreshEvent extends CruisePlaceholder {
}
