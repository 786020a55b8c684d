/*
 * Replacement for the javax.comm API, which no registry serves: only the members that
 * com.bradenia.comm.ChannelImplSerial calls, handing the real work to jSerialComm.
 */
package javax.comm;

import com.fazecast.jSerialComm.SerialPortDataListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

public class SerialPort {
	private final com.fazecast.jSerialComm.SerialPort port;
	private boolean notifyOnData = false;
	private boolean notifyOnBreak = false;
	private SerialPortEventListener listener = null;

	SerialPort(com.fazecast.jSerialComm.SerialPort port) {
		this.port = port;
	}

	/**
	 * Stop bits 1, 2 and 3 stand for 1, 2 and 1.5; parity 0 to 4 for none, odd, even, mark and
	 * space, the same numbers as jSerialComm's.
	 */
	public void setSerialPortParams(int baudrate, int dataBits, int stopBits, int parity)
			throws UnsupportedCommOperationException {
		int stop = com.fazecast.jSerialComm.SerialPort.ONE_STOP_BIT;
		if (stopBits == 2)
			stop = com.fazecast.jSerialComm.SerialPort.TWO_STOP_BITS;
		if (stopBits == 3)
			stop = com.fazecast.jSerialComm.SerialPort.ONE_POINT_FIVE_STOP_BITS;
		if (!port.setComPortParameters(baudrate, dataBits, stop, parity)) {
			throw new UnsupportedCommOperationException();
		}
	}

	public void notifyOnDataAvailable(boolean enable) {
		notifyOnData = enable;
	}

	public void notifyOnBreakInterrupt(boolean enable) {
		notifyOnBreak = enable;
	}

	/**
	 * A read of the input stream waits at most this long and returns -1 when no byte came.
	 */
	public void enableReceiveTimeout(int rcvTimeout) throws UnsupportedCommOperationException {
		if (!port.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_READ_SEMI_BLOCKING, rcvTimeout, 0)) {
			throw new UnsupportedCommOperationException();
		}
	}

	public InputStream getInputStream() throws IOException {
		return port.getInputStreamWithSuppressedTimeoutExceptions();
	}

	public OutputStream getOutputStream() throws IOException {
		return port.getOutputStream();
	}

	/**
	 * One listener per port, as in javax.comm. It gets DATA_AVAILABLE and BI events for the
	 * notifications switched on before this call.
	 */
	public void addEventListener(SerialPortEventListener lsnr) throws TooManyListenersException {
		if (listener != null) {
			throw new TooManyListenersException();
		}
		listener = lsnr;
		port.addDataListener(new SerialPortDataListener() {
			public int getListeningEvents() {
				int events = 0;
				if (notifyOnData)
					events |= com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_DATA_AVAILABLE;
				if (notifyOnBreak)
					events |= com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_BREAK_INTERRUPT;
				return events;
			}

			public void serialEvent(com.fazecast.jSerialComm.SerialPortEvent event) {
				int type = SerialPortEvent.DATA_AVAILABLE;
				if ((event.getEventType() & com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_BREAK_INTERRUPT) != 0)
					type = SerialPortEvent.BI;
				listener.serialEvent(new SerialPortEvent(SerialPort.this, type));
			}
		});
	}

	public void close() {
		port.removeDataListener();
		port.closePort();
	}
}
