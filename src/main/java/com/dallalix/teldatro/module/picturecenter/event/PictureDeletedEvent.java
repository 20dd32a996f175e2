/*
 * Marker event with no fields that PictureDeletePresenter posts after a request succeeds.
 */
package com.dallalix.teldatro.module.picturecenter.event;

public class PictureDeletedEvent {
}
