package com.bradenia.event;

/**
 * Extends the tagging interface so it can be held in EventListenerListXuky.
 */
public interface BizEventListener extends EventListenerXuky {

    void bizEventOccurred(BizEvent evt);

}
