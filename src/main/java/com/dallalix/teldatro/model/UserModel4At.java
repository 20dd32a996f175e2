package com.dallalix.teldatro.model;

import com.shuyu.textutillib.c.b_2;

/**
 * Extends the text library base type for @-mentions. Both fields default to an empty string.
 */
public class UserModel4At extends b_2 {

	public String userAcount = "";

	public String userShowname = "";


}
