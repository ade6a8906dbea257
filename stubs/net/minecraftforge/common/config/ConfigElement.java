// Stand-in for Forge's ConfigElement: a category, whose child elements are its properties' entries.
package net.minecraftforge.common.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.client.config.IConfigElement;

public class ConfigElement implements IConfigElement {
	private final ConfigCategory category;
	private final String property;

	public ConfigElement(ConfigCategory category) {
		this(category, null);
	}

	private ConfigElement(ConfigCategory category, String property) {
		this.category = category;
		this.property = property;
	}

	public List<IConfigElement> getChildElements() {
		List<IConfigElement> children = new ArrayList<>();
		for (String property : category.values.keySet())
			children.add(new ConfigElement(category, property));
		return children;
	}

	/**
	 * Forge names a category element after its category; here that element's name is null.
	 */
	@Override
	public String getName() {
		return property;
	}

	@Override
	public Object get() {
		return category.values.get(property);
	}

	@Override
	public void set(Object value) {
		category.set(property, String.valueOf(value));
	}
}
