/*
 * Marker event with no fields, posted to the default EventBus after album contents change.
 */
package com.dallalix.teldatro.module.picturecenter.event;

public class AlbumChangedEvent {
}
