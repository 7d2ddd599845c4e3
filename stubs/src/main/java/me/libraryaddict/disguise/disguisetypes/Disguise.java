// Stand-in for a LibsDisguises disguise: the type it shows.
package me.libraryaddict.disguise.disguisetypes;

public abstract class Disguise {
	private final DisguiseType type;

	protected Disguise(DisguiseType type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return type.toString();
	}
}
