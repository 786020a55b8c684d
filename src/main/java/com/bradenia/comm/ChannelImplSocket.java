package com.bradenia.comm;

import com.bradenia.event.BizEventClass;
import com.bradenia.json.SoftParameter;
import com.bradenia.util.DataConvert;
import com.bradenia.util.DateTimeFun;
import com.bradenia.util.Debug;
import com.bradenia.util.DebugSwing;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * TCP服务通信实现类
 */
public class ChannelImplSocket extends BizEventClass 
implements Channel,Runnable {
	
	private Socket socket = null;
	private OutputStream os = null;
	private int read_data = Enable;//持续抄表开关，默认运行
	private InputStream is;
	private volatile Boolean Interrupt=false;
	
	ChannelImplSocket(Object param)
	{
		// On an unknown host or a refused connection, the error is logged and stored in
		// SoftParameter and construction stops. This leaves socket, os and is null.
		try {
			socket=new Socket(((SocketParam) param).getIP(), ((SocketParam) param).getPort());
		} catch (UnknownHostException e) {
			String err="SOCKET connect err : UnknownHost";
			DebugSwing.log(Channel.class.getName(), err, "error");
			SoftParameter.getInstance().setCOMM_SOCKET_ERR(err);
			return;
		} catch (ConnectException e){
			String err="SOCKET connect err : Connection refused: connect";
			DebugSwing.log(Channel.class.getName(), err, "error");
			SoftParameter.getInstance().setCOMM_SOCKET_ERR(err);
			return;
		} catch (IOException e) {
			// Any other I/O failure also leaves socket null. The stream lookup below then lands in
			// the NullPointerException branch.
			e.printStackTrace();
		}
		try {
			os=socket.getOutputStream();
			is=socket.getInputStream();
		} catch (IOException e) {
			String err="SOCKET Output&InputStream err : IOException";
			DebugSwing.log(Channel.class.getName(), err, "error");
			SoftParameter.getInstance().setCOMM_SOCKET_ERR(err);
		}catch (NullPointerException e) {
			String err="SOCKET Output&InputStream err : NullPointerException";
			DebugSwing.log(Channel.class.getName(), err, "error");
			SoftParameter.getInstance().setCOMM_SOCKET_ERR(err);
		}
	}
	
	public void sendData(String sData) {
		try{
			byte[] byteData = DataConvert.hexString2ByteArray(sData);
			//os可能为null 如若url地址错误或者未启动连接，则为null
			if(os==null)
			{
				DebugSwing.log(Channel.class.getName(), "SOCKET OutputStream is Null", "warn");
				return;
			}
			os.write(byteData);
			os.flush();
		}catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Whatever a single read returns is delivered as one hex message. At most 4096 bytes are read
	 * per call, so a frame split across reads arrives as several notifications.
	 */
	public synchronized void readData(){
		try{
			byte[] receiveByte = new byte[4096];
			byte[] currReceiveByte = null;
			if(is==null)
				return;
			// Blocks until data arrives. At end of stream messageLength is -1: the peer closed the
			// connection, so run ends and closes the socket.
			int messageLength = is.read(receiveByte);
			if(messageLength<0){
				Interrupt=true;
				return;
			}
			// Trims to the bytes actually read, so a 20-byte read gives a 20-byte array.
			currReceiveByte = new byte[messageLength];
			for(int i = 0 ; i < messageLength;i++){
				currReceiveByte[i] = receiveByte[i];
			}
			//notify observer
			if(currReceiveByte!=null){
				String recvData = "";
				recvData = DataConvert.bytes2HexString(currReceiveByte);
				Notify(recvData);
			}
		}
		catch(Exception e){
			// a failed read means the connection is gone, so run ends as well
			if(e instanceof IOException)
				Interrupt=true;
			e.printStackTrace();
			DebugSwing.log(ChannelImplSocket.class.getName(), "readData()"+DateTimeFun.getDateTimeSSS()+" "+e.getMessage(), "error");
		}
	}
	
	
	//设置读取数据标志位为禁用,即关闭信息上报,实现局部挂起
	public void setReadDisable(){
		this.read_data = Disable;
	}

	public void setReadEnable() {
		this.read_data = Enable;
	}


	

	/**
	 * Polls every 100 ms until Interrupt() is called or the connection ends. Disabling reading
	 * only pauses the polling and does not end the loop. Without a connection there is nothing to
	 * poll.
	 */
	public void run() {
		if(socket==null)
			return;
		do{
			if(socket.isConnected() && this.read_data==Enable){
				try{
					readData();
					DebugSwing.log(ChannelImplSocket.class.getName(), "接收数据"+DateTimeFun.getDateTimeSSS(), "info");
				}catch(Exception e){
					DebugSwing.log(ChannelImplSocket.class.getName(), "run().readData"
						+DateTimeFun.getDateTimeSSS()+" "+e.getMessage(), "error");
				}
			}
			Debug.sleep(100);
		}while(Interrupt==false);
		DebugSwing.log(ChannelImplSocket.class.getName(), "中断run"
				+DateTimeFun.getDateTimeSSS(), "info");
		// Leaving the loop closes the socket, so Interrupt() also ends the connection.
		try {
			socket.close();
		} catch (IOException e) {
			DebugSwing.log(ChannelImplSocket.class.getName(), "run().socket.close"
					+DateTimeFun.getDateTimeSSS()+" "+e.getMessage(), "error");
		}
	}

	@Override
	public void Interrupt() {
		// Only takes effect when the current read returns. A read blocked waiting for data keeps
		// run going.
		Interrupt=true;
	}
	
	public void close(){
		// also ends run, which would otherwise go on reading the closed socket
		Interrupt=true;
		try {
			if(socket!=null)
				socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
