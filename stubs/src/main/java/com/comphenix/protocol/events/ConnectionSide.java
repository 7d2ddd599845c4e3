// Stand-in for ProtocolLib's ConnectionSide: SERVER_SIDE listens to the packets the server sends.
package com.comphenix.protocol.events;

public enum ConnectionSide {
	SERVER_SIDE, CLIENT_SIDE, BOTH
}
