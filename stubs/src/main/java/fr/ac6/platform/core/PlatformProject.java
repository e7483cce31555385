package fr.ac6.platform.core;

import java.io.File;
import java.util.Set;

/**
 * Stand-in for the host platform's platform: the workspace folder and the packages in it.
 */
public class PlatformProject {

	private final File location;

	public PlatformProject(File location) {
		this.location = location;
	}

	public File getLocation() {
		return location;
	}

	/** The ids of the loaded packages */
	public Set<String> getListPackages() {
		return PlatformManager.getDefault().getPackageIds();
	}
}
