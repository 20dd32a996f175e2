/*
 * Extends the textutillib UserModel with account and show-name strings, both empty by default.
 */
package com.dallalix.teldatro.model;

import com.shuyu.textutillib.model.UserModel;

public class UserModel4At extends UserModel {

	public String userAcount = "";

	public String userShowname = "";


}
