// Stand-in for Forge's ConfigCategory: a category's comment and its properties' values and comments.
package net.minecraftforge.common.config;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigCategory {
	final String name;
	String comment;
	final Map<String, String> values = new LinkedHashMap<>(), comments = new HashMap<>();
	boolean changed;

	ConfigCategory(String name) {
		this.name = name;
	}

	void set(String key, String value) {
		changed |= !value.equals(values.put(key, value));
	}
}
