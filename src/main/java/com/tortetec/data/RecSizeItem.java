/*
 * Holds one recording size entry as public strings, all set by the constructor and read directly
 * as fields.
 */
package com.tortetec.data;

/**
 * RecSize Item
 */
public class RecSizeItem {

	public String name;
	public String index;
	public String size;
	public String framRate;
	public String type;
	
	public RecSizeItem(String name, String index, String size, String framRate, String type) {
		super();
		this.name = name;
		this.index = index;
		this.size = size;
		this.framRate = framRate;
		this.type = type;
	}
	
}
