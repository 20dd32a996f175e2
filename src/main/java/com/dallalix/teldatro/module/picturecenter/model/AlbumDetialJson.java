package com.dallalix.teldatro.module.picturecenter.model;

public class AlbumDetialJson {
}
