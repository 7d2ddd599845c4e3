// Stand-in for ProtocolLib's ProtocolManager: the packet listeners, and the server's packets to a client passed through the sending ones.
package com.comphenix.protocol;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;

import com.comphenix.protocol.events.ConnectionSide;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

public class ProtocolManager {
	private final List<PacketAdapter> listeners = new CopyOnWriteArrayList<PacketAdapter>();

	public void addPacketListener(PacketAdapter listener) {
		listeners.add(listener);
	}

	// True when no sending listener cancelled the packet, so that it reaches the client
	public boolean sendServerPacket(Player receiver, PacketContainer packet) {
		PacketEvent event = new PacketEvent(packet, receiver);
		for (PacketAdapter listener: listeners) {
			if (listener.getSide() != ConnectionSide.CLIENT_SIDE && listener.getPacketIds().contains(packet.getID()) && listener.getPlugin().isEnabled()) {
				listener.onPacketSending(event);
			}
		}
		return !event.isCancelled();
	}
}
