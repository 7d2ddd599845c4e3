// Stand-in for LibsDisguises' disguise types, each a mob, a player or a misc (object) disguise.
package me.libraryaddict.disguise.disguisetypes;

public enum DisguiseType {
	PLAYER('p'), SQUID('m'), COW('m'), SHEEP('m'), PIG('m'), BAT('m'), CHICKEN('m'), GIANT('m'), ARROW('o');

	private final char kind;

	DisguiseType(char kind) {
		this.kind = kind;
	}

	public boolean isMob() {
		return kind == 'm';
	}

	public boolean isPlayer() {
		return kind == 'p';
	}

	public boolean isMisc() {
		return kind == 'o';
	}
}
