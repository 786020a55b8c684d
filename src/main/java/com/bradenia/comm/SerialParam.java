/*
 * Holds the line settings for a serial channel. Every field except the port name starts with a
 * default, so only COMM has to be set before use, as ChannelTest does before it builds a
 * ChannelImplSerial.
 */
package com.bradenia.comm;

/**
 * 串口通道参数，默认值与SoftParameter的串口参数相同
 */
public class SerialParam {
	/**
	 * Port name or device path. It is null until set, and the tests give it an absolute pty path.
	 */
	private String COMM;
	private int BaudRate = 9600;
	private int DataBit = 8;
	private int StopBit = 1;
	private int Parity = 2;
	private int ReceiveTimeout = 30;

	public String getCOMM() {
		return COMM;
	}

	public void setCOMM(String cOMM) {
		COMM = cOMM;
	}

	public int getBaudRate() {
		return BaudRate;
	}

	public void setBaudRate(int baudRate) {
		BaudRate = baudRate;
	}

	public int getDataBit() {
		return DataBit;
	}

	public void setDataBit(int dataBit) {
		DataBit = dataBit;
	}

	public int getStopBit() {
		return StopBit;
	}

	public void setStopBit(int stopBit) {
		StopBit = stopBit;
	}

	public int getParity() {
		return Parity;
	}

	public void setParity(int parity) {
		Parity = parity;
	}

	public int getReceiveTimeout() {
		return ReceiveTimeout;
	}

	public void setReceiveTimeout(int receiveTimeout) {
		ReceiveTimeout = receiveTimeout;
	}
}
