/*
 * Serves as the activator of the rootfs plug-in and finds the shell scripts shipped inside its
 * bundle. The framework builds and starts the singleton, which getDefault returns until stop
 * clears it. getUniqueIdentifier uses the bundle's symbolic name and falls back to the constant id
 * when the plug-in is not started. The path helpers use that id to turn the bundle's resources
 * folder into an absolute file-system path.
 */
package fr.ac6.platform.rootfs;

import fr.ac6.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class PlatformRootfsPlugin extends AbstractUIPlugin {
	public static final String PLUGIN_ID = "fr.ac6.platform.rootfs";

	public static final String RESOURCE_ID = PLUGIN_ID + ".resource";

	static {
		try {
			// Only probes for the resource bundle; a missing bundle is ignored, so class loading
			// still succeeds.
			ResourceBundle.getBundle(RESOURCE_ID);
		}
		catch(MissingResourceException e) {
		}
	}

	private static PlatformRootfsPlugin plugin;

	public PlatformRootfsPlugin() {
		plugin = this;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);

		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static PlatformRootfsPlugin getDefault() {
		return plugin;
	}

	public static String getUniqueIdentifier() {
		if (getDefault() == null) {
			return PLUGIN_ID;
		}
		return getDefault().getBundle().getSymbolicName();
	}
	
	public static String getResourceLocation() throws URISyntaxException, IOException {
		Bundle bundle =  Platform.getBundle(getUniqueIdentifier());
		 
		URL fileURL = bundle.getEntry("resources");
		// FileLocator.resolve turns the bundle entry URL into a file-system URL, and
		// FileUtils.fixFileURL adapts it before it becomes an absolute path.
		return new File(FileUtils.fixFileURL(FileLocator.resolve(fileURL))).getAbsolutePath();
	}
	
	public static File getInternalScriptFile(String scriptName) throws URISyntaxException, IOException { 
		// Builds <resources>/scripts/<scriptName>, e.g. copylibsc.sh on a Unix host gives
		// .../resources/scripts/copylibsc.sh; this method does not check that the file exists.
		return new File(getResourceLocation() + File.separatorChar + "scripts" + File.separatorChar + scriptName);
	
	}
}
