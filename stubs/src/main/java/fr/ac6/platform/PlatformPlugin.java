package fr.ac6.platform;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;

/**
 * Stand-in for the host platform's plug-in class: its id, its log and the workspace.
 */
public class PlatformPlugin {

	public static final String PLUGIN_ID = "fr.ac6.platform";

	public static void log(Throwable e) {
		e.printStackTrace();
	}

	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}
}
