/*
 * Sends a text request over UDP and waits for one reply. The result is "ok:<reply text>" or text
 * starting with "err:". The one-argument form takes the server address and UDP port from
 * SoftParameter, and SingleChannel.sendUDPData checks the "ok" prefix.
 */
package com.bradenia.comm;

import com.bradenia.json.SoftParameter;
import com.bradenia.util.DataConvert;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class UDPClient {
	public static void main(String[] args) {
		System.out.println(DataConvert.asciiHex2String("4E4F0D0A"));
	}
	
	
	//发送UDP报文

	public static String SendData(String data) {
		
		String ret = "";
	
		String ip = SoftParameter.getInstance().getCOMM_SOCKET_ADDR();
		int port = SoftParameter.getInstance().getCOMM_SOCKET_UDPPORT();
		// Each try waits up to 1000 ms, so three tries without an answer take about three seconds.
		int timeout = 1000;
		try {
			// If the socket cannot be created, the exception is printed and an empty string is
			// returned, which matches neither "ok" nor "err".
			ret = SendData(data, ip, port, timeout);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return ret;
	}
	
	/**
	 * 
	 * @param data 消息内容
	 * @param servIP 服务器IP地址
	 * @param servPort 端口号
	 * @param TIMEOUT 接收超时时间（毫秒）
	 * @return 服务器回复报文，不处理
	 */
	public static String SendData(String data, String servIP, int servPort,int TIMEOUT) throws IOException, InterruptedException{
		
		String ret="";
		// getBytes uses the platform default charset.
		byte[] sendBuf = data.getBytes();//发送的数据/*定义一个接收回复的缓冲区，准备接收从服务器发送过来的应答 */
		
		// A reply longer than 1000 bytes is cut to the first 1000.
		byte[] recvBuf = new byte[1000];
		
		int MAXTRIES = 3; // 最多尝试的次数
		//将主句转化为InetAddress
		InetAddress serverAddress = null;
		try {
			serverAddress = InetAddress.getByName(servIP);
			System.out.println(serverAddress);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return "err:" + e.getMessage();
		}
		// 使用上面创建socket
		DatagramSocket socket = new DatagramSocket();
		/*设置接收超时时间 */
		socket.setSoTimeout(TIMEOUT);
		//创建发送的数据包和接收回复数据包
		DatagramPacket sendPacket= new DatagramPacket(sendBuf,sendBuf.length,serverAddress,servPort);
		DatagramPacket receivePacket = new DatagramPacket(recvBuf,recvBuf.length);
		//发送，然后接收
		int tries = 0;
		boolean receivedResponse = false;
		// Each try resends the request. Timeouts and other I/O errors, including a reply from
		// another address, count toward MAXTRIES.
		do {
			try {
				socket.send(sendPacket);//发送数据到服务器
				socket.receive(receivePacket);//接受服务器的回复
				/*检查接收到的包的来源是否和预定的一致*/
				if ( !receivePacket.getAddress().equals(serverAddress) ) { 
					throw new IOException("Received packet from an unknown source");
				}
				receivedResponse = true;
				} catch (InterruptedIOException e) { 
					// we did not get anything
					tries = tries + 1;
					// Prints how many tries are left, for example "Timed out, 2" after the first
					// timeout.
					System.out.println("Timed out, " + (MAXTRIES - tries));
			} catch (IOException e) {
				tries = tries + 1;
				e.printStackTrace();
				System.out.println("消息发送失败");
			}
		} while (receivedResponse==false && tries < MAXTRIES); //还没成功接收又没超出最大尝试次数
		
		// After three failures the packet holds whatever the last receive left in it, and that
		// text is appended to the err message.
		String recvStr = new String(receivePacket.getData(),0,receivePacket.getLength());	 
		System.out.println(recvStr);
		if (receivedResponse) {
			ret = "ok:"+recvStr;
		} else {
			ret = "err:" + "err+_" + " "+ " No response " + " -- giving up" + " " +"回复信息：" + recvStr;
		}

		socket.close();
		return ret;
	}
	
	
}
