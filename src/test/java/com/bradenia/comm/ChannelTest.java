package com.bradenia.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradenia.TestSupport;
import com.bradenia.json.SoftParameter;

import java.io.File;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class ChannelTest {
	/**
	 * JUnit makes a fresh instance, and so a fresh queue, for each test, which keeps one test's
	 * notices out of the next test's queue.
	 */
	private final BlockingQueue<String> notices = new LinkedBlockingQueue<String>();

	private void observe() {
		SingleChannel.getInstance().addObserver((o, arg) -> notices.add((String) arg));
	}

	/**
	 * The socket channel's log, where its reading loop tells that it has ended ("中断run").
	 */
	private static StringWriter channelLog() {
		StringWriter log = new StringWriter();
		Logger.getLogger(ChannelImplSocket.class).addAppender(new WriterAppender(new PatternLayout("%m%n"), log));
		return log;
	}

	private String nextReceived() throws InterruptedException {
		String notice;
		// Skips send notices and anything else until a received notice arrives, and returns null
		// once ten seconds pass with no notice at all.
		do {
			notice = notices.poll(10, TimeUnit.SECONDS);
		} while (notice != null && !notice.startsWith("接收报文"));
		return notice;
	}

	@Test(timeout = 20000)
	public void tcpChannelSendsHexAsBytesAndHandsReceivedBytesOn() throws Exception {
		try (ServerSocket peer = TestSupport.localPeer(); Socket socket = TestSupport.connect(peer)) {
			observe();
			SingleChannel.getInstance().sendData("68AB16");
			// readHex blocks until exactly three bytes arrive, which shows the hex text went out
			// as raw bytes.
			assertEquals("68AB16", TestSupport.readHex(socket.getInputStream(), 3));
			TestSupport.writeHex(socket.getOutputStream(), "6801FE16");
			assertEquals("接收报文:6801FE16", nextReceived());
			// closing also ends the reading loop, which logs 中断run as it leaves
			StringWriter log = channelLog();
			SingleChannel.getInstance().close();
			// The appender is added before close so the message cannot slip past it; the test's
			// timeout bounds this wait.
			while (!log.toString().contains("中断run"))
				Thread.sleep(50);
		}
	}

	@Test(timeout = 20000)
	public void peerClosingTheConnectionEndsTheReadingLoop() throws Exception {
		StringWriter log = channelLog();
		try (ServerSocket peer = TestSupport.localPeer()) {
			TestSupport.connect(peer).close();
			while (!log.toString().contains("中断run"))
				Thread.sleep(50);
		}
		// When the peer closes, the loop must end without logging a line that mentions readData().
		assertEquals(false, log.toString().contains("readData()"));
	}

	@Test(timeout = 20000)
	public void refusedConnectionIsRecordedAndSendingThenDoesNothing() throws Exception {
		int port;
		// Binding a server socket and then closing it leaves a local port with nothing listening,
		// so the connect is refused.
		try (ServerSocket closed = TestSupport.localPeer()) {
			port = closed.getLocalPort();
		}
		// Cleared first so that the assertion sees only this attempt's message.
		SoftParameter.getInstance().setCOMM_SOCKET_ERR("");
		List<Throwable> uncaught = new CopyOnWriteArrayList<Throwable>();
		// Collects exceptions thrown on any thread, the channel's included, for the final check.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
		SingleChannel.createInstance(SingleChannel.SOCKET, new SocketParam("127.0.0.1", port));
		assertEquals("SOCKET connect err : Connection refused: connect", SoftParameter.getInstance().getCOMM_SOCKET_ERR());
		observe();
		SingleChannel.getInstance().sendData("6816");
		// poll takes no wait here: the send notice must already be queued when sendData returns,
		// even with no connection.
		assertEquals("发送报文:6816", notices.poll());
		// the channel's thread ends quietly, and closing the channel does nothing
		Thread.sleep(300);
		SingleChannel.getInstance().close();
		assertEquals("[]", uncaught.toString());
	}

	@Test(timeout = 20000)
	public void missingSerialPortLeavesTheChannelUnopened() throws Exception {
		SoftParameter param = SoftParameter.getInstance();
		param.setCOMM_TYPE("2");
		// An absolute path to a file that does not exist, so opening the port fails;
		// connneTerminal still returns true.
		param.setCOMM_COM_COM(new File("no-such-tty").getAbsolutePath());
		assertTrue(param.connneTerminal("test"));
		observe();
		SingleChannel.getInstance().sendData("6816");
		assertEquals("发送报文:6816", notices.poll());
		SingleChannel.getInstance().close();
	}

	@Test(timeout = 30000)
	public void serialChannelOverAPtyPair() throws Exception {
		File app = new File("ttyApp").getAbsoluteFile();
		File other = new File("ttyPeer").getAbsoluteFile();
		// socat must be on the PATH. It creates two linked ptys reached through the ttyApp and
		// ttyPeer links in the working directory.
		Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + app, "pty,raw,echo=0,link=" + other)
				.inheritIO().start();
		try {
			while (!app.exists() || !other.exists())
				Thread.sleep(50);
			SoftParameter param = SoftParameter.getInstance();
			param.setCOMM_TYPE("2");
			param.setCOMM_COM_COM(app.getPath());
			// a pty carries no parity
			param.setCOMM_COM_PARITY(0);
			assertTrue(param.connneTerminal("test"));
			observe();
			try (RandomAccessFile line = new RandomAccessFile(other, "rw")) {
				SingleChannel.getInstance().sendData("68AB16");
				byte[] b = new byte[3];
				line.readFully(b);
				assertEquals("68AB16", com.bradenia.util.DataConvert.bytes2HexString(b));
				line.write(new byte[] { 0x68, 0x01, (byte) 0xFE, 0x16 });
				assertEquals("接收报文:6801FE16", nextReceived());
				SingleChannel.getInstance().close();
				// bytes that arrive while reading is disabled are dropped, not handed on later
				SerialParam serialParam = new SerialParam();
				serialParam.setCOMM(app.getPath());
				serialParam.setParity(0);
				ChannelImplSerial serial = new ChannelImplSerial(serialParam);
				// The test adds the 接收报文: prefix itself, so nextReceived matches these events as
				// well.
				serial.addBizEventListener(evt -> notices.add("接收报文:" + evt.obs));
				serial.setReadDisable();
				line.write(new byte[] { 0x68, 0x16 });
				Thread.sleep(1500);
				serial.setReadEnable();
				line.write(new byte[] { 0x68, 0x01, (byte) 0xFE, 0x16 });
				assertEquals("接收报文:6801FE16", nextReceived());
				serial.close();
			}
		} finally {
			socat.destroy();
		}
	}

	@Test(timeout = 20000)
	public void udpCommandGoesToTheUdpPortAndItsReplyReachesObservers() throws Exception {
		try (ServerSocket peer = TestSupport.localPeer(); Socket socket = TestSupport.connect(peer);
				DatagramSocket udp = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
			SoftParameter.getInstance().setCOMM_SOCKET_UDPPORT(udp.getLocalPort());
			observe();
			List<String> sent = new ArrayList<String>();
			Thread answer = TestSupport.answerUdp(udp, "NO\r\n", sent);
			SingleChannel.getInstance().sendUDPData("I\r\n");
			// join waits until the datagram has been handled and makes the plain ArrayList's
			// contents visible to this thread.
			answer.join();
			assertEquals("[发送报文:I\r\n]", sent.toString());
			assertEquals("接收报文:NO\r\n", nextReceived());
			SingleChannel.getInstance().close();
		}
	}

	@Test(timeout = 20000)
	public void udpCommandWithoutReplyGivesUpAfterThreeTries() throws Exception {
		try (DatagramSocket udp = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
			// The udp socket never answers, so each try times out after 200 ms and SendData
			// returns text starting with err:. That text is shown if the assertion fails.
			String ret = UDPClient.SendData("O\r\n", "127.0.0.1", udp.getLocalPort(), 200);
			assertTrue(ret, ret.startsWith("err:"));
			// a send that fails outright counts as a try too
			assertTrue(UDPClient.SendData("O\r\n", "127.0.0.1", 0, 200).startsWith("err:"));
			udp.setSoTimeout(1000);
			// The three datagrams from the first call must all be waiting here; a missing one
			// makes receive time out and fails the test.
			for (int i = 0; i < 3; i++)
				udp.receive(new DatagramPacket(new byte[100], 100));
		}
	}
}
