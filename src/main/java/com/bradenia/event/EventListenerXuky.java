package com.bradenia.event;

/**
 * A tagging interface that all event listener interfaces must extend.
 */
public interface EventListenerXuky {}
