/*
 * Runs on the thread that CameraSettings starts. It requests the camera's menu profile over HTTP,
 * parses it with CameraSettings.parseProfileItems, and appends each item's options to the
 * label/value pair chosen by the item's Cmd. When no items come back at all, it fills most lists
 * with built-in defaults instead. Finally it sorts the size and timer pairs by numeric value,
 * because the options come out of a HashMap in no set order.
 */
package com.tortetec.data;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class SettingsLoader implements Runnable {
	/**
	 * The instance whose constructor started this loader; the lists are static, so this is only
	 * the route to them.
	 */
	final CameraSettings owner;

	SettingsLoader(final CameraSettings owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		 // Stays empty when the request throws; an empty string fails to parse, which leads to the
		 // defaults below.
		 String JSON = "";
		 try {
	         HttpHelper httpHelper = new HttpHelper();
	         JSON = httpHelper.httpGet("http://192.168.1.254/?custom=1&cmd=3031&str=11223344", "application/json");
	         Log.e("", "JSON = "+JSON);
	        } catch (Exception e) {
	         e.printStackTrace();
	         Log.e("", "JSON Exception = "+e.getMessage());
	    }
		 List items = CameraSettings.parseProfileItems(JSON);
		 // A null result becomes an empty list so that a failed request or parse reaches the
		 // default block below.
		 if(items == null) items = new ArrayList();
		 if(items != null){
			 for(int i=0;i<items.size();i++){
				 ParseResult e = (ParseResult) items.get(i);
				 // Items without a MenuList carry no map and add nothing.
				 if(e.getDeviceStatusMap() == null) continue;
				 Iterator it = e.getDeviceStatusMap().entrySet().iterator();
				 // The Cmd text selects which label/value pair to fill. A Cmd not listed here
				 // changes no list.
				 switch(e.getCmd()){
					 case "1002":
						 while(it.hasNext()){
							 Map.Entry pairs = (Map.Entry)it.next();
							 // The map's value (the Id text) becomes the label and its key (the
							 // Index text) becomes the value, so "0" → "off" adds "off" to the
							 // labels and "0" to the values. A string already in a list is not
							 // added to that list again.
							 if(!owner.sizeLabels.contains(pairs.getValue())) owner.sizeLabels.add(pairs.getValue());
							 if(!owner.sizeValues.contains(pairs.getKey())) owner.sizeValues.add(pairs.getKey());
						 }
						 break;
					 case "2003":
						 while(it.hasNext()){
							 Map.Entry pairs = (Map.Entry)it.next();
							 if(!owner.timerLabels.contains(pairs.getValue())) owner.timerLabels.add(pairs.getValue());
							 if(!owner.timerValues.contains(pairs.getKey())) owner.timerValues.add(pairs.getKey());
						 }
						 break;
					 case "2004":
						 while(it.hasNext()){
							 Map.Entry pairs = (Map.Entry)it.next();
							 if(!owner.onOffLabels.contains(pairs.getValue())) owner.onOffLabels.add(pairs.getValue());
							 if(!owner.onOffValues.contains(pairs.getKey())) owner.onOffValues.add(pairs.getKey());
						 }
						 break;
					 case "2005":
						 while(it.hasNext()){
							 Map.Entry pairs = (Map.Entry)it.next();
							 if(!owner.evLabels.contains(pairs.getValue())) owner.evLabels.add(pairs.getValue());
							 if(!owner.evValues.contains(pairs.getKey())) owner.evValues.add(pairs.getKey());
						 }
						 break;
					 case "2007":
						 while(it.hasNext()){
							 Map.Entry pairs = (Map.Entry)it.next();
							 if(!owner.toggleLabels.contains(pairs.getValue())) owner.toggleLabels.add(pairs.getValue());
							 if(!owner.toggleValues.contains(pairs.getKey())) owner.toggleValues.add(pairs.getKey());
						 }
						 break;
					 case "2008":
						 while(it.hasNext()){
							 Map.Entry pairs = (Map.Entry)it.next();
							 if(!owner.modeLabels.contains(pairs.getValue())) owner.modeLabels.add(pairs.getValue());
							 if(!owner.modeValues.contains(pairs.getKey())) owner.modeValues.add(pairs.getKey());
						 }
						 break;
					 case "2011":
						 while(it.hasNext()){
							 Map.Entry pairs = (Map.Entry)it.next();
							 if(!owner.qualityLabels.contains(pairs.getValue())) owner.qualityLabels.add(pairs.getValue());
							 if(!owner.qualityValues.contains(pairs.getKey())) owner.qualityValues.add(pairs.getKey());
						 }
						 break;
					 case "2012":
						 while(it.hasNext()){
							 Map.Entry pairs = (Map.Entry)it.next();
							 if(!owner.burstLabels.contains(pairs.getValue())) owner.burstLabels.add(pairs.getValue());
							 if(!owner.burstValues.contains(pairs.getKey())) owner.burstValues.add(pairs.getKey());
						 }
						 break;
					 case "3007":
						 while(it.hasNext()){
							 Map.Entry pairs = (Map.Entry)it.next();
							 if(!owner.intervalLabels.contains(pairs.getValue())) owner.intervalLabels.add(pairs.getValue());
							 if(!owner.intervalValues.contains(pairs.getKey())) owner.intervalValues.add(pairs.getKey());
						 }
						 break;
					 case "3008":
						 while(it.hasNext()){
							 Map.Entry pairs = (Map.Entry)it.next();
							 if(!owner.presetLabels.contains(pairs.getValue())) owner.presetLabels.add(pairs.getValue());
							 if(!owner.presetValues.contains(pairs.getKey())) owner.presetValues.add(pairs.getKey());
						 }
						 break;
					 case "3009":
						 while(it.hasNext()){
							 Map.Entry pairs = (Map.Entry)it.next();
							 if(!owner.videoFormatLabels.contains(pairs.getValue())) owner.videoFormatLabels.add(pairs.getValue());
							 if(!owner.videoFormatValues.contains(pairs.getKey())) owner.videoFormatValues.add(pairs.getKey());
						 }
						 break;
				 }
			 }
			 // No profile received from the camera: fall back to built-in defaults
			 if(items.size() == 0){
				 // Reached only when no items came back at all; if items arrived but none had a
				 // map, no defaults are added. Mode, quality, burst and preset get no defaults
				 // here.
				 owner.sizeLabels.add("16M 4608x3456");
				 owner.sizeValues.add("0");
				 owner.sizeLabels.add("14M 4320x3240");
				 owner.sizeValues.add("1");
				 owner.sizeLabels.add("12M 4032x3024");
				 owner.sizeValues.add("2");
				 owner.sizeLabels.add("10M 3648x2736");
				 owner.sizeValues.add("3");
				 owner.sizeLabels.add("8M 3264x2448");
				 owner.sizeValues.add("4");
				 owner.sizeLabels.add("5M 2592x1944");
				 owner.sizeValues.add("5");
				 owner.sizeLabels.add("3M 2048x1536");
				 owner.sizeValues.add("6");
				 owner.sizeLabels.add("VGA 640x480");
				 owner.sizeValues.add("7");
				 
				 owner.timerLabels.add("off");
				 owner.timerValues.add("0");
				 owner.timerLabels.add("3 Minutes");
				 owner.timerValues.add("1");
				 owner.timerLabels.add("5 Minutes");
				 owner.timerValues.add("2");
				 owner.timerLabels.add("10 Minutes");
				 owner.timerValues.add("3");
				 
				 owner.onOffLabels.add("off");
				 owner.onOffValues.add("0");
				 owner.onOffLabels.add("on");
				 owner.onOffValues.add("1");
				 
				 // Each EV label's value is its position, so "+2.0" gets "0", "+0.0" gets "6" and
				 // "-2.0" gets "12".
				 String[] ev = new String[]{"+2.0","+5/3","+4/3","+1.0","+2/3","+1/3","+0.0","-1/3","-2/3","-1.0","-4/3","-5/3","-2.0"};
				 for(int i=0;i<ev.length;i++){
					 owner.evLabels.add(ev[i]);
					 owner.evValues.add(""+i);
				 }
				 
				 
				 owner.toggleLabels.add("off");
				 owner.toggleValues.add("0");
				 owner.toggleLabels.add("on");
				 owner.toggleValues.add("1");
				 
				 // Uses the same position scheme: "off" gets "0" and "10 Minutes" gets "5".
				 String[] inter = new String[]{"off", "1 Minutes", "2 Minutes", "3 Minutes", "5 Minutes", "10 Minutes"};
				 for(int i=0;i<inter.length;i++){
					 owner.intervalLabels.add(inter[i]);
					 owner.intervalValues.add(""+i);
				 }
				 
				 owner.videoFormatLabels.add("NTSC");
				 owner.videoFormatValues.add("0");
				 owner.videoFormatLabels.add("PAL");
				 owner.videoFormatValues.add("1");
			 }
			 
			 // Sort values numerically, keeping labels aligned
			 for(int i=0;i< owner.sizeValues.size();i++){
				 for(int j=i+1;j< owner.sizeValues.size();j++){
					 // Values are parsed again on every comparison, so position i ends up with the
					 // smallest remaining value. A value that is not a decimal integer makes
					 // Integer.valueOf throw NumberFormatException, which ends run.
					 int ii = Integer.valueOf((String)owner.sizeValues.get(i));
					 int jj = Integer.valueOf((String)owner.sizeValues.get(j));
					 if(ii > jj){
						 // Removing at i shifts the old j entry to j-1; reinserting it at i pushes
						 // it back to j, where it is then replaced by t. With values ["2","0"]
						 // this gives ["0","2"], and the labels are swapped by the same steps.
						 String t = (String)owner.sizeValues.get(i);
						 owner.sizeValues.remove(i);
						 owner.sizeValues.add(i, (String)owner.sizeValues.get(j-1));
						 owner.sizeValues.remove(j);
						 owner.sizeValues.add(j, t);
						 
						 t = (String)owner.sizeLabels.get(i);
						 owner.sizeLabels.remove(i);
						 owner.sizeLabels.add(i, (String)owner.sizeLabels.get(j-1));
						 owner.sizeLabels.remove(j);
						 owner.sizeLabels.add(j, t);
					 }
				 }
			 }
			 
			 // Timer pairs are sorted the same way; every other list keeps the order in which its
			 // entries were added.
			 for(int i=0;i< owner.timerValues.size();i++){
				 for(int j=i+1;j< owner.timerValues.size();j++){
					 int ii = Integer.valueOf((String)owner.timerValues.get(i));
					 int jj = Integer.valueOf((String)owner.timerValues.get(j));
					 if(ii > jj){
						 String t = (String)owner.timerValues.get(i);
						 owner.timerValues.remove(i);
						 owner.timerValues.add(i, (String)owner.timerValues.get(j-1));
						 owner.timerValues.remove(j);
						 owner.timerValues.add(j, t);
						 
						 t = (String)owner.timerLabels.get(i);
						 owner.timerLabels.remove(i);
						 owner.timerLabels.add(i, (String)owner.timerLabels.get(j-1));
						 owner.timerLabels.remove(j);
						 owner.timerLabels.add(j, t);
					 }
				 }
			 }
		 }
	}
}
