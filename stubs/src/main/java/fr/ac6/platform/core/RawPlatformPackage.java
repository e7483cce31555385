package fr.ac6.platform.core;

import java.util.Properties;

/**
 * Stand-in for the host platform's package description, as saved in the package folder's
 * description file: type, version, rev, tasks and dependencies (comma-separated), and every other
 * key a setting.
 */
public class RawPlatformPackage extends Properties {

	private static final long serialVersionUID = 1L;

	public static final String FILE_NAME = "package.properties";

	private final String name;

	public RawPlatformPackage(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String[] getList(String key) {
		String value = getProperty(key, "");
		return value.isEmpty() ? new String[0] : value.split(",");
	}
}
