package com.dallalix.teldatro.model;

/** A course comment as the comment list parser reads it: the comment the list shows. */
public class Comments extends CommentModel {
}
