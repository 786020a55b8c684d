package com.bradenia.event;

import java.util.EventListener;

/**
 * Extends the tagging interface so it can be held in an EventListenerList.
 */
public interface BizEventListener extends EventListener {

    void bizEventOccurred(BizEvent evt);

}
