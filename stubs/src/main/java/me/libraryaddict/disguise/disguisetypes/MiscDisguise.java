// Stand-in for LibsDisguises' MiscDisguise.
package me.libraryaddict.disguise.disguisetypes;

public class MiscDisguise extends Disguise {
	public MiscDisguise(DisguiseType type) {
		super(type);
	}
}
