/*
 * Holds the program's settings as one shared object that Gson maps to and from JSON, with each
 * field's initial value serving as its default. getInstance() builds that object on first use from
 * arc\SoftParameter.json and getInstance(String) builds it from a given JSON string. Later calls
 * to either return the same object. saveParam writes the shared object back to the same file, so a
 * load followed by a save round-trips the settings. Gson skips static fields, so the JSON holds
 * only the instance fields, keyed by their exact names. destroy and refresh discard the shared
 * object so that it is built again.
 */
package com.bradenia.json;

import com.bradenia.comm.SerialParam;
import com.bradenia.comm.SingleChannel;
import com.bradenia.comm.SocketParam;
import com.bradenia.fio.FileToRead;
import com.bradenia.fio.FileToWrite;
import com.bradenia.util.DebugSwing;
import com.google.gson.Gson;

public class SoftParameter {
	
	//权限管理相关
	private String SECURITY_USR="admin";
	private String SECURITY_PWD="admin";
	
	
	/**
	 * Picks the channel in connneTerminal: "1" opens a socket and "2" a serial port. Any other
	 * value opens nothing and makes it return false.
	 */
	private String COMM_TYPE="1";
	
	//socket连接参数
	private String COMM_SOCKET_ADDR="192.168.100.97";
	private int COMM_SOCKET_PORT = 7000;
	/**
	 * An empty value after a socket attempt means success. It is an ordinary field, so saveParam
	 * also writes whatever message it holds.
	 */
	private String COMM_SOCKET_ERR="";
	private int COMM_SOCKET_UDPPORT = 7003;
	//串口参数
	private String COMM_COM_COM="COM3";
	private int COMM_COM_BAUDRATE=9600;
	private int COMM_COM_DATABIT=8;
	private int COMM_COM_STOPBIT=1;
	private int COMM_COM_PARITY=2;
	private int COMM_COM_RECEIVETIMEOUT=30;
	
	
	//档案路径
	private String ARCHIVE_TERMINAL="TerminalList.json";
	private String ARCHIVE_METER="MeterList.json";
	private String ARCHIVE_METERENERGY="MeterEnergyList.json";
	
	//密码参数
	private String PW_3761="00000000000000000000000000000000";
	private String PW_2005="0000";
	private String PW_GD_LOWLEVEL="111111";
	private String PW_GD_HIGHTLEVEL="000002";
	private String PW_BRADENIA="111111";
	
	
	//终端参数
	private String TER_COMTYPE="GPRS/CDMA";
	private String TER_IP="203.0.113.10";
	private String TER_PORT="3300";
	private String TER_APN="CMNET";
	private String TER_TERMINAL="37020001";
	private String TER_PROTOCOLCODE="02";
	private String TER_TASK="1";
	
	private String METER_METERCODE="";
	private String METER_MEASURENO="";
	private String METER_PROTOCOL="645-1997";
	private String METER_METERTYPE="简易多功能表";
	
	//RJ45通道参数
	private String RJ45_TYPE="TCP";
	private String RJ45_IP="203.0.113.20";
	private String RJ45_PORT="7000";
	private String meter_part1 = "0";
	private String meter_part2 = "0";
	private String meter_part3 = "0";
	private String meter_part4 = "12";

	public String getFTPIP() {
		return FTPIP;
	}

	public void setFTPIP(String fTPIP) {
		FTPIP = fTPIP;
	}

	public String getFTPPORT() {
		return FTPPORT;
	}

	public void setFTPPORT(String fTPPORT) {
		FTPPORT = fTPPORT;
	}

	private String FTPIP = "203.0.113.10";
	private String FTPPORT = "6927";

	
	public String getMeter_part1() {
		return meter_part1;
	}

	public void setMeter_part1(String meter_part1) {
		this.meter_part1 = meter_part1;
	}

	public String getMeter_part2() {
		return meter_part2;
	}

	public void setMeter_part2(String meter_part2) {
		this.meter_part2 = meter_part2;
	}

	public String getMeter_part3() {
		return meter_part3;
	}

	public void setMeter_part3(String meter_part3) {
		this.meter_part3 = meter_part3;
	}

	public String getMeter_part4() {
		return meter_part4;
	}

	public void setMeter_part4(String meter_part4) {
		this.meter_part4 = meter_part4;
	}

	private String USR_FRAME="6880400200420068010A00010000000000000030809016";
	
	

	/**
	 * Keeps outside code from creating instances. Gson uses this no-argument constructor too,
	 * which is why keys missing from the JSON leave their fields at their initial values.
	 */
	private SoftParameter() {};

	// 单例模式
	private volatile static SoftParameter uniqueInstance;

	/**
	 * Builds an object that is not kept, and as a side effect replaces the shared instance with a
	 * fresh one holding only defaults. main relies on that reset.
	 */
	private SoftParameter(int i) {
		uniqueInstance = new SoftParameter();

	}

	/**
	 * str is parsed only when no instance exists yet; otherwise it is ignored and the current
	 * instance is returned. A null or empty str makes Gson return null, and the defaults are used.
	 */
	public static SoftParameter getInstance(String str) {
		// The check without a lock keeps the usual path cheap. The second check inside the lock
		// stops two threads that both saw null from each building an object. The volatile field
		// lets other threads see the finished object.
		if (uniqueInstance == null) {
			synchronized (SoftParameter.class) {
				if (uniqueInstance == null) {
					SoftParameter param = new Gson().fromJson(str, SoftParameter.class);
					uniqueInstance = param == null ? new SoftParameter() : param;

				}
			}
		}

		return uniqueInstance;
	}

	/**
	 * Uses the same double-checked creation as getInstance(String), but the JSON comes from the
	 * file that saveParam writes.
	 */
	public static SoftParameter getInstance() {
		if (uniqueInstance == null) {
			synchronized (SoftParameter.class) {
				if (uniqueInstance == null) {
					String str=FileToRead.readLocalFile1("arc\\SoftParameter.json");
					// A missing or empty file leaves the defaults. The instance is shared only once it
					// holds the saved settings.
					SoftParameter param = new Gson().fromJson(str, SoftParameter.class);
					uniqueInstance = param == null ? new SoftParameter() : param;

				}
			}
		}

		return uniqueInstance;
	}

	/**
	 * Writes the shared instance, which may differ from the receiver, and returns the exact JSON
	 * that went to the file.
	 */
	public String saveParam() {
		String jsonStr=getParamString();
		FileToWrite.writeLocalFile1("arc\\SoftParameter.json",jsonStr);
		return jsonStr;
	}

	/**
	 * Serializes uniqueInstance rather than this, so calling it on any other object still yields
	 * the shared settings.
	 */
	public String getParamString() {
		String str="";
		str=new Gson().toJson(uniqueInstance);
		return str;
	}

	public String getCOMM_TYPE() {
		return COMM_TYPE;
	}

	public String getCOMM_SOCKET_ADDR() {
		return COMM_SOCKET_ADDR;
	}

	public int getCOMM_SOCKET_PORT() {
		return COMM_SOCKET_PORT;
	}

	public String getCOMM_COM_COM() {
		return COMM_COM_COM;
	}

	public int getCOMM_COM_BAUDRATE() {
		return COMM_COM_BAUDRATE;
	}
	public int getCOMM_COM_DATABIT() {
		return COMM_COM_DATABIT;
	}
	public int getCOMM_COM_STOPBIT() {
		return COMM_COM_STOPBIT;
	}
	public int getCOMM_COM_PARITY() {
		return COMM_COM_PARITY;
	}
	public int getCOMM_COM_RECEIVETIMEOUT() {
		return COMM_COM_RECEIVETIMEOUT;
	}

	/**
	 * Does not load anything, so the result is null until a getInstance call or setUniqueInstance
	 * has run, and again after destroy.
	 */
	public static SoftParameter getUniqueInstance() {
		return uniqueInstance;
	}

	/**
	 * Replaces the shared object without taking the lock or reading the file. Later getInstance
	 * calls return it as it is.
	 */
	public static void setUniqueInstance(SoftParameter uniqueInstance) {
		SoftParameter.uniqueInstance = uniqueInstance;
	}

	public void setCOMM_TYPE(String cOMM_TYPE) {
		COMM_TYPE = cOMM_TYPE;
	}
	public void setCOMM_SOCKET_ADDR(String cOMM_SOCKET_ADDR) {
		COMM_SOCKET_ADDR = cOMM_SOCKET_ADDR;
	}

	public void setCOMM_SOCKET_PORT(int cOMM_SOCKET_PORT) {
		COMM_SOCKET_PORT = cOMM_SOCKET_PORT;
	}

	public void setCOMM_COM_COM(String cOMM_COM_COM) {
		COMM_COM_COM = cOMM_COM_COM;
	}

	public void setCOMM_COM_BAUDRATE(int cOMM_COM_BAUDRATE) {
		COMM_COM_BAUDRATE = cOMM_COM_BAUDRATE;
	}
	public void setCOMM_COM_DATABIT(int cOMM_COM_DATABIT) {
		COMM_COM_DATABIT = cOMM_COM_DATABIT;
	}
	public void setCOMM_COM_STOPBIT(int cOMM_COM_STOPBIT) {
		COMM_COM_STOPBIT = cOMM_COM_STOPBIT;
	}
	public void setCOMM_COM_PARITY(int cOMM_COM_PARITY) {
		COMM_COM_PARITY = cOMM_COM_PARITY;
	}
	public void setCOMM_COM_RECEIVETIMEOUT(int cOMM_COM_RECEIVETIMEOUT) {
		COMM_COM_RECEIVETIMEOUT = cOMM_COM_RECEIVETIMEOUT;
	}

	/**
	 * TerminalList joins arc\ with this name both when reading and when saving, so a change takes
	 * effect at the next load or save.
	 */
	public String getARCHIVE_TERMINAL() {
		return ARCHIVE_TERMINAL;
	}

	public void setARCHIVE_TERMINAL(String aRCHIVE_TERMINAL) {
		ARCHIVE_TERMINAL = aRCHIVE_TERMINAL;
	}

	public String getARCHIVE_METER() {
		return ARCHIVE_METER;
	}

	public void setARCHIVE_METER(String aRCHIVE_METER) {
		ARCHIVE_METER = aRCHIVE_METER;
	}

	public String getPW_3761() {
		return PW_3761;
	}

	public void setPW_3761(String pW_3761) {
		PW_3761 = pW_3761;
	}

	public String getPW_2005() {
		return PW_2005;
	}

	public void setPW_2005(String pW_2005) {
		PW_2005 = pW_2005;
	}

	public String getPW_GD_LOWLEVEL() {
		return PW_GD_LOWLEVEL;
	}

	public void setPW_GD_LOWLEVEL(String pW_GD_LOWLEVEL) {
		PW_GD_LOWLEVEL = pW_GD_LOWLEVEL;
	}

	public String getPW_GD_HIGHTLEVEL() {
		return PW_GD_HIGHTLEVEL;
	}

	public void setPW_GD_HIGHTLEVEL(String pW_GD_HIGHTLEVEL) {
		PW_GD_HIGHTLEVEL = pW_GD_HIGHTLEVEL;
	}

	public String getSECURITY_USR() {
		return SECURITY_USR;
	}

	public void setSECURITY_USR(String sECURITY_USR) {
		SECURITY_USR = sECURITY_USR;
	}

	public String getSECURITY_PWD() {
		return SECURITY_PWD;
	}

	public void setSECURITY_PWD(String sECURITY_PWD) {
		SECURITY_PWD = sECURITY_PWD;
	}

	public String getTER_COMTYPE() {
		return TER_COMTYPE;
	}

	public void setTER_COMTYPE(String tER_COMTYPE) {
		TER_COMTYPE = tER_COMTYPE;
	}

	public String getTER_IP() {
		return TER_IP;
	}

	public void setTER_IP(String tER_IP) {
		TER_IP = tER_IP;
	}

	public String getTER_PORT() {
		return TER_PORT;
	}

	public void setTER_PORT(String tER_PORT) {
		TER_PORT = tER_PORT;
	}

	public String getTER_APN() {
		return TER_APN;
	}

	public void setTER_APN(String tER_APN) {
		TER_APN = tER_APN;
	}

	public String getARCHIVE_METERENERGY() {
		return ARCHIVE_METERENERGY;
	}

	public void setARCHIVE_METERENERGY(String aRCHIVE_METERENERGY) {
		ARCHIVE_METERENERGY = aRCHIVE_METERENERGY;
	}

	public String getTER_TERMINAL() {
		return TER_TERMINAL;
	}

	public void setTER_TERMINAL(String tER_TERMINAL) {
		TER_TERMINAL = tER_TERMINAL;
	}

	public String getTER_PROTOCOLCODE() {
		return TER_PROTOCOLCODE;
	}

	public void setTER_PROTOCOLCODE(String tER_PROTOCOLCODE) {
		TER_PROTOCOLCODE = tER_PROTOCOLCODE;
	}

	public String getMETER_METERCODE() {
		return METER_METERCODE;
	}

	public void setMETER_METERCODE(String mETER_METERCODE) {
		METER_METERCODE = mETER_METERCODE;
	}

	public String getMETER_MEASURENO() {
		return METER_MEASURENO;
	}

	public void setMETER_MEASURENO(String mETER_MEASURENO) {
		METER_MEASURENO = mETER_MEASURENO;
	}

	public String getMETER_PROTOCOL() {
		return METER_PROTOCOL;
	}

	public void setMETER_PROTOCOL(String mETER_PROTOCOL) {
		METER_PROTOCOL = mETER_PROTOCOL;
	}

	public String getMETER_METERTYPE() {
		return METER_METERTYPE;
	}

	public void setMETER_METERTYPE(String mETER_METERTYPE) {
		METER_METERTYPE = mETER_METERTYPE;
	}

	public String getRJ45_TYPE() {
		return RJ45_TYPE;
	}

	public void setRJ45_TYPE(String rJ45_TYPE) {
		RJ45_TYPE = rJ45_TYPE;
	}

	public String getRJ45_IP() {
		return RJ45_IP;
	}

	public void setRJ45_IP(String rJ45_IP) {
		RJ45_IP = rJ45_IP;
	}

	public String getRJ45_PORT() {
		return RJ45_PORT;
	}

	public void setRJ45_PORT(String rJ45_PORT) {
		RJ45_PORT = rJ45_PORT;
	}

	public String getCOMM_SOCKET_ERR() {
		return COMM_SOCKET_ERR;
	}

	public void setCOMM_SOCKET_ERR(String cOMM_SOCKET_ERR) {
		COMM_SOCKET_ERR = cOMM_SOCKET_ERR;
	}

	/**
	 * Acts on the shared instance from getInstance(), not on the receiver. At most one branch
	 * runs, because COMM_TYPE cannot equal both "1" and "2".
	 */
	public Boolean connneTerminal(String className){
		Boolean ret=false;
		SoftParameter softParam=SoftParameter.getInstance();
		if (softParam.getCOMM_TYPE().equals("1")) {
			Object param = new SocketParam(softParam.getCOMM_SOCKET_ADDR(), softParam.getCOMM_SOCKET_PORT());
			DebugSwing.log(className,"SOCKET 连接...","info");
			// Cleared first so a message left by an earlier failed attempt cannot mark this one as
			// failed. Success is judged only by the field still being empty after createInstance
			// returns.
			SoftParameter.getInstance().setCOMM_SOCKET_ERR("");
			SingleChannel.createInstance(SingleChannel.SOCKET, param);
			String socketErr = SoftParameter.getInstance().getCOMM_SOCKET_ERR();
			if(socketErr.equals("")){
				DebugSwing.log(className,"SOCKET 连接...成功！","info");
				ret=true;
			}else{
				String err="SOCKET 连接...失败！"+socketErr;
				DebugSwing.log(className,err,"info");
				DebugSwing.showMsg(err+"\n"+"请检查前置机是否正常启动，然后重启软件即可连接");
				ret=false;
			}
		}
		if (softParam.getCOMM_TYPE().equals("2")) {
			// Copies all six serial settings into a SerialParam. This branch has no error check,
			// so it always reports success.
			SerialParam param = new SerialParam();
			param.setCOMM(softParam.getCOMM_COM_COM());
			param.setBaudRate(softParam.getCOMM_COM_BAUDRATE());
			param.setDataBit(softParam.getCOMM_COM_DATABIT());
			param.setStopBit(softParam.getCOMM_COM_STOPBIT());
			param.setParity(softParam.getCOMM_COM_PARITY());
			param.setReceiveTimeout(softParam.getCOMM_COM_RECEIVETIMEOUT());
			SingleChannel.createInstance(SingleChannel.COM, param);
			DebugSwing.log(className,"串口 连接","info");
			ret=true;
		}
		return ret;
	}

	public String getUSR_FRAME() {
		return USR_FRAME;
	}

	public void setUSR_FRAME(String uSR_FRAME) {
		USR_FRAME = uSR_FRAME;
	}

	public int getCOMM_SOCKET_UDPPORT() {
		return COMM_SOCKET_UDPPORT;
	}

	public void setCOMM_SOCKET_UDPPORT(int cOMM_SOCKET_UDPPORT) {
		COMM_SOCKET_UDPPORT = cOMM_SOCKET_UDPPORT;
	}

	public String getPW_BRADENIA() {
		return PW_BRADENIA;
	}

	public void setPW_BRADENIA(String pW_BRADENIA) {
		PW_BRADENIA = pW_BRADENIA;
	}

	/**
	 * Overwrites arc\SoftParameter.json with the defaults, because the int constructor resets the
	 * shared instance before saveParam serializes it.
	 */
	public static void main(String[] args ){
		new SoftParameter(1).saveParam();
	}

	public String getTER_TASK() {
		return TER_TASK;
	}

	public void setTER_TASK(String tER_TASK) {
		TER_TASK = tER_TASK;
	}

	/**
	 * Clears only the static reference. Objects already handed out stay usable but are no longer
	 * shared, and the next getInstance call builds a new one.
	 */
	public void destroy(){
		uniqueInstance = null ;
	}

	/**
	 * Rebuilds the shared object from str alone. A null or empty str yields all defaults rather
	 * than the file contents, since getInstance(String) never reads the file.
	 */
	public void refresh(String str) {
		destroy();
		getInstance(str);
	}

	


}
