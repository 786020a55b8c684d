/*
 * Replacement for the javax.comm API, which no registry serves: only the members that
 * com.bradenia.comm.ChannelImplSerial calls, handing the real work to jSerialComm.
 */
package javax.comm;

public class PortInUseException extends Exception {
	public PortInUseException() {
	}

	public PortInUseException(String message) {
		super(message);
	}
}
