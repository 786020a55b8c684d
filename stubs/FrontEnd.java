/*
 * A plain stand-in for the front-end processor (前置机) and for the terminals and meters behind it:
 * no protocol logic and no canned answers. It listens on 127.0.0.1 only, prints what it receives
 * and answers with what is typed on its standard input.
 *
 *   java stubs/FrontEnd.java [tcpPort] [udpPort]   TCP and UDP, defaults 7000 and 7003
 *   java stubs/FrontEnd.java /path/of/line          a serial line, e.g. one end of a socat pty pair
 *
 * A typed hex line goes out as bytes on the TCP connection or the serial line; a typed line
 * "udp TEXT" answers the next UDP datagram with TEXT.
 */
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class FrontEnd {
	static final BlockingQueue<String> udpAnswers = new LinkedBlockingQueue<String>();
	static volatile OutputStream out;

	public static void main(String[] args) throws Exception {
		if (args.length > 0 && !args[0].matches("\\d+")) {
			RandomAccessFile line = new RandomAccessFile(args[0], "rw");
			out = new FileOutputStream(line.getFD());
			startReader("serial", new FileInputStream(line.getFD()));
			System.out.println("serial line " + args[0]);
		} else {
			int tcpPort = args.length > 0 ? Integer.parseInt(args[0]) : 7000;
			int udpPort = args.length > 1 ? Integer.parseInt(args[1]) : 7003;
			InetAddress local = InetAddress.getByName("127.0.0.1");
			ServerSocket server = new ServerSocket(tcpPort, 50, local);
			DatagramSocket udp = new DatagramSocket(udpPort, local);
			new Thread(() -> accept(server)).start();
			new Thread(() -> answerUdp(udp)).start();
			System.out.println("listening on 127.0.0.1 tcp " + tcpPort + " udp " + udpPort);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String typed;
		while ((typed = in.readLine()) != null) {
			typed = typed.trim();
			if (typed.startsWith("udp ")) {
				udpAnswers.put(typed.substring(4));
			} else if (!typed.isEmpty()) {
				if (out == null) {
					System.out.println("no connection yet");
					continue;
				}
				byte[] bytes = new byte[typed.length() / 2];
				for (int i = 0; i < bytes.length; i++)
					bytes[i] = (byte) Integer.parseInt(typed.substring(i * 2, i * 2 + 2), 16);
				out.write(bytes);
				out.flush();
				System.out.println("sent " + typed);
			}
		}
	}

	static void accept(ServerSocket server) {
		try {
			while (true) {
				Socket socket = server.accept();
				System.out.println("tcp connection from " + socket.getRemoteSocketAddress());
				out = socket.getOutputStream();
				startReader("tcp", socket.getInputStream());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void startReader(String name, InputStream is) {
		new Thread(() -> {
			byte[] buf = new byte[4096];
			try {
				int n;
				while ((n = is.read(buf)) > 0) {
					StringBuilder hex = new StringBuilder();
					for (int i = 0; i < n; i++)
						hex.append(String.format("%02X", buf[i]));
					System.out.println(name + " received " + hex);
				}
			} catch (Exception e) {
				System.out.println(name + " closed: " + e.getMessage());
			}
		}).start();
	}

	static void answerUdp(DatagramSocket udp) {
		try {
			while (true) {
				DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
				udp.receive(packet);
				System.out.println("udp received " + new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).trim()
						+ " (answer with a line: udp TEXT)");
				byte[] answer = udpAnswers.take().getBytes(StandardCharsets.UTF_8);
				udp.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
