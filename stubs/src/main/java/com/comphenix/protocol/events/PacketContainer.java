// Stand-in for ProtocolLib's PacketContainer: a packet id and its integer fields.
package com.comphenix.protocol.events;

import java.util.ArrayList;
import java.util.List;

import com.comphenix.protocol.reflect.StructureModifier;

public class PacketContainer {
	private final int id;
	/**
	 * A plain list; ProtocolLib reflects over a real packet object.
	 */
	private final List<Integer> integers = new ArrayList<Integer>();

	public PacketContainer(int id, int... integers) {
		this.id = id;
		for (int i: integers) {
			this.integers.add(i);
		}
	}

	public int getID() {
		return id;
	}

	public StructureModifier<Integer> getIntegers() {
		return new StructureModifier<Integer>(integers);
	}
}
