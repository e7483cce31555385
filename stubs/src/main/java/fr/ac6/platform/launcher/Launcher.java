package fr.ac6.platform.launcher;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.eclipse.core.runtime.adaptor.EclipseStarter;

/**
 * Stand-in for the host platform's launcher: boots Equinox with the runtime bundles of
 * target/bundles, the host bundle and the plug-in (both installed as their target/classes
 * folders), WORKSPACE as instance area, and runs the host application with the other arguments.
 * Usage: Launcher WORKSPACE COMMAND ARGS...
 */
public class Launcher {

	public static void main(String[] args) throws Exception {
		File classes = new File(Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		File workspace = new File(args[0]).getAbsoluteFile();
		StringBuilder bundles = new StringBuilder();
		File[] jars = new File(classes.getParentFile(), "bundles").listFiles();
		Arrays.sort(jars);
		for (File jar : jars) {
			Manifest manifest;
			try (JarFile file = new JarFile(jar)) {
				manifest = file.getManifest();
			}
			String name = manifest == null ? null : manifest.getMainAttributes().getValue("Bundle-SymbolicName");
			if (name == null || name.startsWith("org.eclipse.osgi;") || name.equals("org.eclipse.osgi")) {
				continue;
			}
			// Fragments are not started; the component runtime starts before the other bundles.
			String start = manifest.getMainAttributes().getValue("Fragment-Host") != null ? "" : name.startsWith("org.apache.felix.scr") ? "@1:start" : "@start";
			bundles.append("reference:file:").append(jar.getPath()).append(start).append(',');
		}
		File plugin = new File(classes, "../../../fr.ac6.platform.rootfs/target/classes").getCanonicalFile();
		bundles.append("reference:file:").append(classes.getPath()).append("/@start,");
		bundles.append("reference:file:").append(plugin.getPath()).append("/@start");

		Map<String, String> properties = new HashMap<>();
		properties.put("osgi.bundles", bundles.toString());
		properties.put("osgi.instance.area", workspace.toURI().toString());
		properties.put("osgi.configuration.area", new File(workspace, ".metadata/.configuration").toURI().toString());
		properties.put("osgi.clean", "true");
		properties.put("eclipse.application", "fr.ac6.platform.host");
		EclipseStarter.setInitialProperties(properties);
		Object result = EclipseStarter.run(Arrays.copyOfRange(args, 1, args.length), null);
		System.exit(result instanceof Integer ? (Integer) result : 1);
	}
}
