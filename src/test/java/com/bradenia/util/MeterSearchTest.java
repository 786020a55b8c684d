/*
 * Checks the 645 meter search. Probes address meters with AA wildcards, replies yield meter
 * addresses, and SearchMeters narrows any wildcard that more than one meter answers. A thread on a
 * local socket answers each probe as five meters would. The found addresses end up in
 * SearchMetersTest.meters_final.
 */
package com.bradenia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.bradenia.TestSupport;
import com.bradenia.comm.SingleChannel;
import com.bradenia.protocol.Frame645;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.Test;

public class MeterSearchTest {
	/**
	 * Reply from meter 000000000001; getMeter reverses its address bytes 010000000000 back.
	 */
	private static final String REPLY_1 = "6801000000000068910835343337333333339016";

	@Test
	public void frame645HasReversedAddressData33HAndChecksum() {
		Frame645 frame = new Frame645();
		frame.setAddr("000000000001");
		frame.setControl("11");
		frame.setData("04000101");
		// Address 000000000001 is written reversed. Data 04000101 is reversed to 01010004 and each
		// byte raised by 33, giving 34343337.
		assertEquals("6801000000000068110434343337B816", frame.get645Frame());
		// The wildcard address AAAAAAAAAA00 is reversed into the address field in the same way.
		assertEquals("6800AAAAAAAAAA681104353433370A16", SearchMetersUtil.get645("AAAAAAAAAA00"));
	}

	@Test
	public void repliesGiveMeterAddressesWithoutDuplicates() {
		assertEquals("000000000001", SearchMetersUtil.getMeter(REPLY_1));
		// A frame too short to hold an address gives an empty string.
		assertEquals("", SearchMetersUtil.getMeter("6801000000000016"));
		// an address whose bytes hold a 68
		assertEquals("000000006801", SearchMetersUtil.getMeter("680168000000006891083534333733333333F816"));
		String[] meters = SearchMetersUtil.addElement(new String[3], "000000000001");
		// The result is discarded: the duplicate leaves the same array with one entry and the rest
		// null.
		SearchMetersUtil.addElement(meters, "000000000001");
		assertArrayEquals(new String[] { "000000000001", null, null }, meters);
		assertEquals("000000000001\n050000000001\n122485070203\n",
				TestSupport.printed(() -> SearchMetersUtil.main(new String[0])));
	}

	/**
	 * A peer answers each probe as these meters would: every meter whose address matches the
	 * probed one where it is not AA. Positions 03 and 04 of the first level overlap.
	 */
	@Test(timeout = 120000)
	public void searchListsSingleMetersAndSearchesEveryOverlapDeeper() throws Exception {
		String[] all = { "000000000001", "517300020103", "517300020203", "290601110104", "290601110504" };
		try (ServerSocket peer = TestSupport.localPeer(); Socket meters = TestSupport.connect(peer)) {
			SearchMeters searcher = new SearchMeters();
			SingleChannel.getInstance().addObserver(searcher);
			Thread answer = new Thread(() -> {
				try {
					while (true) {
						// Each probe is 16 bytes: 68, six address bytes, 68, control, length, four
						// data bytes, checksum and 16.
						String probe = SearchMetersUtil.getMeter(TestSupport.readHex(meters.getInputStream(), 16));
						String replies = "";
						for (String meter : all)
							if (meter.matches(probe.replace("AA", ".."))) {
								Frame645 reply = new Frame645();
								reply.setAddr(meter);
								reply.setControl("91");
								reply.setData("0400010100000000");
								replies += reply.get645Frame();
							}
						TestSupport.writeHex(meters.getOutputStream(), replies);
					}
				} catch (Exception e) {
					// the search closed the channel
				}
			});
			answer.start();
			String out = TestSupport.printed(() -> SearchMetersTest.RunTask(searcher, 1, ""));
			SingleChannel.getInstance().close();
			// Two meters end in 03 and two in 04, so those wildcards are searched deeper; only one
			// meter ends in 01, so that one is listed directly.
			assertEquals(true, out.contains("find more meters:03"));
			assertEquals(true, out.contains("find more meters:04"));
			assertEquals(false, out.contains("find more meters:01"));
			// All five meters are found in the list's order, and the sixth slot stays empty.
			assertArrayEquals(all, Arrays.copyOf(SearchMetersTest.meters_final, 5));
			assertEquals(null, SearchMetersTest.meters_final[5]);
		}
	}
}
