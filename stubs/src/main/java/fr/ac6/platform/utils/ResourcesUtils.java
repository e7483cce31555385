package fr.ac6.platform.utils;

import java.io.File;
import java.util.Arrays;

/**
 * Stand-in for the host platform's helpers on a package's resources folder.
 */
public class ResourcesUtils {

	public static File getResourcesFolder(File packageFolder) {
		return new File(packageFolder, "resources");
	}

	/**
	 * The files in the folder, sorted by name; none when it does not exist.
	 */
	public static File[] getListResources(File resourcesFolder) {
		File[] files = resourcesFolder.listFiles();
		if (files == null) {
			return new File[0];
		}
		Arrays.sort(files);
		return files;
	}
}
