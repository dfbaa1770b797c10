/*
 * Carries one parsed Item from the camera's XML: parseProfileItems fills cmd, name and the status
 * map, and SettingsLoader reads cmd and the map to choose and fill a settings list. The remaining
 * fields are plain storage behind setters, and toString prints every field.
 */
package com.tortetec.data;

import java.util.ArrayList;
import java.util.Map;

/**
 * Parse Result for device status of xml
 */
public class ParseResult {
	private String cmd;
	private String status;
	private String value;
	private String name;
	private String String;
    /**
     * Maps Index text to Id text for each Option, and stays null when the Item had no MenuList.
     */
    private Map deviceStatusMap;
    private ArrayList RecIndexList;
    private ArrayList RecInfoList;
    private String SSID;
    private String PASSPHRASE;
    private ArrayList<RecSizeItem> fileItemList;
    private Map recSizeMap;
    
    public String getString() {
		return String;
	}
	public void setString(String string) {
		String = string;
	}
	public void setRecIndexList(ArrayList recIndexList) {
		RecIndexList = recIndexList;
	}
	public void setDeviceStatusMap(Map deviceStatusMap) {
		this.deviceStatusMap = deviceStatusMap;
	}
	public String getCmd() {
		return cmd;
	}
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
	public void setRecInfoList(ArrayList recInfoList) {
		RecInfoList = recInfoList;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public void setFileItemList(ArrayList fileItemList) {
		this.fileItemList = fileItemList;
	}
	
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public Map getDeviceStatusMap() {
		return deviceStatusMap;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getSsid() {
		return SSID;
	}
	public void setSsid(String ssid) {
		SSID = ssid;
	}
	
	public String getPassphrase() {
		return PASSPHRASE;
	}
	public void setPassphrase(String passphrase) {
		PASSPHRASE = passphrase;
	}
	
	public ArrayList<RecSizeItem> getFileItemList() {
		return fileItemList;
	}
	
	/**
	 * Prints the fields that have no getter as well, so logging the object is how to see them.
	 */
	@Override
	public String toString() {
		return "ParseResult [cmd=" + cmd + ", status=" + status + ", value=" + value + ", name=" + name + ", String=" + String + ", deviceStatusMap=" + deviceStatusMap
					+ ", setRecIndexList=" + RecIndexList + ", setRecInfoList=" + RecInfoList
					+ ", SSID=" + SSID + ", PASSPHRASE=" + PASSPHRASE + ", fileItemList=" + fileItemList + ", recSizeMap=" + recSizeMap + "]";
	}
}
