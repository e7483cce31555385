/*
 * Keeps, in one shared instance, the loaded platform and its packages by id in sorted order. load
 * clears them, builds a package from each folder holding package.properties through its type's
 * factory, then sets every package's dependencies again once all exist. save writes the
 * description into the package's folder. Types and tasks come from the extension registry, and an
 * unknown one throws IllegalArgumentException.
 */
package fr.ac6.platform.core;

import fr.ac6.platform.PlatformPlugin;
import fr.ac6.platform.core.buildsteps.tasks.ITask;
import fr.ac6.platform.core.packages.AbstractPackageFactory;
import fr.ac6.platform.core.packages.AbstractPlatformPackage;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * Stand-in for the host platform's manager: the loaded platform and its packages, the package
 * types and tasks registered in the extension registry, and the packages' description files.
 */
public class PlatformManager {

	private static final PlatformManager DEFAULT = new PlatformManager();

	private final Map<String, IPlatformPackage> packages = new TreeMap<>();

	private PlatformProject platform;

	public static PlatformManager getDefault() {
		return DEFAULT;
	}

	/** The folder of a package */
	public static File getRootfsFolder(PlatformProject platform, String id) {
		return new File(platform.getLocation(), id);
	}

	public PlatformProject getPlatform() {
		return platform;
	}

	public IPlatformPackage getPackageFromId(String id) {
		return packages.get(id);
	}

	public Set<String> getPackageIds() {
		return packages.keySet();
	}

	public void addPackage(IPlatformPackage pkg) {
		packages.put(pkg.getId(), pkg);
	}

	public ITask getTaskFromId(String id) {
		for (IPlatformPackage pkg : packages.values()) {
			for (ITask task : pkg.getBuildStepsGraph().getTasks()) {
				if (task.getId().equals(id)) {
					return task;
				}
			}
		}
		return null;
	}

	/**
	 * Loads each package described in a folder of the platform through its type's factory, then
	 * applies their dependencies.
	 */
	public PlatformProject load(File location) throws IOException, CoreException {
		platform = new PlatformProject(location);
		packages.clear();
		File[] folders = location.listFiles();
		Arrays.sort(folders);
		for (File folder : folders) {
			File description = new File(folder, RawPlatformPackage.FILE_NAME);
			if (description.isFile()) {
				RawPlatformPackage raw = new RawPlatformPackage(folder.getName());
				try (Reader reader = new FileReader(description)) {
					raw.load(reader);
				}
				addPackage(getFactory(raw.getProperty("type")).convertIntoPlatformPackage(raw));
			}
		}
		for (IPlatformPackage pkg : packages.values()) {
			pkg.setDependencies(pkg.getDependencies());
		}
		return platform;
	}

	public void save(IPlatformPackage pkg) throws IOException {
		File description = new File(getRootfsFolder(platform, pkg.getId()), RawPlatformPackage.FILE_NAME);
		try (Writer writer = new FileWriter(description)) {
			((AbstractPlatformPackage) pkg).toRawPackage().store(writer, null);
		}
	}

	public IConfigurationElement getPackageType(String typeId) {
		for (IConfigurationElement type : Platform.getExtensionRegistry().getConfigurationElementsFor(PlatformPlugin.PLUGIN_ID + ".packageTypes")) {
			if (type.getAttribute("id").equals(typeId)) {
				return type;
			}
		}
		throw new IllegalArgumentException("Unknown package type: " + typeId);
	}

	public AbstractPackageFactory getFactory(String typeId) throws CoreException {
		return (AbstractPackageFactory) getPackageType(typeId).createExecutableExtension("factory");
	}

	/**
	 * A new task of each class registered for the super ID, in the order of registration.
	 */
	public List<ITask> createTasks(String superId) throws CoreException {
		List<ITask> tasks = new ArrayList<>();
		for (IConfigurationElement task : Platform.getExtensionRegistry().getConfigurationElementsFor(PlatformPlugin.PLUGIN_ID + ".tasks")) {
			if (task.getAttribute("superId").equals(superId)) {
				tasks.add((ITask) task.createExecutableExtension("class"));
			}
		}
		if (tasks.isEmpty()) {
			throw new IllegalArgumentException("Unknown task: " + superId);
		}
		return tasks;
	}
}
