/*
 * Builds a TCP channel; param must be a SocketParam, which the constructor casts to.
 */
package com.bradenia.comm;

/**
 * socket服务通信实现类
 */
public class ChannelFactoryImplSocket implements ChannelFactory {

	@Override
	public Channel getChannel(Object param) {
		return new ChannelImplSocket(param);
	}

}
