// Stand-in for Forge's ModMetadata: the fields of an mcmod.info entry, with Forge's defaults.
package net.minecraftforge.fml.common;

import java.util.ArrayList;
import java.util.List;

public class ModMetadata {
	public String name, version, url = "";
	public List<String> authorList = new ArrayList<>();

	public String getAuthorList() {
		return String.join(", ", authorList);
	}
}
