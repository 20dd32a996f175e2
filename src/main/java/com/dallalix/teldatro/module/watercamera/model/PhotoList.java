/*
 * A serializable holder for a list of photo entries, each with a title, a path, a count and an
 * index; the list starts empty and can be replaced or cleared.
 */
package com.dallalix.teldatro.module.watercamera.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoList implements Serializable{
	
	public static final int MODE_SINGLE = 0;
	public static final int MODE_MULTI = 1;
	
	/**
	 * setItems swaps in the caller's own list, so clear empties that same list for the caller too.
	 */
	private List<PhotoItem> items = new ArrayList<PhotoList.PhotoItem>();

	public List<PhotoItem> getItems() {
		return items;
	}

	public void setItems(List<PhotoItem> items) {
		this.items = items;
	}

	public void clear(){
		items.clear();
	}
	
	public static class PhotoItem implements Serializable{
		private String title;
		private String path;
		private int count;
		/**
		 * -1 is the starting index until setIndex assigns one.
		 */
		private int index = -1;
		
		
		public int getCount() {
			return count;
		}
		public void setCount(int count) {
			this.count = count;
		}
		public int getIndex() {
			return index;
		}
		public void setIndex(int index) {
			this.index = index;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getPath() {
			return path;
		}
		public void setPath(String path) {
			this.path = path;
		}
	}

}
