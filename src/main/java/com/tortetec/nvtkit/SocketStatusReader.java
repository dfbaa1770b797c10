/*
 * Reads status pushes from the device over TCP port 3333 at the router address. Each parsed status
 * is forwarded to NvtKitApi.handler as a message with what set to 1. The loop runs while
 * NvtKitApi.workerStarted is true, reading up to 1024 bytes per pass and sleeping a second between
 * reads. End of stream or an I/O error ends it, and the socket is then closed.
 */
package com.tortetec.nvtkit;

import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

import com.tortetec.data.ParseResult;
import com.tortetec.data.StorageUtil;

class SocketStatusReader implements  Runnable{

    @Override
    public void run() {
        try {
            byte[] data=new byte[1024];
            try (Socket socket = new Socket(""+ StorageUtil.getRouterAddress(), 3333)) {//设置服务器域名/地址及端口
            InputStream inputStream = socket.getInputStream();
            while (NvtKitApi.workerStarted){
                int len = inputStream.read(data);
                if (len < 0) {
                    break;
                }
                //解析返回码
                ParseResult parseResult = NvtKitApi.parseResponse(new String(data,0,len));
                if (parseResult != null && parseResult.getStatus() != null) {
                    Message msg = NvtKitApi.handler.obtainMessage(1,parseResult.getStatus());
                    NvtKitApi.handler.sendMessage(msg);
                }
                Thread.sleep(1000);
            }
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }
}
