package fr.ac6.platform.rootfs.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import fr.ac6.platform.core.PlatformManager;
import fr.ac6.platform.core.RawPlatformPackage;
import fr.ac6.platform.core.buildsteps.tasks.AbstractLabelTask;
import fr.ac6.platform.core.dependencies.PackageDependency;
import fr.ac6.platform.core.packages.AbstractPlatformPackage;
import fr.ac6.platform.core.settings.SettingStore;
import fr.ac6.platform.rootfs.core.tasks.PopulateRootfsTask;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class RootfsPlatformPackageTest {

	@Test
	void listPackagesSettingSplitsOnColons() {
		SettingStore store = new SettingStore();
		store.addNewSetting("list_packages", "list_packages", "", "user");
		assertEquals(List.of(), RootfsPlatformPackage.getListPackagesFromSetting(null));
		assertEquals(List.of(), RootfsPlatformPackage.getListPackagesFromSetting(store.getSetting("list_packages")));
		store.getSetting("list_packages").setValue("a-bin:b");
		assertEquals(List.of("a-bin", "b"), RootfsPlatformPackage.getListPackagesFromSetting(store.getSetting("list_packages")));
	}

	@Test
	void populateDependsOnTheBuildOfTheCurrentDependenciesOnly() {
		for (String name : new String[] { "a", "b" }) {
			AbstractPlatformPackage pkg = new AbstractPlatformPackage(new RawPlatformPackage(name)) {
			};
			AbstractLabelTask build = new AbstractLabelTask() {
				@Override
				public String getClassId() {
					return "fr.ac6.platform.label.task.buildTask";
				}
			};
			build.setPackage(pkg);
			pkg.getBuildStepsGraph().addTask(build);
			PlatformManager.getDefault().addPackage(pkg);
		}
		RootfsPlatformPackage rootfs = new RootfsPlatformPackage(new RawPlatformPackage("fs"));
		PopulateRootfsTask populate = new PopulateRootfsTask();
		populate.setPackage(rootfs);
		rootfs.getBuildStepsGraph().addTask(populate);

		rootfs.setDependencies(Set.of(new PackageDependency("runtime", "a"), new PackageDependency("runtime", "b")));
		assertEquals(Set.of("a:fr.ac6.platform.label.task.buildTask", "b:fr.ac6.platform.label.task.buildTask"), rootfs.getBuildStepsGraph().getDependencyEdgesFrom(populate));
		rootfs.setDependencies(Set.of(new PackageDependency("runtime", "b")));
		assertEquals(Set.of("b:fr.ac6.platform.label.task.buildTask"), rootfs.getBuildStepsGraph().getDependencyEdgesFrom(populate));
	}
}
