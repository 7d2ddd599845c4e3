// Stand-in for ProtocolLib's PacketAdapter: a packet listener of a plug-in for some packet ids on one side of the connection.
package com.comphenix.protocol.events;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter {
	private final Plugin plugin;
	private final ConnectionSide side;
	private final Set<Integer> packetIds = new HashSet<Integer>();

	public PacketAdapter(Plugin plugin, ConnectionSide side, int... packetIds) {
		this.plugin = plugin;
		this.side = side;
		for (int id: packetIds) {
			this.packetIds.add(id);
		}
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public ConnectionSide getSide() {
		return side;
	}

	public Set<Integer> getPacketIds() {
		return packetIds;
	}

	public void onPacketSending(PacketEvent event) {
	}

	public void onPacketReceiving(PacketEvent event) {
	}
}
