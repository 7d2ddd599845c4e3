// Stand-in for Bukkit's block and item materials.
package org.bukkit;

public enum Material {
	AIR(false), STONE(true), WATER(false), STATIONARY_WATER(false), LAVA(false), STATIONARY_LAVA(false), WEB(false), BOW(false), INK_SACK(false);

	private final boolean solid;

	Material(boolean solid) {
		this.solid = solid;
	}

	public boolean isSolid() {
		return solid;
	}
}
