/*
 * Event type with no fields and no data; its class alone identifies the notification.
 */
package com.dallalix.teldatro.module.picturecenter.event;

public class PictureShareEvent {
}
