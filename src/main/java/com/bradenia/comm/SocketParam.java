/*
 * Carries the IP and port of a socket channel; both are fixed at construction and have no setters.
 */
package com.bradenia.comm;

/**
 * socket通道参数
 */
public class SocketParam {
	private String IP;
	private int port;

	public SocketParam(String ip, int port) {
		this.IP = ip;
		this.port = port;
	}

	public String getIP() {
		return IP;
	}

	public int getPort() {
		return port;
	}
}
