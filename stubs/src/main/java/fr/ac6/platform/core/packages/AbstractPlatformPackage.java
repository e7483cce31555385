/*
 * Holds a package's name, version, rev, type, settings, dependencies and build-step graph; the
 * description constructor fills them from a RawPlatformPackage and toRawPackage writes them back.
 * Id and name are the same string.
 */
package fr.ac6.platform.core.packages;

import fr.ac6.platform.PlatformPlugin;
import fr.ac6.platform.core.PlatformManager;
import fr.ac6.platform.core.PlatformProject;
import fr.ac6.platform.core.RawPlatformPackage;
import fr.ac6.platform.core.buildsteps.BuildStepsGraph;
import fr.ac6.platform.core.buildsteps.tasks.ITask;
import fr.ac6.platform.core.dependencies.IPackageDependency;
import fr.ac6.platform.core.dependencies.PackageDependency;
import fr.ac6.platform.core.settings.ISetting;
import fr.ac6.platform.core.settings.SettingStore;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * Stand-in for the host platform's package base: description, settings, dependencies and build
 * steps.
 */
public abstract class AbstractPlatformPackage implements IPlatformPackage {

	private static final List<String> DESCRIPTION_KEYS = List.of("type", "version", "rev", "tasks", "dependencies");

	private final String name;

	private String version = "";

	private String rev = "";

	private String typeId;

	private final BuildStepsGraph graph = new BuildStepsGraph();

	private final SettingStore settings = new SettingStore();

	private Set<IPackageDependency> dependencies = new TreeSet<>();

	public AbstractPlatformPackage(String label) {
		name = label;
	}

	public AbstractPlatformPackage(String label, String version, String rev) {
		this(label);
		this.version = version;
		this.rev = rev;
	}

	/**
	 * Tasks, dependencies and settings come from the description; the dependencies are applied by
	 * setDependencies once every package is loaded.
	 */
	public AbstractPlatformPackage(RawPlatformPackage rawPkg) {
		this(rawPkg.getName(), rawPkg.getProperty("version", ""), rawPkg.getProperty("rev", ""));
		typeId = rawPkg.getProperty("type");
		generateTaskSequence(rawPkg.getList("tasks"));
		for (String id : rawPkg.getList("dependencies")) {
			dependencies.add(new PackageDependency("runtime", id));
		}
		for (String key : rawPkg.stringPropertyNames()) {
			if (!DESCRIPTION_KEYS.contains(key)) {
				settings.addNewSetting(key, key, rawPkg.getProperty(key), "user");
			}
		}
	}

	/**
	 * Appends a task of each super ID, bound to this package.
	 */
	public void generateTaskSequence(String[] superIds) {
		for (String superId : superIds) {
			try {
				ITask task = PlatformManager.getDefault().createTasks(superId).get(0);
				task.setPackage(this);
				graph.addTask(task);
			} catch (CoreException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	@Override
	public String getId() {
		return name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public boolean isNative() {
		ISetting nativeSetting = settings.getSetting("native");
		return nativeSetting != null && "true".equals(nativeSetting.getValue());
	}

	@Override
	public String getSubPackageFullName(String subPackage) {
		// For package foo, sub-package foo gives foo and bar gives foo-bar.
		return subPackage.equals(name) ? name : name + "-" + subPackage;
	}

	@Override
	public SettingStore getSettingStore() {
		return settings;
	}

	/**
	 * The settings plus PLATFORM_LOC, the platform folder.
	 */
	@Override
	public SettingStore getDynamicSettingStore() {
		// A new store on each call, so adding PLATFORM_LOC leaves the package's own settings map
		// unchanged.
		SettingStore store = new SettingStore(settings);
		store.addNewSetting("PLATFORM_LOC", "PLATFORM_LOC", PlatformManager.getDefault().getPlatform().getLocation().getPath(), "internal");
		return store;
	}

	@Override
	public BuildStepsGraph getBuildStepsGraph() {
		return graph;
	}

	@Override
	public IProject getIProject() {
		return PlatformPlugin.getWorkspace().getRoot().getProject(name);
	}

	@Override
	public Set<IPackageDependency> getDependencies() {
		return dependencies;
	}

	@Override
	public void setDependencies(Set<IPackageDependency> dependencies) {
		this.dependencies = dependencies;
		applyDefaultDependency();
	}

	/** Hook for a type whose build steps follow its dependencies */
	public void applyDefaultDependency() {
	}

	/** Hook for a type that has resources */
	public File[] getResources(PlatformProject project) {
		return new File[0];
	}

	public RawPlatformPackage toRawPackage() {
		RawPlatformPackage raw = new RawPlatformPackage(name);
		raw.putAll(settings.getValues());
		raw.setProperty("type", typeId);
		raw.setProperty("version", version);
		raw.setProperty("rev", rev);
		raw.setProperty("tasks", graph.getTasks().stream().map(ITask::getClassId).collect(Collectors.joining(",")));
		raw.setProperty("dependencies", dependencies.stream().map(IPackageDependency::getPackageId).collect(Collectors.joining(",")));
		return raw;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(typeId + " package " + name + " " + version + "-" + rev);
		for (ITask task : graph.getTasks()) {
			text.append("\n  ").append(task.getClassId());
		}
		return text.toString();
	}
}
