/*
 * Each package is registered by id in the shared PlatformManager instance, with its one task bound
 * to it first, so lookups from later code and later tests find it. raw makes a description holding
 * a single property.
 */
package fr.ac6.platform.rootfs;

import fr.ac6.platform.core.PlatformManager;
import fr.ac6.platform.core.RawPlatformPackage;
import fr.ac6.platform.core.buildsteps.tasks.AbstractLabelTask;
import fr.ac6.platform.core.buildsteps.tasks.ITask;
import fr.ac6.platform.core.packages.AbstractPlatformPackage;
import fr.ac6.platform.rootfs.core.RootfsPlatformPackage;
import fr.ac6.platform.rootfs.core.tasks.PopulateRootfsTask;

/**
 * Loaded packages for tests without the framework (no registry): a plain package with its build
 * task, a rootfs package with its populate task.
 */
public class TestPackages {

	/**
	 * This is the class id of the plain package's task; edges to it read package id, then a colon,
	 * then this id.
	 */
	public static final String BUILD_TASK = "fr.ac6.platform.label.task.buildTask";

	public static RawPlatformPackage raw(String name, String key, String value) {
		RawPlatformPackage raw = new RawPlatformPackage(name);
		raw.setProperty(key, value);
		return raw;
	}

	static <T extends AbstractPlatformPackage> T load(T pkg, ITask task) {
		task.setPackage(pkg);
		pkg.getBuildStepsGraph().addTask(task);
		// A package of the same id is replaced, even one loaded by an earlier test.
		PlatformManager.getDefault().addPackage(pkg);
		return pkg;
	}

	public static AbstractPlatformPackage plain(RawPlatformPackage raw) {
		return load(new AbstractPlatformPackage(raw) {
		}, new AbstractLabelTask() {
			@Override
			public String getClassId() {
				return BUILD_TASK;
			}
		});
	}

	public static RootfsPlatformPackage rootfs(RawPlatformPackage raw) {
		return load(new RootfsPlatformPackage(raw), new PopulateRootfsTask());
	}
}
