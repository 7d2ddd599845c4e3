// Stand-in for LibsDisguises' PlayerDisguise: a player of the given name.
package me.libraryaddict.disguise.disguisetypes;

public class PlayerDisguise extends Disguise {
	private final String name;

	public PlayerDisguise(String name) {
		super(DisguiseType.PLAYER);
		this.name = name;
	}

	@Override
	public String toString() {
		return "PLAYER " + name;
	}
}
