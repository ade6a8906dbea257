// Stand-in for Minecraft's Session: the player's name and id.
package net.minecraft.util;

public class Session {
	private final String username, playerID;

	public Session(String username, String playerID) {
		this.username = username;
		this.playerID = playerID;
	}

	public String func_111285_a() {
		return username;
	}

	public String func_148255_b() {
		return playerID;
	}
}
