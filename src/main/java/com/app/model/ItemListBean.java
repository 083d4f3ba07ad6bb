/*
 * Pairs a title with a string-to-string map of items and can travel through Java serialization.
 */
package com.app.model;

import java.io.Serializable;
import java.util.HashMap;

public class ItemListBean implements Serializable {

	private String title;
	/**
	 * Starts as an empty map, so getItems is non-null until setItems replaces it; getItems hands
	 * out this same map, so callers' changes show up here.
	 */
	private HashMap<String, String> items = new HashMap<String, String>();
	
	public HashMap<String, String> getItems() {
		return items;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setItems(HashMap<String, String> items) {
		this.items = items;
	}
	public String getTitle() {
		return title;
	}
	
}
