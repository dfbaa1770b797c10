/*
 * Holds the camera setting choices as static ArrayLists in label/value pairs, shared by every
 * instance. The constructor clears all of them, fills the fixed delay choices, and starts a
 * SettingsLoader thread. That thread fetches the camera's menu XML, turns it into ParseResult
 * objects through parseProfileItems, and fills the remaining pairs. The thread is not joined, so
 * code that reads the lists right after construction can see them only partly filled. Each new
 * instance empties the lists again. Within a pair, a label and the value added with it sit at the
 * same position.
 */
package com.tortetec.data;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class CameraSettings {
	public static ArrayList sizeLabels = new ArrayList();
	public static ArrayList sizeValues = new ArrayList();
	public static ArrayList timerLabels = new ArrayList();
	public static ArrayList timerValues = new ArrayList();
	public static ArrayList onOffLabels = new ArrayList();
	public static ArrayList onOffValues = new ArrayList();
	public static ArrayList evLabels = new ArrayList();
	public static ArrayList evValues = new ArrayList();
	public static ArrayList toggleLabels = new ArrayList();
	public static ArrayList toggleValues = new ArrayList();
	public static ArrayList modeLabels = new ArrayList();
	public static ArrayList modeValues = new ArrayList();
	public static ArrayList qualityLabels = new ArrayList();
	public static ArrayList qualityValues = new ArrayList();
	public static ArrayList burstLabels = new ArrayList();
	public static ArrayList burstValues = new ArrayList();
	public static ArrayList intervalLabels = new ArrayList();
	public static ArrayList intervalValues = new ArrayList();
	public static ArrayList presetLabels = new ArrayList();
	public static ArrayList presetValues = new ArrayList();
	public static ArrayList videoFormatLabels = new ArrayList();
	public static ArrayList videoFormatValues = new ArrayList();
	public static ArrayList delayLabels = new ArrayList();
	public static ArrayList delayValues = new ArrayList();
	
	public CameraSettings() {
		initialize();
	}
	
	String tagName = "ProfileItem";
	
	/**
	 * Parses XML text into one ParseResult per Item element found anywhere in the document, taking
	 * the first Cmd and Name below that Item as its cmd and name. Returns null for null input and
	 * for parse or read failures, and an empty list when there are no Item elements. Each Item
	 * needs a Cmd and a Name below it, because item(0) is read without a check.
	 */
	protected static List parseProfileItems(String str) 
    {
    	List items = new ArrayList();
    	
    	if(str == null) return null;
    	
    	try {
    		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    		DocumentBuilder db = factory.newDocumentBuilder();
    	    
    		StringReader st = new StringReader(str);

    		Document doc = db.parse(new InputSource(st)); 
    		
    		NodeList nodeItems = doc.getElementsByTagName("Item");
    		if(nodeItems.getLength() > 0){
    			for(int cnt = 0; cnt < nodeItems.getLength(); cnt++)
    			{
    				ParseResult rs = new ParseResult();
    				Node item = nodeItems.item(cnt);
    				Log.e("", "localNode.getNodeType() = " + item.getNodeType());
    				Element e = (Element) item;
    	            
    	            NodeList cmdItem = e.getElementsByTagName("Cmd");
    	            String cmd = cmdItem.item(0).getTextContent();
    	            rs.setCmd(cmd);
    	            
    	            NodeList nameItem = e.getElementsByTagName("Name");
    	            String name = nameItem.item(0).getTextContent();
    	            rs.setName(name);
    	            
    	            // The Index-to-Id map is attached only when the Item has a MenuList below it,
    	            // so items without one keep a null map and SettingsLoader skips them.
    	            NodeList statusList = e.getElementsByTagName("MenuList");
    	            if(statusList.getLength() > 0){
    	                Map map = new HashMap();
    	                NodeList Option = e.getElementsByTagName("Option");
    	                for(int i = 0; i < Option.getLength(); i++){
    	                	// Pairs the i-th Index with the i-th Id under this Item, once per
    	                	// Option, so <Option><Index>0</Index><Id>off</Id></Option> stores "0"
    	                	// → "off". A repeated Index keeps the last Id.
    	                	String index = e.getElementsByTagName("Index").item(i).getTextContent();
    	                	String id = e.getElementsByTagName("Id").item(i).getTextContent();
        					map.put(index, id);
    	                }
    	                rs.setDeviceStatusMap(map);
    	            }
    				items.add(rs);
    			}
    		}
    		
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		} catch (SAXException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (ParserConfigurationException e) {
			// A parser setup failure does not return null; it falls through and returns the list,
			// which is still empty because nothing has been parsed yet.
			e.printStackTrace();
		}
		
		return items;
    }
	
	/**
	 * The lists are cleared before the loader thread starts, so the loader appends to empty lists.
	 * The delay lists are set only here; the loader never touches them.
	 */
	private void initialize() {
		sizeLabels.clear();
		sizeValues.clear();
		timerLabels.clear();
		timerValues.clear();
		delayLabels.clear();
		delayValues.clear();
		onOffLabels.clear();
		onOffValues.clear();
		evLabels.clear();
		evValues.clear();
		toggleLabels.clear();
		toggleValues.clear();
		modeLabels.clear();
		modeValues.clear();
		qualityLabels.clear();
		qualityValues.clear();
		burstLabels.clear();
		burstValues.clear();
		intervalLabels.clear();
		intervalValues.clear();
		presetLabels.clear();
		presetValues.clear();
		videoFormatLabels.clear();
		videoFormatValues.clear();
		
		delayLabels.add("OFF");
		delayLabels.add("3 Seconds");
		delayLabels.add("5 Seconds");
		delayLabels.add("10 Seconds");
		delayLabels.add("30 Seconds");
		delayLabels.add("60 Seconds");
		
		delayValues.add("0");
		delayValues.add("1");
		delayValues.add("2");
		delayValues.add("3");
		delayValues.add("4");
		delayValues.add("5");
		
		new Thread(new SettingsLoader(this)).start();
	}
}
