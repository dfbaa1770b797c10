/*
 * Carries one camera request: a command number, a parameter map and an optional listener,
 * serialized by toJson as a flat object with msg_id first. Equality and hash depend only on the
 * command, since every constructor sets params, which is how the queue detects a repeated request.
 */
package com.dorderex.brica.cam.connect.download;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraMessage {
	private int command;
	private ResponseListener listener;
	private Map params;
	private static final Object LOCK = new Object();
	
	
	public CameraMessage(){
		params = new HashMap();
	}
	/**
	 * 构造函数
	 * @param cmd	命令
	 */
	public CameraMessage(int cmd)
	{
		command = cmd;
		params = new HashMap();
	}
	
	/**
	 * 构造函数
	 * @param cmd	命令
	 * @param listener	监听器
	 */
	public CameraMessage(int cmd, ResponseListener listener)
	{
		command = cmd;
		params = new HashMap();
		this.listener = listener;
	}

	/**
	 * 获得命令
	 * @return
	 */
	public int getCommand()
	{
		return command;
	}
	
	/**
	 * 放入请求参数
	 * @param key	键
	 * @param value	值
	 */
	public void putParam(String key, Object value)
	{
		params.put(key, value);
	}

	/**
	 * 获得监听器
	 * @return
	 */
	public ResponseListener getListener()
	{
		return listener;
	}
	
	/**
	 * 将返回信息转换成JSON对象
	 * @return	JSON对象
	 */
	public JSONObject toJson(){
		JSONObject data = new JSONObject();
		try{
			data.put("msg_id", command);
	        Set keysSet = params.keySet();
	        String key;
	        // Each pass takes the next key in the body, then the update clause copies its value; a
	        // param named msg_id would overwrite the command.
	        for (Iterator iter = keysSet.iterator(); iter.hasNext(); data.put(key, params.get(key))){
	        	key = (String)iter.next();
	        }

		} 
		catch (JSONException e){
			// On a JSON error the object built so far is still returned.
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 重写equals方法
	 */
	@Override
	public boolean equals(Object other) {
		boolean same = true;
		
		if(this == other){
			same = true;
		}
		else if(other == null){
			same = false;
		}
		else if(getClass() != other.getClass()){
			same = false;
		}
		else{
			CameraMessage message = (CameraMessage) other;
			// Any two messages with the same command count as equal whatever their params or
			// listener.
			if(command != message.command){
				same = false;
			}
			else if(params == null && message.params == null){
				same = false;
			}
			else  {
				same = true;
			}
		}
		return same;
	}

	/**
	 * 重写hashCode方法
	 */
	@Override
	public int hashCode() {
		// For command 257: (31 + 257) * 31 = 8928.
		int result = 31 + command;
		result = result * 31;
		return result;
	}

	@Override
	public String toString() {
		return "CameraMessage [command=" + command + "]";
	}
 }
