/*
 * Builds a serial channel; param must be a SerialParam, which init casts to.
 */
package com.bradenia.comm;

/**
 * RS232 串口通信
 */
public class ChannelFactoryImplSerial implements ChannelFactory {

	@Override
	public Channel getChannel(Object param) {
		return new ChannelImplSerial(param);
	}

}
