/*
 * Replacement for the javax.comm API, which no registry serves: only the members that
 * com.bradenia.comm.ChannelImplSerial calls, handing the real work to jSerialComm.
 */
package javax.comm;

import com.fazecast.jSerialComm.SerialPortInvalidPortException;

public class CommPortIdentifier {
	private final com.fazecast.jSerialComm.SerialPort port;

	private CommPortIdentifier(com.fazecast.jSerialComm.SerialPort port) {
		this.port = port;
	}

	/**
	 * The name is jSerialComm's port descriptor: on Linux "COM3" stands for /dev/COM3, and a full
	 * path such as a socat pty link is taken as it is.
	 */
	public static CommPortIdentifier getPortIdentifier(String portName) throws NoSuchPortException {
		try {
			return new CommPortIdentifier(com.fazecast.jSerialComm.SerialPort.getCommPort(portName));
		} catch (SerialPortInvalidPortException e) {
			throw new NoSuchPortException(e.getMessage());
		}
	}

	/**
	 * The owner name is not kept; a port that cannot be opened counts as in use.
	 */
	public SerialPort open(String appName, int timeout) throws PortInUseException {
		if (!port.openPort()) {
			throw new PortInUseException(port.getSystemPortPath());
		}
		return new SerialPort(port);
	}
}
