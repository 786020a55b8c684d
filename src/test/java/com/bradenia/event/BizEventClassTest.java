/*
 * Checks that BizEventClass calls its listeners in the order they were added, passes itself as the
 * event source and stops calling a removed listener. It also checks that its main prints send msg.
 */
package com.bradenia.event;

import static org.junit.Assert.assertEquals;

import com.bradenia.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BizEventClassTest {

	@Test
	public void listenersAreCalledInTheOrderAddedUntilRemoved() {
		final List<String> calls = new ArrayList<String>();
		final BizEventClass source = new BizEventClass();
		BizEventListener first = evt -> calls.add("first " + evt.obs + " " + (evt.source == source));
		BizEventListener second = evt -> calls.add("second " + evt.obs);
		source.addBizEventListener(first);
		source.addBizEventListener(second);
		source.Notify("6816");
		source.removeBizEventListener(first);
		source.Notify("6817");
		assertEquals("[first 6816 true, second 6816, second 6817]", calls.toString());
		// printed captures System.out as UTF-8 and restores it afterwards.
		assertEquals("send msg\n", TestSupport.printed(() -> BizEventClass.main(new String[0])));
	}
}
