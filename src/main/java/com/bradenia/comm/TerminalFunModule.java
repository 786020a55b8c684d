/*
 * Links command objects to SingleChannel. getFrame turns a TerminalFunction into outgoing text
 * according to its protocol code and remembers it as the current command, and start sends that
 * text over TCP/serial or UDP. update is called through SingleChannel's notifyObservers. It
 * ignores sent-data text, answers some received frames automatically, and parses the rest
 * according to the remembered command's protocol. It then passes the TerminalFunction, with the
 * result data set, on to its own observers. The no-argument getInstance needs
 * SingleChannel.createInstance to have run first.
 */
package com.bradenia.comm;

import com.bradenia.entity.TerminalFunction;
import com.bradenia.protocol.Frame3761;
import com.bradenia.protocol.Frame3762;
import com.bradenia.protocol.FrameGD;

import java.util.Observable;
import java.util.Observer;

public class TerminalFunModule extends Observable implements Observer {

	Observable observable;
	/**
	 * volatile so that the double-checked locking in getInstance never hands out a half-built
	 * object.
	 */
	private static volatile TerminalFunModule uniqueInstance;
	private TerminalFunction terminalFunction = null;
	public TerminalFunction getTerminalFunction() {
		return terminalFunction;
	}

	//真正需要访问实例的程序或方法中，添加观察者（SingleChannel单例对象）
	private TerminalFunModule() 
	{
	}
	
	//获得唯一实例1，并观察SingleChannel
	public static TerminalFunModule getInstance() {
		// The module is added as an observer only when this method creates it; if getInstance(int)
		// created it first, it never observes SingleChannel.
		if (uniqueInstance == null) {
			synchronized (TerminalFunModule.class) {
				if (uniqueInstance == null) {
					uniqueInstance = new TerminalFunModule();
					//添加观察者，观察SingleChannel
					SingleChannel.getInstance().addObserver(uniqueInstance);
				}
			}
		}
		return uniqueInstance;
	}
			
	//获得唯一实例2
	public static TerminalFunModule getInstance(int flag) {
		if (uniqueInstance == null) {
			synchronized (TerminalFunModule.class) {
				if (uniqueInstance == null) {
					uniqueInstance = new TerminalFunModule();
				}
			}
		}
		return uniqueInstance;
	}
	
	//实现用于 当被观察者SingleChannel中有变化的话，则被通知后，执行此方法
	//此处用作过滤观察者数据，指定观察数据 如：接收报文，发送报文等
	public void update(Observable o, Object arg) {
		String str = "";
		str  = (String)arg;
		// Only received text is processed; "发送报文" text returns without notifying anyone.
		if(str.split(":")[0].equals("接收报文"))
		{
			// Takes the hex after the first colon, for example "接收报文:6812..." gives "6812...".
			str = str.split(":")[1];
			// indexOf only checks that both pairs appear somewhere in the text, not where they
			// appear. Text shorter than the 26 characters that generalProcessNew reads is no frame.
			if(str.length()>=26&&str.indexOf("68")>=0&&str.indexOf("16")>=0)
			{
				// A non-empty reply frame is sent back at once and observers are not notified; a
				// "msg:" text reaches them as the result.
				String replyFrame = generalProcessNew(str);
				// A lock notice from generalProcessNew becomes the result shown to observers.
				if(replyFrame.startsWith("msg:")){
					str = replyFrame;
				}else if(!replyFrame.equals("")){
					// The automatic reply goes back through SingleChannel.sendData, which notifies
					// this observer again with "发送报文" text that update ignores.
					start(replyFrame);
					return;
				}else{
					String[] ret = frameBusiness(str);
					// getShowResult reads a 376.1 透传 reply from its raw data unit
					str = terminalFunction!=null && terminalFunction.getProtocol().equals("02") && terminalFunction.getFunction().equals("透传") ? ret[1] : ret[0];
				}
			}
		}
		else{
			return;
		}
		
		// Received text lacking either pair, or too short for a frame, skips parsing and reaches
		// observers unchanged. Before any command has set a function there is no result to hand on.
		if(terminalFunction==null)
			return;
		// The same TerminalFunction object is handed on each time, with its result replaced.
		terminalFunction.setResultData(str);
		setChanged();
		notifyObservers(terminalFunction);
	}
	
	/**
	 * 按当前功能的规约解析接收报文
	 * @param frame
	 * @return
	 */
	public String[] frameBusiness(String frame){
		
		// Only slots 0 to 2 are filled; for any protocol code other than "02", "10" or "88" slot 0
		// stays null.
		String[] ret = new String[10];
		if(frame.indexOf("68")>=0&&frame.indexOf("16")>=0)
		{
			if(terminalFunction==null)
			{
				ret[0] = frame;
				return ret;
			}
			if(terminalFunction.getType()==null)
			{
				ret[0] = frame;
				return ret;
			}
			
			if(terminalFunction.getType().equals("发送自定义报文")){
				ret[0] = frame;
			}else{
				if(terminalFunction.getProtocol().equals("02"))
				{
					Frame3761 frame3761 = new Frame3761(frame);
					if(frame3761.isValid()){
						ret[0] = frame3761.getShowData();
						ret[1] = frame3761.getDataUnit();
						ret[2] = frame3761.getDADTData();
					}else{
						ret[0] = "报文不正确";
					}
				}
				
				if(terminalFunction.getProtocol().equals("10")){
					FrameGD frameGD = new FrameGD(frame);
					// ISEQ is taken from the frame even when the frame then fails validation.
					terminalFunction.setISEQ(frameGD.getISEQ());
					if(frameGD.isValid()){
						ret[0] = frameGD.getShowData();
					}else{
						ret[0]  = "报文不正确";
					}
				}
				
				
				if(terminalFunction.getProtocol().equals("88")){
					Frame3762 frame3762 = new Frame3762(frame);
					ret[0] = frame3762.getShowData();
					ret[1] = frame3762.getDataUnit();
				}
			}
		}
		return ret;
	}

	public String generalProcessNew(String data){
		String ret = "";
		// Needs at least 18 characters, and 26 for the third branch; update passes only text of 26
		// characters or more.
		String aAFN = data.substring(16, 18);
		// Positions count hex characters. "68" at 0 and at 14 marks the layout that FrameGD
		// handles, and the pair at 16 to 18 selects the branch: A1, A2 or A3 get a FrameGD reply
		// built from that pair.
		if(data.substring(0, 2).equals("68") && data.substring(14, 16).equals("68") && 
				(aAFN.equals("A1") || aAFN.equals("A2") || aAFN.equals("A3") )){
			FrameGD frameGD = new FrameGD(aAFN, 0);
			ret = frameGD.getFrameGD();
		}else if(data.substring(0, 2).equals("68") && data.substring(14, 16).equals("68") && aAFN.equals("A5")){
			// Reorders the characters at 2 to 10; for example "12345678" there gives
			// "终端12347856通道被锁定".
			ret = "msg:" + "终端"+ data.substring(2, 6) + data.substring(8, 10) + data.substring(6, 8)+"通道被锁定";
		}else if(data.substring(24, 26).equals("02") && data.substring(0, 2).equals("68") && 
				data.substring(10, 12).equals("68") && 
				data.substring(2, 6).equals(data.substring(6, 10))){
			aAFN = data.substring(24, 26);
			Frame3761 frameRecv = new Frame3761(data);
			TerminalFunction tf = new TerminalFunction();
			tf.setTerminalCode(frameRecv.getAddr());
			tf.setProtocol(frameRecv.getFrameProtocol());
			tf.setType("确认否认");
			tf.setFunction("确认");
			Frame3761 frameReply = new Frame3761(tf);
			ret = frameReply.getFrame3761();
		}
		
		// An empty result means no automatic reply, and update then parses the frame itself.
		return ret;
	}
	/**
	 * 发送回复帧
	 * @param replyFrame
	 */
	public void start(String replyFrame) {
		
		SingleChannel.getInstance().sendData(replyFrame);
	}

	public String getFrame(TerminalFunction terminalFunction) {
		String str = "";
		// Becomes the current command; later replies are parsed against its protocol, type and
		// function until getFrame is called again.
		this.terminalFunction = terminalFunction;

		System.out.println("TerminalFunModule.getFrame:"+this.terminalFunction.getFunction());
		//指令发送开始
		if(terminalFunction.getProtocol().equals("00"))
		{
			// Protocol "00" sends the parameter text unchanged, as does the custom-frame type.
			str = terminalFunction.getParameter();
		}else if(terminalFunction.getType().equals("发送自定义报文")){
			str = terminalFunction.getParameter();
		}else{
			if(terminalFunction.getProtocol().equals("02"))
			{
				Frame3761 frame3761 = new Frame3761(terminalFunction);
				str = frame3761.getFrame3761();
			}
			
			if(terminalFunction.getProtocol().equals("88"))
			{
				Frame3762 frame3762 = new Frame3762(terminalFunction);
				str = frame3762.getFrame3762();
			}
			
			// For protocol "10", the four named functions send one letter plus CRLF or the
			// parameter text; any other function gets a FrameGD frame. Any protocol code other
			// than "00", "02", "10" or "88" returns an empty string.
			if(terminalFunction.getProtocol().equals("10")){
				String strFun = terminalFunction.getFunction();
				if(strFun.equals("查询抄表时段"))
				{
					str = "I"+ "\r\n";					
				}
				
				if(strFun.indexOf("设置抄表时段") >=0){
					str = terminalFunction.getParameter();
				}
				
				if(strFun.equals("查询终端抄表情况"))
				{
					str = "O"+ "\r\n";					
				}
				if(strFun.equals("读取完成标志及工作时间序列"))
				{
					str = "F"+ "\r\n";					
				}
				
				if(str.equals("")){
					FrameGD frameGD = new FrameGD(terminalFunction);
					str = frameGD.getFrameGD();
				}
			}
		}
		
		return str;
	}

	public void start(TerminalFunction terminalFunction) { 

		String str = getFrame(terminalFunction);
		String strFun = terminalFunction.getFunction();
		if(terminalFunction.getProtocol().equals("00"))
		{
			// Protocol "00" goes out over UDP, and its reply comes back through sendUDPData's
			// notification.
			SingleChannel.getInstance().sendUDPData(str);
			return;
		}
		
		System.out.println("test Start Method！ = = == =" +strFun);
		if(terminalFunction.getProtocol().equals("10"))
		{
			if(strFun.equals("查询抄表时段") || strFun.indexOf("设置抄表时段")>=0 
					|| strFun.equals("查询终端抄表情况") || strFun.equals("读取完成标志及工作时间序列") )
			{
				SingleChannel.getInstance().sendUDPData(str);
				return;
			}else{
				System.out.println("Test Start Method! error");
			}
			
		}else{
			System.out.println("Test Start Method! error");
		}
		
		// Runs for every protocol but "00" and the four plain-text "10" functions, which go out over
		// UDP only.
		SingleChannel.getInstance().sendData(str);
	}
	
	public static void main(String[] args) {
		String req = "68180C1000000000000140100000100000000000100D816";
		String test = "12312312312312368180C1000000000000140100000100000000000100D816";

		if(test.contains(req))
		{
			test = test.replace(req, "");
			System.out.println(test);
		}
	}
	
	
}
