/*
 * Keeps one process-wide channel wrapper. createInstance builds a socket or serial channel,
 * registers this object as its BizEvent listener and starts the channel's thread. Received data
 * comes back through bizEventOccurred and is logged. It then goes to java.util.Observer objects as
 * "接收报文:<hex>" text, and sent data goes out the same way as "发送报文:<hex>". Observers such as
 * TerminalFunModule split that text on the first colon to tell the two apart.
 */
package com.bradenia.comm;

import com.bradenia.event.BizEvent;
import com.bradenia.event.BizEventClass;
import com.bradenia.event.BizEventListener;
import com.bradenia.util.DebugSwing;

import java.util.Observable;

/**
 * 1.初始化SingleChannel,并生成唯一实例;<br>
 * 2.对观察者notify接收到的数据记录入日志;<br>
 */
public class SingleChannel extends Observable implements BizEventListener{

	public static final int SOCKET = 1;
	public static final int COM = 2;

	private Channel channel;
	
	private Thread thread;
	
	//创建唯一实例
	private static volatile SingleChannel uniqueInstance;

	/**
	 * Builds a new channel and starts its thread, after closing the channel built before.
	 * getInstance returns null until this has run.
	 */
	public static void createInstance(int aType,Object param)
    {
		// Closing first frees the old socket or port before the new one opens; for a socket this
		// also ends its run loop.
		if(uniqueInstance!=null)
			uniqueInstance.close();
		// Observers added to the old instance are not carried over to the new one.
		uniqueInstance = new SingleChannel(aType,param);
    }
    
    /**
     * Returns null until createInstance has run.
     */
    public static SingleChannel getInstance() 
    {
        return uniqueInstance;
    }



	/**
	 * 遵从BizEventListener协议,实现对观察对象Channel bizEventOccurred
	 */
	public void bizEventOccurred(BizEvent evt) {
		String str = "接收报文:"+evt.obs;
		
		//开启写日志功能
		DebugSwing.log(SingleChannel.class.getName(), str, "info");
		//通知observer（Observer接口）
		setChanged();  
		// The "接收报文" prefix is what TerminalFunModule.update filters on, and setChanged is
		// required or notifyObservers does nothing.
		notifyObservers(str);  
		
		return;
	}
	
	
	//sendData
	public void sendData(String sData) {
		
		String str = "发送报文:" + sData;
		System.out.println("sendUDPData："+sData);
		
		//开启写日志功能
		DebugSwing.log(SingleChannel.class.getName(), str, "info");
		
		// The text must be hex; if the channel never connected, it returns without sending.
		channel.sendData(sData);
		//通知observer（Observer接口） 此处的通知只做日志使用
		setChanged();  
		notifyObservers(str);  
	}
	
	/*
	 * 提供关闭线程
	 */
	public void interrupt()
	{
		channel.Interrupt();
	}
	
	
	/**
	 * 关闭连接
	 */
	public void close()
	{
		channel.close();
	}
	
	//发送UDP报文
	public void sendUDPData(String sData) {
		String str = ("发送报文:")+sData;
		//开启写日志功能
		DebugSwing.log(SingleChannel.class.getName(), str, "info");
		System.out.println("sendUDPData："+sData);
		//通知observer（Observer接口）
		setChanged();  
		notifyObservers(str);  
		// UDPClient returns "ok:<reply>" or an "err:" text, and only the ok case is reported as
		// received.
		str = UDPClient.SendData(str);
		if(str.split(":")[0].equals("ok")){
			// Only the part up to a second colon is kept; for example "ok:NO" becomes "接收报文:NO".
			str = "接收报文:"+str.split(":")[1];
			System.out.println(str);
			//开启写日志功能
			DebugSwing.log(SingleChannel.class.getName(), str, "info");
			//通知observer（Observer接口）
			setChanged();  
			notifyObservers(str); 
		}
	}

	/**
	 * aType must be SOCKET or COM; any other value leaves channel and thread null, so the next
	 * statements throw NullPointerException.
	 */
	public SingleChannel(int aType,Object param)
	{
		if(aType == SOCKET){
			channel = new ChannelFactoryImplSocket().getChannel(param);
			thread = new Thread((ChannelImplSocket)channel);
		}
		if(aType == COM){
			channel = new ChannelFactoryImplSerial().getChannel(param);
			thread = new Thread((ChannelImplSerial)channel);
		}

		((BizEventClass)channel).addBizEventListener(this);
		// The socket channel's run polls the stream; the serial one returns at once, because
		// serialEvent does the reading.
		thread.start();
	}

	public static void main(String[] args){
		
		//初始化Socket通道参数
		Object param = new SocketParam("127.0.0.1", 2080);
		
		//初始化Socket通道
		SingleChannel.createInstance(SingleChannel.SOCKET,param);
		String str = "683100310068C000000A00000270000001003D16";
		
		//get后使用Instance实例对象
		SingleChannel.getInstance().sendData(str);
		
		//初始化串口参数
		param = new SerialParam();
		((SerialParam) param).setCOMM("COM3");
		
		//初始化COM通道
		SingleChannel.createInstance(SingleChannel.COM,param);
		str = "6801000000000068110434343337B816";
		
	}
	
}
