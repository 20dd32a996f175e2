/*
 * Wraps a list of FavorShop values behind a getter and setter.
 */
package com.dallalix.teldatro.membership.event;

import com.dallalix.teldatro.model.FavorShop;

import java.util.ArrayList;

public class FavorShopListHolder {

	ArrayList<FavorShop> favorShops=new ArrayList<FavorShop>();
	
	public FavorShopListHolder(ArrayList<FavorShop> shops){
		// Keeps the caller's list itself, not a copy, so the starting empty list is discarded.
		this.favorShops=shops;
	}
	
	public ArrayList<FavorShop> getFavorShops() {
		return favorShops;
	}

	public void setFavorShops(ArrayList<FavorShop> favorShops) {
		this.favorShops = favorShops;
	}
	
}
