/*
 * Share view with only the inherited loading calls; it adds nothing to BaseAlbumView.
 */
package com.dallalix.teldatro.module.picturecenter.view;

public interface PictureShareView extends BaseAlbumView {
}
