/*
 * Checks two rules of the rootfs package. The list_packages setting splits into package names, and
 * the populate task depends on the build task of each current dependency, with edges rebuilt when
 * the dependencies change.
 */
package fr.ac6.platform.rootfs.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import fr.ac6.platform.core.buildsteps.tasks.ITask;
import fr.ac6.platform.core.dependencies.PackageDependency;
import fr.ac6.platform.core.settings.SettingStore;
import fr.ac6.platform.rootfs.TestPackages;
import fr.ac6.platform.rootfs.core.tasks.PopulateRootfsTask;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class RootfsPlatformPackageTest {

	@Test
	void listPackagesSettingSplitsOnColons() {
		SettingStore store = new SettingStore();
		store.addNewSetting("list_packages", "list_packages", "", "user");
		// A missing setting and an empty value both give an empty list, not a list holding one
		// empty name.
		assertEquals(List.of(), RootfsPlatformPackage.getListPackagesFromSetting(null));
		assertEquals(List.of(), RootfsPlatformPackage.getListPackagesFromSetting(store.getSetting("list_packages")));
		store.getSetting("list_packages").setValue("a-bin:b");
		assertEquals(List.of("a-bin", "b"), RootfsPlatformPackage.getListPackagesFromSetting(store.getSetting("list_packages")));
	}

	@Test
	void populateDependsOnTheBuildOfTheCurrentDependenciesOnly() {
		TestPackages.plain(TestPackages.raw("a", "version", "1"));
		TestPackages.plain(TestPackages.raw("b", "version", "1"));
		RootfsPlatformPackage rootfs = TestPackages.rootfs(TestPackages.raw("fs", "version", "1"));
		ITask populate = rootfs.getBuildStepsGraph().getTaskFromSuperId(PopulateRootfsTask.SUPER_ID);

		rootfs.setDependencies(Set.of(new PackageDependency("runtime", "a"), new PackageDependency("runtime", "b")));
		// Two runtime dependencies give one edge each, to that package's build task.
		assertEquals(Set.of("a:" + TestPackages.BUILD_TASK, "b:" + TestPackages.BUILD_TASK), rootfs.getBuildStepsGraph().getDependencyEdgesFrom(populate));
		rootfs.setDependencies(Set.of(new PackageDependency("runtime", "b")));
		// Setting fewer dependencies drops the edge to a, so edges are replaced, not added to.
		assertEquals(Set.of("b:" + TestPackages.BUILD_TASK), rootfs.getBuildStepsGraph().getDependencyEdgesFrom(populate));
	}
}
