/*
 * Mutable holder for one recording size entry, with name, index, size, frame rate and type strings
 * that are each set separately.
 */
package com.tortetec.data;

/**
 * Parse Result for RecSize of xml
 */
public class RecSizeResult {
	private String Name;
	private String Index;
	private String Size;
	private String FramRate;
	private String Type;

	
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getIndex() {
		return Index;
	}
	public void setIndex(String index) {
		Index = index;
	}
	public String getSize() {
		return Size;
	}
	public void setSize(String size) {
		Size = size;
	}
	public String getFramRate() {
		return FramRate;
	}
	public void setFramRate(String framRate) {
		FramRate = framRate;
	}

	/**
	 * Type has a setter but no getter, so it shows up only through toString.
	 */
	public void setType(String type) {
		Type = type;
	}
	
	@Override
	public String toString() {
		return "ParseRecSizeResult [Name=" + Name + ", Index=" + Index
				+ ", Size=" + Size + ", FramRate=" + FramRate + ", Type="
				+ Type + "]";
	}

}
