package com.bradenia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.bradenia.TestSupport;
import com.bradenia.comm.SingleChannel;
import com.bradenia.protocol.Frame645;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class MeterSearchTest {
	private static final String REPLY_1 = "6801000000000068910835343337333333339016";
	private static final String REPLY_2 = "6802000000000068910835343337333333339116";

	@Test
	public void frame645HasReversedAddressData33HAndChecksum() {
		Frame645 frame = new Frame645();
		frame.setAddr("000000000001");
		frame.setControl("11");
		frame.setData("04000101");
		assertEquals("6801000000000068110434343337B816", frame.get645Frame());
		assertEquals("6800AAAAAAAAAA681104353433370A16", SearchMetersUtil.get645("AAAAAAAAAA00"));
	}

	@Test
	public void repliesGiveMeterAddressesWithoutDuplicates() {
		assertEquals("000000000001", SearchMetersUtil.getMeter(REPLY_1));
		assertEquals("", SearchMetersUtil.getMeter("6801000000000016"));
		String[] meters = SearchMetersUtil.addElement(new String[3], "000000000001");
		SearchMetersUtil.addElement(meters, "000000000001");
		assertArrayEquals(new String[] { "000000000001", null, null }, meters);
		assertEquals("000000000001\n050000000001\n122485070203\n",
				TestSupport.printed(() -> SearchMetersUtil.main(new String[0])));
	}

	/**
	 * A peer answers the probe of position 01 with one meter and that of position 03 with two
	 * overlapping replies.
	 */
	@Test(timeout = 60000)
	public void searchListsSingleMetersAndPositionsWithSeveral() throws Exception {
		try (ServerSocket peer = TestSupport.localPeer(); Socket meters = TestSupport.connect(peer)) {
			SearchMeters searcher = new SearchMeters();
			SingleChannel.getInstance().addObserver(searcher);
			Thread answer = new Thread(() -> {
				try {
					while (true) {
						String probe = TestSupport.readHex(meters.getInputStream(), 16);
						if (probe.startsWith("6801"))
							TestSupport.writeHex(meters.getOutputStream(), REPLY_1);
						if (probe.startsWith("6803"))
							TestSupport.writeHex(meters.getOutputStream(), REPLY_1 + REPLY_2);
					}
				} catch (Exception e) {
					// the search closed the channel
				}
			});
			answer.start();
			searcher.startTask(1, "");
			assertEquals("000000000001", searcher.getMeterts()[0]);
			assertEquals(null, searcher.getMeterts()[1]);
			assertEquals("03", searcher.getMuliMeter()[0]);
			assertEquals(null, searcher.getMuliMeter()[1]);
			SingleChannel.getInstance().close();
		}
	}
}
