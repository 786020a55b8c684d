package com.bradenia;

import static org.junit.Assert.assertTrue;

import com.bradenia.entity.TerminalFunction;
import com.bradenia.json.SoftParameter;
import com.bradenia.util.DataConvert;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Collection;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Shared pieces of the tests: a TCP peer on 127.0.0.1 that the settings point at, and the text a
 * program prints.
 */
public class TestSupport {

	public static ServerSocket localPeer() throws IOException {
		return new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
	}

	/**
	 * Points SoftParameter at the peer, connects as the programs do and returns the accepted end.
	 */
	public static Socket connect(ServerSocket peer) throws IOException {
		SoftParameter param = SoftParameter.getInstance();
		param.setCOMM_TYPE("1");
		param.setCOMM_SOCKET_ADDR("127.0.0.1");
		param.setCOMM_SOCKET_PORT(peer.getLocalPort());
		assertTrue(param.connneTerminal("test"));
		Socket socket = peer.accept();
		socket.setSoTimeout(10000);
		return socket;
	}

	public static String readHex(InputStream in, int bytes) throws IOException {
		byte[] b = new byte[bytes];
		new DataInputStream(in).readFully(b);
		return DataConvert.bytes2HexString(b);
	}

	public static void writeHex(OutputStream out, String hex) throws IOException {
		out.write(DataConvert.hexString2ByteArray(hex));
		out.flush();
	}

	/**
	 * A terminal function for terminal 37020001, as the typed commands and the programs fill it.
	 */
	public static TerminalFunction function(String protocol, String function, String type, String parameter) {
		TerminalFunction tf = new TerminalFunction();
		tf.setTerminalCode("37020001");
		tf.setProtocol(protocol);
		tf.setFunction(function);
		tf.setType(type);
		tf.setParameterAll(parameter);
		return tf;
	}

	/**
	 * Answers the next datagram on udp with reply and adds the text it carried to received.
	 */
	public static Thread answerUdp(DatagramSocket udp, String reply, Collection<String> received) {
		Thread answer = new Thread(() -> {
			try {
				DatagramPacket packet = new DatagramPacket(new byte[100], 100);
				udp.receive(packet);
				received.add(new String(packet.getData(), 0, packet.getLength(), Charset.defaultCharset()));
				byte[] bytes = reply.getBytes();
				udp.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
		answer.start();
		return answer;
	}

	public static String printed(Runnable run) {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(buf, true, "UTF-8"));
			run.run();
			return buf.toString("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		} finally {
			System.setOut(old);
		}
	}
}
