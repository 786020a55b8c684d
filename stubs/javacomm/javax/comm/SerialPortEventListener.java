/*
 * Replacement for the javax.comm API, which no registry serves: only the members that
 * com.bradenia.comm.ChannelImplSerial calls, handing the real work to jSerialComm.
 */
package javax.comm;

import java.util.EventListener;

public interface SerialPortEventListener extends EventListener {
	void serialEvent(SerialPortEvent ev);
}
