/*
 * Common contract for the TCP socket and serial channels: send hex text, switch the reporting of
 * received data on or off, stop the reader loop, and close.
 */
package com.bradenia.comm;

/**
 * Channel接口定义
 */
public interface Channel {

	/**
	 * Enable and Disable are the two values each implementation keeps in its read flag.
	 */
	public static final int Enable = 1;
	public static final int Disable = 0;
	
	/**
	 * 发送报文
	 * @param sData
	 */
	public void sendData(String sData);

	/**
	 * 设置读入信息使能，即接收信息
	 */
	public void setReadEnable();

	/**
	 * 设置读入信息禁能,即屏蔽接收信息
	 */
	public void setReadDisable();
	
	public void Interrupt();
	
	/**
	 * 关闭类连接
	 */
	public void close();
	
}
