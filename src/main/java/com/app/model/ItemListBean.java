package com.app.model;

import java.io.Serializable;
import java.util.HashMap;

public class ItemListBean implements Serializable {

	private String title;
	private HashMap items = new HashMap();
	
	public HashMap getItems() {
		return items;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setItems(HashMap items) {
		this.items = items;
	}
	public String getTitle() {
		return title;
	}
	
}
