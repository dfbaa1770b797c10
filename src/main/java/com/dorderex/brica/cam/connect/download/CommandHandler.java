package com.dorderex.brica.cam.connect.download;

/*
 * 命令处理抽象类
 */
public abstract class CommandHandler {
	/**
	 * 命令分发
	 * @param cmd
	 */
	public abstract void dispatchCommand(int cmd);
}
