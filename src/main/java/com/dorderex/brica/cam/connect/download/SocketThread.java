/*
 * Worker thread that owns the camera's TCP link on port 7878 and drives the manager's request
 * queue. After connect succeeds, run alternates between sending the next queued message when the
 * manager is ready and reading replies into accumulator, where parseMessages cuts out complete
 * JSON objects for dispatchMessageResponse. Dispatch updates AppConfig flags, answers command
 * 1793, matches replies to the current request to reopen the queue and call its listener, and on
 * an accepted login stores the token later requests carry.
 */
package com.dorderex.brica.cam.connect.download;

import android.util.Log;

import com.dorderex.brica.cam.preview.PreviewActivity;
import com.dorderex.brica.cam.connect.log.LogWriter;
import com.dorderex.brica.cam.util.AppConfig;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

class SocketThread extends Thread {
	private LogWriter logger;
	//Socket连接
    private Socket socket;
    //读取输入流
    private InputStreamReader reader;
    //写入输出流
    private OutputStreamWriter writer;
    
    private StringBuilder accumulator;
    private char[] buffer;
    
    boolean stopped;
    private Pattern messagePattern;
    /**
     * -1 until a login reply supplies a token; command 257 itself always goes out with token 0.
     */
    private int token = -1;
    final ConnectionManager manager;
    
    /**
     * 构造函数
     * @param manager	连接管理
     */
    SocketThread(ConnectionManager manager) {
        super();
        this.manager = manager;
    }

    /**
     * 关闭Socket，释放资源
     */
    final void closeSocket(){
    	try {
    		//若Socket连接存在则释放资源
			if(socket != null){
				socket.close();
			}
		} 
    	catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 解析收到的消息
     * @param message	消息内容
     */
    private void parseMessages(String message) {
    	//消息字符串
        String part = null;
        //创建正则表达式类
        Matcher matcher = messagePattern.matcher(message);
        
        //输出调试信息
        if(ConnectionManager.debugEnabled) {
        	Log.d("message", message);
        }

        //标记
        int start = 0;
        //循环截取完整json格式消息
        try {
        	if(false){
        		throw (IOException) null;
        	}
			// A match without msg_id means the first object is incomplete or nested too deeply for
			// the pattern. An incomplete one stays in accumulator for the next read; a complete one
			// is handled whole.
			while(matcher.find() ){
				part = matcher.group();
				if(!part.contains("msg_id")){
					// objectEnd rescans accumulator from its start by counting braces outside
					// strings.
					int end = objectEnd(accumulator);
					if(end < 0){
						return;
					}
					part = accumulator.substring(0, end);
					dispatchMessageResponse(part);
					accumulator.delete(0, end);
					// The matcher is rebuilt on what remains, since the old one still points at
					// the earlier text.
					matcher = messagePattern.matcher(accumulator.toString());
					continue;
				}
				start = matcher.start();
				// The pattern has two capturing groups, so this test always passes and start is 0;
				// each dispatched object is cut from the front of accumulator by its length, so
				// objects are expected back to back from its start.
				if(matcher.groupCount() > 1){
					start = 0;
				}
			    dispatchMessageResponse(part);
	        	accumulator.delete(start, part.length());
			}
		}
        catch (JSONException e) {
        	// A reply that fails to parse is dropped the same way, and ready is restored so the
        	// queue does not stall waiting for it.
        	accumulator.delete(start, part.length());
        	manager.ready = true;
        	//写日志文件
			logger.write("error:", e.getMessage());
			e.printStackTrace();
		}
        catch (IOException e){
        	e.printStackTrace();
        	manager.ready = true;
        	//写日志文件
			logger.write("error:", e.getMessage());
        }
	}

    /**
     * Returns the index just past the first complete top-level object, or -1 if none is complete.
     */
    private static int objectEnd(CharSequence text){
        // Example: for {"a":{"b":1}}{"c" depth reaches 2, falls to 0 at index 12, and 13 is
        // returned.
        int depth = 0;
        boolean quoted = false;
        for(int i = 0; i < text.length(); i++){
            char c = text.charAt(i);
            if(quoted){
                if(c == '\\'){
                    i++;
                }
                else if(c == '"'){
                    quoted = false;
                }
            }
            else if(c == '"'){
                quoted = true;
            }
            else if(c == '{'){
                depth++;
            }
            else if(c == '}' && depth > 0 && --depth == 0){
                return i + 1;
            }
        }
        return -1;
    }

    private void resetState(){
        try {
        	LogWriter.createLogFile();
        	LogWriter.prepareDirectory();
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 处理消息返回
     * @param part	消息体
     * @throws JSONException	
     */
    private void dispatchMessageResponse(String part) throws JSONException{
    	// Null part with no pending request just reopens the queue.
    	if(part == null && manager.current == null ){
    		manager.ready = true;
    		return;
    	}
    	
    	//JSON对象
    	JSONObject json = new JSONObject(part);
    	if(ConnectionManager.debugEnabled){
            Log.d("req_response", part);
    	}
    	//写日志文件
		logger.write("response:", part);
		Log.e("", "dispatchMessageResponse:" + part);
		if(json.optInt("msg_id") ==5 && json.optInt("rval")==-1)
		{
			PreviewActivity.ready = false;
		}
    	//自定义值
		String type = json.optString("type");
		// Missing type or param reads as an empty string, so none of the type tests below match.
		String param = json.optString("param");
		if(type.equals("start_photo_capture")){//开始拍照
			AppConfig.photoCaptureStarted = true;
		}
		else if(type.equals("start_video_record")){//开始录像
			AppConfig.videoRecordStarted = true;
		}
		else if(type.equals("start_timelapse_photo")){//开始延迟拍摄模式
			AppConfig.timelapseStarted = true;
		}
		
		// These four types also store the reply's param in completedParam, overwriting any earlier
		// one.
		if(type.equals("burst_complete")){
			AppConfig.burstComplete = true;
			AppConfig.completedParam = param;
		}
		else if(type.equals("photo_taken")){
			AppConfig.photoTaken = true;
			AppConfig.completedParam = param;
		}
		else if(type.equals("precise_cont_complete")){
			AppConfig.preciseContComplete = true;
			AppConfig.completedParam = param;
		}
		else if(type.equals("video_record_complete")){
			AppConfig.videoRecordComplete = true;
			AppConfig.completedParam = param;
		}
		else if(type.equals("continue_burst_complete")){
			AppConfig.continueBurstComplete = true;
		}
		else if(type.equals("complete_timelapse_photo")){
			AppConfig.timelapseComplete = true;
		}
		
		if(type.equals("self_capture_stop"))
		{
			AppConfig.selfCaptureStopped = true;
		}
		
    	int msgid = json.optInt("msg_id");
    	if(msgid == 1793)
    	{
    		// Command 1793 from the camera is answered with rval 0 through the queue; sendRequest
    		// reopens ready right after writing it, so the worker does not wait on it.
    		CameraMessage cameraMessage = new CameraMessage(1793, null);
    		cameraMessage.putParam("rval", Integer.valueOf(0));
    		manager.send(cameraMessage);
    	}
    	else if(manager.current != null && (manager.current.getCommand() == json.optInt("msg_id") || json.optString("type").startsWith("complete_") ||
        		json.optString("type").startsWith("switch_to") || json.optString("type").startsWith("continue_burst_")|| 
        		        json.optString("type").startsWith("start_timelapse_photo"))){
            // Reached when the reply's msg_id equals the current command or its type starts with
            // complete_, switch_to, continue_burst_ or start_timelapse_photo. Example: current 515
            // and {"msg_id":515,"rval":0} reopens the queue and calls onSuccess.
            manager.ready = true;
            if(manager.current.getListener() != null){
                // msgid is the reply's msg_id, which can differ from the current command when a
                // type prefix matched.
                if(msgid == 257){
                	//登陆操作处理
                    if(json.optInt("rval") >= 0 && json.optInt("param") >= 0){
                        // Reached when rval and param are both at least 0; optInt gives 0 for a
                        // missing key, so a reply with no param is accepted with token 0.
                        resetState(); //重置状态
                        ConnectionManager.sessionActive = true;
                        // Example: {"msg_id":257,"rval":0,"param":3} sets token 3, signals code 1,
                        // queues command 259 with token 3 and none_force, then onSuccess runs
                        // below.
                        token = json.optInt("param");
                        manager.dispatchCommand(1);
                        CameraMessage msg = new CameraMessage(259, null);
                        msg.putParam("token", Integer.valueOf(token));
                        msg.putParam("param", "none_force");
                        manager.send(msg);
                    }
                    else{
                    	//回调监听器，处理失败
                        manager.current.getListener().onError(manager.current, json);
                    }
                }
                else if(msgid == 7){
                    if(manager.current.getListener() != null)
                        manager.current.getListener().onBroadcast(json);
                    for(int i=0; i < manager.listeners.size(); i++){
                        ResponseListener listener = (ResponseListener)manager.listeners.get(i);
                        // The current listener got the broadcast just above, so it is skipped here
                        // to avoid a second call.
                        if(listener != manager.current.getListener())
                            listener.onBroadcast(json);
                    }
                }
            	//回调监听器，处理成功
                if(json.optInt("rval") == 0)
                    manager.current.getListener().onSuccess(manager.current, json);
            }
        }
        else if(msgid == 7){
            // An unmatched msg_id 7 still reaches every registered listener, and ready is left as
            // it was. Example: current 515 and {"msg_id":7,"type":"photo_taken","param":"p"} sets
            // photoTaken and completedParam p, then broadcasts.
            for(int i=0; i < manager.listeners.size(); i++){
                ((ResponseListener)manager.listeners.get(i)).onBroadcast(json);
            }
        }
    }

	/**
	 * 开启Socket连接
	 */
    private boolean connect() {
    	//after 5 connection timeouts, give up connecting
    	int time = 5;
    	// Only socket timeouts count against the 5 tries; other failures wait 1 s and retry
    	// without limit until connected or stopped.
    	while(time>0)
    	{
    	    if(!stopped){
    	    	try{  
    	    		//建立socket连接
    	    		socket = new Socket();
    	    		InetSocketAddress address = new InetSocketAddress(InetAddress.getByName(AppConfig.cameraAddress("192.168.42.1")), 7878);
    	            socket.setTcpNoDelay(true);
    	            socket.setTrafficClass(20);
    	            socket.setKeepAlive(true);
    	            socket.setPerformancePreferences(0, 1, 1);
    	            socket.setSoTimeout(2000);
    	            socket.setReuseAddress(true);
    	            socket.connect(address, 10000);
    	    		reader = new InputStreamReader(socket.getInputStream());
    	            writer = new OutputStreamWriter(socket.getOutputStream());
    	            // Matches an object of flat text that may contain one-level nested objects
    	            // followed by bracketed single flat objects; deeper nesting cannot match as a
    	            // whole.
    	            messagePattern = Pattern.compile("\\{[^\\{\\}]*(\\{[^\\{\\}]*\\}[^\\{\\}]*)*(\\[\\{[^\\{\\}]*\\}\\][^\\{\\}]*)*\\}");
    	            buffer = new char[1024 * 16];
    	            accumulator = new StringBuilder();
    	            manager.ready = true;
    	            logger = new LogWriter(ConnectionManager.debugEnabled);
    		        return true;
    			}
    	    	catch (SocketTimeoutException e) {
    				e.printStackTrace();
    				time--;
    			}  
    	    	catch (Exception e) {
    			 	e.printStackTrace();
    			 	//错误处理
    			 	try {
						TimeUnit.MILLISECONDS.sleep(1000L);
					} 
    			 	catch (InterruptedException ex) {
						ex.printStackTrace();
					}
    			}    			
    	    }
    	    else{
    	    	break;
    	    }    	    
    	}
		return false;
	}
    
    /**
     * 读取socket返回的消息内容
     */
    private void readAvailable(){
        //准备可读
        try {
			if(reader.ready() ){
				// Parsing waits until the buffered text both starts with { and ends with }, so a
				// read that stops mid-object is held for the next one.
				int read = reader.read(buffer);
				//读取消息内容
				if(read != -1 && !stopped){
					accumulator.append(buffer, 0, read);
					boolean first = accumulator.charAt(0) == '{';
					boolean last = accumulator.charAt(accumulator.length() - 1) == '}';
					if(first && last){
						parseMessages(accumulator.toString());
					}
				}
			}
			else{
				TimeUnit.MILLISECONDS.sleep(50L);	
			}
		} 
        catch (IOException e) {
			e.printStackTrace();
			manager.ready = true;
		}
        catch (InterruptedException ie) {
        	ie.printStackTrace();
		}
    }
    

    /**
     * 发送命令
     * @param message	消息
     */
    public void sendRequest(CameraMessage message)
    {	try {
			// Every message gets a token param before serializing: 0 for command 257, the stored
			// token for all others.
			if(message.getCommand() == 257){
				message.putParam("token", Integer.valueOf(0));
			}
			else if(message.getCommand() == 1793){
				message.putParam("token", Integer.valueOf(token));
				manager.ready = true;
			}
			else{
				message.putParam("token", Integer.valueOf(token));
			}
		
			JSONObject data = message.toJson();
			writer.write(data.toString());
			writer.flush();
			//写日志
			logger.write("req:", data.toString());
			if(ConnectionManager.debugEnabled){
                Log.d("req",  data.toString());
			}
		} 
		catch (IOException e) {
			// A failed write reopens the queue and reports code 2, which a CameraClient handler
			// turns into onError.
			manager.ready = true;
			logger.write("error:", e.getMessage());
			manager.dispatchCommand(2);
			message.putParam("token", Integer.valueOf(token));
			e.printStackTrace();
		}
    }
    
    public byte[] readBytes(int len){
    	byte[] result = null;
    	
    	return result;
    }

    /**
     * 运行线程
     */
    @Override
    public void run(){
        super.run();
        // If connect gives up or is stopped, the handler gets code 2 and the thread ends.
        if(connect()){
	        while(!stopped){
	            // Sends only while ready; once a message goes out, ready stays false until a
	            // matching reply, an error or a 1793 answer resets it, and reading continues
	            // meanwhile.
	            if(manager.queue.size() > 0 && manager.ready){
	                manager.current = (CameraMessage)manager.queue.poll();
	                manager.ready = false;
	                sendRequest(manager.current);
	            }
	            else{
	            	readAvailable();
	            }
	        }
	    }
	    else{
	    	//分发连接错误码
	    	manager.dispatchCommand(2);
	    }
    }
}
