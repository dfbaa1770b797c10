/*
 * Lazily created singleton holding the request queue and the socket worker thread that drains it.
 * start resets everything and spins up a new worker; send queues only after that. The worker reads
 * and writes ready and current, sending one message at a time, and raises result codes through
 * dispatchCommand to the handler.
 */
package com.dorderex.brica.cam.connect.download;

import android.util.Log;

import com.dorderex.brica.cam.connect.log.LogWriter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class ConnectionManager implements Connection {
	
	static boolean debugEnabled = true;
    /**
     * Flow control shared with the worker: true means the next queued message may be sent.
     */
    boolean ready = true;
    private SocketThread worker;
    public static boolean sessionActive = false;
    private CommandHandler handler;
    private static ConnectionManager instance = null;
    LinkedBlockingQueue queue;
    /**
     * The message last sent by the worker, matched against incoming replies.
     */
    CameraMessage current;
    private boolean closed = false;
    private List history = Collections.synchronizedList(new ArrayList());
    /**
     * Receivers of broadcasts with msg_id 7 from the worker.
     */
    List listeners = Collections.synchronizedList(new ArrayList());

    public static ConnectionManager getInstance(){
        if(instance == null)
            createInstance();

        return instance;
    }

    private void enqueue(CameraMessage message){
        // Equality is by command, so a hit means the same command is already pending; it is queued
        // again anyway except for command 515, which is kept to one copy.
        if(!queue.contains(message) ){
            queue.add(message);
            Log.d("req_add", message.toString());
        }
        else{
            //已在队列中的515请求不再重复加入
            if(message.getCommand() != 515){
                queue.add(message);
                if(debugEnabled)
                    Log.d("req_add", message.toString());
            }
        }
    }

    private void reset(){
    	try {
    		LogWriter.createLogFile();
    	} catch (java.io.IOException e) {
    		e.printStackTrace();
    	}
        // Setting stopped ends the worker's loop, and closing the socket breaks any read or write
        // in progress.
        if(worker != null && worker.isAlive()){
            worker.stopped = true;
            worker.closeSocket();
            worker = null;
        }

        if(queue != null){
            queue.clear();
            queue = null;
        }

        ready = true;
        current = null;
        sessionActive = false;
    }

    private static void createInstance() {
        if(instance == null)
            instance = new ConnectionManager();
    }

    public void dispatchCommand(int command) {
        if(handler != null)
            handler.dispatchCommand(command);
    }
    
    @Override
    public void send(CameraMessage message) {
        if(queue != null && !closed)
            enqueue(message);
    }

    @Override
    public void setHandler(CommandHandler h) {
        handler = h;
    }

    @Override
    public void start() {
        reset();
        // reset always nulls the queue, so each start gets an empty new one.
        if(queue == null)
            queue = new LinkedBlockingQueue();
        
        if(worker == null || !worker.isAlive()){
            worker = new SocketThread(this); 
            worker.start();
        }
    }


    @Override
    public byte[] receive(int len) {
        byte[] result = null;
        if(worker == null || !worker.isAlive()){
            worker = new SocketThread(this);
            worker.start();
        }
        
        result = worker.readBytes(len);
        return result;
    }
}
