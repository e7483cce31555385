package fr.ac6.platform.utils;

import fr.ac6.platform.core.settings.ISetting;

/**
 * Stand-in for the host platform's helper on a package's split list.
 */
public class SplitUtils {

	/**
	 * The sub-package names of a "splitted_packages" setting, ':'-separated; empty for an empty
	 * value.
	 */
	public static String[] getSubPackageArray(ISetting splittedSetting) {
		String value = splittedSetting.getValue();
		return value.isEmpty() ? new String[0] : value.split(":");
	}
}
