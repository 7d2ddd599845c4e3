// Stand-in for a Bukkit potion effect.
package org.bukkit.potion;

/**
 * Drops the duration, which Bukkit keeps.
 */
public class PotionEffect {
	private final PotionEffectType type;
	private final int amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
		this.amplifier = amplifier;
	}

	public PotionEffectType getType() {
		return type;
	}

	public int getAmplifier() {
		return amplifier;
	}
}
