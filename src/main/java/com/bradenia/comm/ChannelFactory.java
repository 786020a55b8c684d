/*
 * Makes a Channel from a parameter object of the type that implementation casts to.
 */
package com.bradenia.comm;

/**
 * 通信工厂接口，创建一个{@link Channel}实现类
 */
public interface ChannelFactory {
    
    public Channel getChannel(Object param);

}
