package com.bradenia.comm;

import com.bradenia.event.BizEventClass;
import com.bradenia.util.DataConvert;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

/**
 * 串口通信实现类<p>
 * 它可以同时被多个其它对象所观察
 */
public class ChannelImplSerial extends BizEventClass implements Channel,
		Runnable, SerialPortEventListener {
	private SerialPort sPort = null; /* serial port to use */
	private CommPortIdentifier portId = null; /* port identifier */

	private OutputStream os = null; /* output stream */
	private InputStream is = null; /* input stream */
	private StringBuffer recvBuffer = null;

	private int read_data = Enable;
	private Boolean Interrupt = false;

	//数据接收由serialEvent完成，线程体为空
	public void run() {

	}

	public ChannelImplSerial(Object param) {
		init(param);
	}

	/**
	 * 配置串口，并将串口注册为观察者
	 * @param param 为SerialParam对象,定义串口参数
	 */
	public void init(Object param) {
		// Each step catches only its own checked exception and prints it. Without a port the
		// channel stays unopened; the other steps go on with whatever the earlier ones set.
		try {
			String str = (((SerialParam) param).getCOMM());

			portId = CommPortIdentifier.getPortIdentifier(str);
		} catch (NoSuchPortException e1) {
			e1.printStackTrace();
			return;
		}

		try {
			// Opens the port under the owner name "shipment", waiting up to 1000 ms if another
			// owner holds it.
			sPort = (SerialPort) portId.open("shipment", 1000);
		} catch (PortInUseException e) {
			e.printStackTrace();
			return;
		}

		// 设置串口通信相关参数
		try {
			sPort.setSerialPortParams(((SerialParam) param).getBaudRate(),
					((SerialParam) param).getDataBit(), ((SerialParam) param)
							.getStopBit(), ((SerialParam) param).getParity());
		} catch (UnsupportedCommOperationException e1) {
			e1.printStackTrace();
		}
		// 设置串口接收数据有效
		sPort.notifyOnDataAvailable(true);
		// 设置中断信号为有效
		sPort.notifyOnBreakInterrupt(true);

		// 设置该串口读取的超时时间
		try {
			// The timeout from SerialParam bounds each blocking read in serialEvent.
			sPort.enableReceiveTimeout(((SerialParam) param)
					.getReceiveTimeout());
		} catch (UnsupportedCommOperationException e1) {
			e1.printStackTrace();
		}

		try {
			os = sPort.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			is = sPort.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Collects received bytes as hex text until they are handed to listeners.
		recvBuffer = new StringBuffer();

		try {
			// The listener is registered last, so events arrive only after the streams and the
			// buffer exist.
			sPort.addEventListener(this);
		} catch (TooManyListenersException e) {
			e.printStackTrace();
		}
	}

	public void sendData(String sData) {
		try {

			// sData is hex text with two characters per byte, so "6816" goes out as two bytes.
			byte[] byte1 = DataConvert.hexString2ByteArray(sData);
			// os is null when init could not open the port
			if (os == null)
				return;
			os.write(byte1);
			os.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setReadDisable() {
		read_data = Disable;
	}

	public void setReadEnable() {
		read_data = Enable;
	}

	/**
	 * 本方法实现SerialPortEventListener接口,实现串口服务监听,如果服务被监听，则本程序将实现数据接收，并使用notify通知其它观察者
	 * 
	 */
	public void serialEvent(SerialPortEvent e) {

		int newData = 0;

		switch (e.getEventType()) {

		case SerialPortEvent.DATA_AVAILABLE:

			// Read Data
			while (newData != -1) {
				try {
					try {
						// The 100 ms pause before each read lets more bytes arrive, so one event
						// can gather several bytes.
						Thread.sleep(100);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					newData = is.read();
					// A -1 result ends the collection loop.
					if (newData == -1) {
						break;
					}
					// Carriage returns are dropped. Every other byte is kept as two hex digits, so
					// 0x0A becomes "0A".
					if ('\r' != (char) newData) {
						recvBuffer.append(DataConvert.int2HexString(newData, 2));
					}
				} catch (IOException ex) {
					// An I/O error ends the event and leaves the bytes already collected in the
					// buffer.
					System.err.println(ex);
					return;
				}
			}
			// Display Data
			if (this.read_data == Enable) {
				String recvData = recvBuffer.toString();
				Notify(recvData);
			}
			// A fresh buffer, so the next event starts empty; bytes read while reading is
			// disabled are dropped.
			recvBuffer = new StringBuffer();

			break;
		}
	}

	public void Interrupt() {
		Interrupt = true;
	}

	public void close() {
		try {
			// The streams are closed before the port. The first failure skips the remaining
			// closes.
			os.close();
			is.close();
			sPort.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
