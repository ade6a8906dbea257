// Stand-in for Minecraft's client: the session the host sets, and the snooper setting, on by default.
package net.minecraft.client;

import net.minecraft.util.Session;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public Session session;
	public boolean snooperEnabled = true;

	public static Minecraft func_71410_x() {
		return INSTANCE;
	}

	public Session func_110432_I() {
		return session;
	}

	public boolean func_70002_Q() {
		return snooperEnabled;
	}
}
