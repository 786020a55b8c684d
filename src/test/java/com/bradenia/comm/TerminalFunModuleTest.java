/*
 * Drives TerminalFunModule end to end over one TCP connection, opened once for the whole class.
 * Each test reads the built frame from the peer and writes replies back. Observer results land in
 * one shared queue. Each test reads exactly its frame's bytes and takes its own results, so the
 * stream and the queue stay aligned for the next test, whatever order JUnit runs them in.
 */
package com.bradenia.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bradenia.TestSupport;
import com.bradenia.entity.TerminalFunction;
import com.bradenia.json.SoftParameter;

import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sends terminal functions through the module over a TCP peer that stands for the front-end, as
 * the example start does.
 */
public class TerminalFunModuleTest {
	private static ServerSocket peer;
	private static Socket terminal;
	private static TerminalFunModule module;
	/**
	 * Static because the observer is added once in connect and must outlive every test instance.
	 */
	private static final BlockingQueue<String> results = new LinkedBlockingQueue<String>();

	@BeforeClass
	public static void connect() throws Exception {
		peer = TestSupport.localPeer();
		// TestSupport.connect points SoftParameter at the peer, so every frame the module sends
		// arrives on this socket.
		terminal = TestSupport.connect(peer);
		module = TerminalFunModule.getInstance();
		module.addObserver((o, arg) -> {
			TerminalFunction tf = (TerminalFunction) arg;
			results.add(tf.getShowResult(tf.getProtocol()));
		});
	}

	@AfterClass
	public static void close() throws Exception {
		SingleChannel.getInstance().close();
		terminal.close();
		peer.close();
	}

	/**
	 * Builds a function from a typed line the way the example start does, for the terminal
	 * configured in SoftParameter.
	 */
	private static TerminalFunction typed(String line) {
		TerminalFunction tf = new TerminalFunction();
		tf.init(line);
		tf.setTerminalCode(SoftParameter.getInstance().getTER_TERMINAL());
		return tf;
	}

	private static String nextResult() throws InterruptedException {
		return results.poll(10, TimeUnit.SECONDS);
	}

	@Test(timeout = 30000)
	public void clockQueryIsSentAndItsReplyIsShown() throws Exception {
		module.start(typed("查询一类数据：终端日历时钟 02"));
		// Twenty bytes is the whole request, and reading exactly that leaves nothing behind for
		// later tests to misread.
		assertEquals("6832003200684B02370100040C6000000200F716", TestSupport.readHex(terminal.getInputStream(), 20));
		TestSupport.writeHex(terminal.getOutputStream(), "684A004A00688802370100040C600000020056341210A524A916");
		assertEquals("终端日历时钟[24A510123456]", nextResult());
	}

	@Test(timeout = 30000)
	public void relayReplyIsShownFromItsRawDataUnit() throws Exception {
		module.start(typed("发送透传命令 02 000000000001 04000101"));
		// 10 F9 request: port 1F, relay FF, meter address, DI type 01, DI low byte first, password
		assertEquals("68A600A600684B02370100041060000001011FFF010000000000010101000400000000000000000000000000000000"
				+ "2116", TestSupport.readHex(terminal.getInputStream(), 49));
		TestSupport.writeHex(terminal.getOutputStream(), "6876007600688802370100041060000001011F01000000000005080101000401100524A516");
		assertEquals("转发结果:转发接收数据 电表地址:000000000001 数据项:04000101 数据内容:24051001", nextResult());
	}

	@Test(timeout = 30000)
	public void loginAndHeartbeatFramesAreAnsweredWithoutObservers() throws Exception {
		// getFrame sends nothing to the peer, but it makes this function the module's current one,
		// as the later test that clears that field shows.
		module.getFrame(typed("查询一类数据：终端日历时钟 02"));
		// 376.1 AFN 02 login from terminal 37020001: confirmed with AFN 00 F1
		TestSupport.writeHex(terminal.getOutputStream(), "683200320068C902370100000270000001007616");
		assertEquals("683200320068400237010004006000000100DF16", TestSupport.readHex(terminal.getInputStream(), 20));
		// Guangdong A1 login: answered with function 21
		TestSupport.writeHex(terminal.getOutputStream(), "6837020100420068A100001616");
		assertEquals("68000000004200682100003316", TestSupport.readHex(terminal.getInputStream(), 13));
		// The module answers login and heartbeat frames itself, and no result reaches observers
		// within half a second.
		assertNull(results.poll(500, TimeUnit.MILLISECONDS));
	}

	@Test(timeout = 30000)
	public void lockedChannelMessageReachesObservers() throws Exception {
		module.getFrame(typed("查询一类数据：终端日历时钟 02"));
		TestSupport.writeHex(terminal.getOutputStream(), "6837020100420068A500001616");
		assertEquals("msg:终端37020001通道被锁定", nextResult());
	}

	@Test(timeout = 30000)
	public void textBeforeAnyCommandOrShorterThanAFrameIsNoFrame() throws Exception {
		// Reflection clears the private current function to recreate the state before any command
		// has been started.
		Field current = TerminalFunModule.class.getDeclaredField("terminalFunction");
		current.setAccessible(true);
		current.set(module, null);
		module.update(SingleChannel.getInstance(), "接收报文:684A004A00688802370100040C600000020056341210A524A916");
		// With no current function, even a complete reply produces no result.
		assertNull(results.poll(300, TimeUnit.MILLISECONDS));
		module.getFrame(typed("查询一类数据：终端日历时钟 02"));
		module.update(SingleChannel.getInstance(), "接收报文:68AB16");
		// Once getFrame has set a current function, text too short to be a frame reaches observers
		// unchanged.
		assertEquals("68AB16", nextResult());
	}

	@Test(timeout = 30000)
	public void udpCommandsGoOverUdpOnly() throws Exception {
		try (DatagramSocket udp = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
			SoftParameter.getInstance().setCOMM_SOCKET_UDPPORT(udp.getLocalPort());
			List<String> sent = new CopyOnWriteArrayList<String>();
			TestSupport.answerUdp(udp, "NO\r\n", sent);
			module.start(TestSupport.function("10", "查询抄表时段", "", ""));
			assertEquals("NO\r\n", nextResult());
			TestSupport.answerUdp(udp, "OK", sent);
			// Protocol 00 sends its parameter as it stands, and here that also goes over UDP.
			module.start(TestSupport.function("00", "", "", "6816"));
			assertEquals("OK", nextResult());
			assertEquals("[发送报文:I\r\n, 发送报文:6816]", sent.toString());
			// With a 300 ms read timeout, a SocketTimeoutException shows that no byte reached the
			// TCP peer. The finally block restores 10 s for the other tests.
			terminal.setSoTimeout(300);
			try {
				terminal.getInputStream().read();
				assertTrue("a command also went out on the TCP channel", false);
			} catch (java.net.SocketTimeoutException expected) {
			} finally {
				terminal.setSoTimeout(10000);
			}
		}
	}

	@Test
	public void framesAreBuiltByProtocol() {
		TerminalFunction tf = new TerminalFunction();
		tf.setProtocol("00");
		tf.setParameterAll("6816");
		// Protocol 00 returns the parameter itself as the frame.
		assertEquals("6816", module.getFrame(tf));
		tf.setProtocol("88");
		tf.setType("查询数据");
		tf.setFunction("载波主节点地址");
		assertEquals("680F004100005F000000030800AB16", module.getFrame(tf));
		tf.setProtocol("10");
		tf.setFunction("查询终端抄表情况");
		assertEquals("O\r\n", module.getFrame(tf));
		tf.setType("查询一类数据");
		tf.setFunction("终端日历时钟");
		tf.setTerminalCode("37020001");
		// Protocol 10 builds a hex frame once the type and function name a data query, using the
		// terminal code set just above.
		assertEquals("6837020100420068010A00010000000000000030800816", module.getFrame(tf));
		// A frame altered from the built one is rejected, with 报文不正确 as the first element.
		assertEquals("报文不正确", module.frameBusiness("6837020100420068010A000100000000000000308008AA16")[0]);
	}
}
