// Stand-in for Forge's Configuration, in a plain text format: [category], # comments, name=value, lists joined by commas.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Configuration {
	private final File file;
	private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();

	public Configuration(File file) {
		this.file = file;
		ConfigCategory category = null;
		try {
			if (file.exists())
				for (String line : Files.readAllLines(file.toPath())) {
					line = line.trim();
					int equals = line.indexOf('=');
					if (line.startsWith("["))
						category = getCategory(line.substring(1, line.length() - 1));
					else if (category != null && !line.startsWith("#") && equals > 0)
						category.values.put(line.substring(0, equals), line.substring(equals + 1));
				}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public ConfigCategory getCategory(String category) {
		return categories.computeIfAbsent(category, ConfigCategory::new);
	}

	public Set<String> getCategoryNames() {
		return categories.keySet();
	}

	public void setCategoryComment(String category, String comment) {
		getCategory(category).comment = comment;
	}

	/**
	 * Forge appends " [default: ...]" to the stored comment; this stub keeps the comment as given.
	 */
	public String getString(String name, String category, String defaultValue, String comment) {
		ConfigCategory cat = getCategory(category);
		cat.comments.put(name, comment);
		if (!cat.values.containsKey(name))
			cat.set(name, defaultValue);
		return cat.values.get(name);
	}

	/**
	 * A value other than true or false reads as false here, whereas Forge's Property returns the
	 * default.
	 */
	public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
		return Boolean.parseBoolean(getString(name, category, String.valueOf(defaultValue), comment));
	}

	public String[] getStringList(String name, String category, String[] defaultValues, String comment) {
		String value = getString(name, category, String.join(",", defaultValues), comment).trim();
		return value.isEmpty() ? new String[0] : value.split("\\s*,\\s*");
	}

	public boolean hasChanged() {
		for (ConfigCategory category : categories.values())
			if (category.changed)
				return true;
		return false;
	}

	public void save() {
		file.getParentFile().mkdirs();
		try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
			for (ConfigCategory category : categories.values()) {
				out.print((category.comment == null ? "" : "# " + category.comment + "\n") + "[" + category.name + "]\n");
				for (String name : category.values.keySet())
					out.print((category.comments.containsKey(name) ? "# " + category.comments.get(name) + "\n" : "") + name + "=" + category.values.get(name) + "\n");
				out.print("\n");
				category.changed = false;
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public String toString() {
		return file.getAbsolutePath();
	}
}
