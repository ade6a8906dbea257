// Stand-in for Minecraft's I18n: translates keys from the lang lines loaded into LANG.
package net.minecraft.util.text.translation;

import java.util.Properties;

public class I18n {
	public static final Properties LANG = new Properties();

	public static String func_74838_a(String key) {
		return LANG.getProperty(key, key);
	}

	public static String func_74837_a(String key, Object... args) {
		// A format that does not fit its arguments throws here, whereas Minecraft's returns a
		// format-error text instead.
		return String.format(func_74838_a(key), args);
	}
}
