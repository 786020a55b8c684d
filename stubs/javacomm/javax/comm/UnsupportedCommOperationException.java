/*
 * Replacement for the javax.comm API, which no registry serves: only the members that
 * com.bradenia.comm.ChannelImplSerial calls, handing the real work to jSerialComm.
 */
package javax.comm;

public class UnsupportedCommOperationException extends Exception {
	public UnsupportedCommOperationException() {
	}

	public UnsupportedCommOperationException(String message) {
		super(message);
	}
}
