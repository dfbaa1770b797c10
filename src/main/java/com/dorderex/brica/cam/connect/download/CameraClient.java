/*
 * Builds camera command messages and hands each to the shared ConnectionManager queue, which the
 * socket worker sends one at a time. Every message carries the listener chosen at construction, so
 * replies reach it through ResponseListener. authenticate must run first: it starts the
 * connection, without which the queue does not exist and every other send is dropped. It also
 * registers this client as handler, so the worker's result codes 1 and 2 turn into onSuccess or
 * onError.
 */
package com.dorderex.brica.cam.connect.download;

import org.json.JSONObject;

public class CameraClient extends CommandHandler implements ResponseListener {
	private CameraMessage pendingMessage;
    /**
     * Shared singleton, so every CameraClient feeds the same queue and worker.
     */
    private Connection connection = ConnectionManager.getInstance();
    private ResponseListener listener;
    
    
    public CameraClient(){
        // With no listener given, replies go to this class's own empty callbacks.
        listener = this;
    }

    public CameraClient(ResponseListener _listener){
        listener = _listener;
    }
    
    public void requestToken(){
        pendingMessage = new CameraMessage(259, listener);
        connection.send(pendingMessage);
    }
    
    public void requestForceToken(){
        pendingMessage = new CameraMessage(259, listener);
        // Same command as requestToken, plus the none_force param.
        pendingMessage.putParam("param", "none_force");
        connection.send(pendingMessage);
    }
    
    public void resetSession(){
        pendingMessage = new CameraMessage(260, listener);
        connection.send(pendingMessage);
    }
    
    public void authenticate(){
        pendingMessage = new CameraMessage(257, listener);
        // start resets the manager and creates a fresh queue and worker, so it has to come before
        // send; calling it also discards any messages still queued.
        connection.start();
        connection.send(pendingMessage);
        // Lets the worker's result codes 1 and 2 reach dispatchCommand below.
        connection.setHandler(this); 
    }
    
    public void sendType(String type){
        pendingMessage = new CameraMessage(1, listener);
        pendingMessage.putParam("type", type);
        connection.send(pendingMessage);
    }

    public void sendTypedCommand(String type, String param){
        pendingMessage = new CameraMessage(2, listener);
        pendingMessage.putParam("type", type);
        pendingMessage.putParam("param", param);
        connection.send(pendingMessage);
    }

    public void sendTypedParam(String type, String param){
        pendingMessage = new CameraMessage(1025, listener);
        pendingMessage.putParam("type", type);
        pendingMessage.putParam("param", param);
        connection.send(pendingMessage);
    }

    public void sendFormattedParam(String param){
        pendingMessage = new CameraMessage(1282, listener);
        // Appends the flags, so an argument of x is sent as "x -D -S".
        pendingMessage.putParam("param", param + " -D -S");
        connection.send(pendingMessage);
    }
    
    public void sendMode(String param){            
        pendingMessage = new CameraMessage(4, listener);
        pendingMessage.putParam("param", param);
        connection.send(pendingMessage);
    }

    public void sendSetting(String param){            
        pendingMessage = new CameraMessage(9, listener);
        pendingMessage.putParam("param", param);
        connection.send(pendingMessage);
    }

    public void sendParam(String param){            
        pendingMessage = new CameraMessage(1281, listener);
        pendingMessage.putParam("param", param);
        connection.send(pendingMessage);
    }
    
    public void sendAction(String type){
        pendingMessage = new CameraMessage(5, listener);
        pendingMessage.putParam("type", type);
        connection.send(pendingMessage);
    }
    
    public void startCapture(){
        pendingMessage = new CameraMessage(515, listener);
        connection.send(pendingMessage);
    }
    
    public void startVideo(){
        pendingMessage = new CameraMessage(1537, listener);
        connection.send(pendingMessage);
    }
    
    public void startPhoto(){
        pendingMessage = new CameraMessage(513, listener);
        connection.send(pendingMessage);
    }
    
    public void stopPhoto(){
        pendingMessage = new CameraMessage(514, listener);
        connection.send(pendingMessage); 
    }
    
    public void sendKeepAlive(){
        // sessionActive turns true only after the worker accepts a login reply, and reset clears
        // it, so keep-alives are skipped before login.
        if(ConnectionManager.sessionActive){
            pendingMessage = new CameraMessage(258, listener);
            connection.send(pendingMessage);
        }
    }
    
    public void sendCancel(){
        pendingMessage = new CameraMessage(769, listener);
        connection.send(pendingMessage); 
    }
    
    public void stop(){
        pendingMessage = new CameraMessage(3, listener);
        connection.send(pendingMessage);
    }
    
    public void capture(){        
        pendingMessage = new CameraMessage(13, listener);
        connection.send(pendingMessage);
    }


    /**
     * Delegates to the connection, which starts a worker first if none is running.
     */
    public byte[] readBytes(int len) {
        return connection.receive(len);
    }

    @Override
    public void onSuccess(CameraMessage originalMessage, JSONObject data) {}
    @Override
    public void onError(CameraMessage originalMessage, JSONObject data){}
    @Override
    public void onBroadcast(JSONObject data){}

	@Override
	public void dispatchCommand(int command) {
		// The result codes carry no camera reply, so callbacks get a fresh command 257 message and
		// null data.
		CameraMessage message = new CameraMessage(257);
		
		switch (command) {
        //登录成功
        case 1:
            // Code 1 comes from the worker after an accepted login reply.
            if(listener != null)
                listener.onSuccess(message, null);
            break;

        //连接或发送失败
        case 2:
            // Code 2 comes from the worker when connecting gives up or a write fails.
            if(listener != null)
                listener.onError(message, null);
            break;

        default:
            break;
        }
	}

}
