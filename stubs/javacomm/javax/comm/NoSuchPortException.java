/*
 * Replacement for the javax.comm API, which no registry serves: only the members that
 * com.bradenia.comm.ChannelImplSerial calls, handing the real work to jSerialComm.
 */
package javax.comm;

public class NoSuchPortException extends Exception {
	public NoSuchPortException() {
	}

	public NoSuchPortException(String message) {
		super(message);
	}
}
