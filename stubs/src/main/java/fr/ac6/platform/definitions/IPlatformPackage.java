/*
 * The package view that tasks, pages and factories use.
 */
package fr.ac6.platform.definitions;

import fr.ac6.platform.core.buildsteps.BuildStepsGraph;
import fr.ac6.platform.core.dependencies.IPackageDependency;
import fr.ac6.platform.core.settings.SettingStore;

import java.util.Set;

import org.eclipse.core.resources.IProject;

/**
 * Stand-in for the host platform's package.
 */
public interface IPlatformPackage {

	String getId();

	String getName();

	String getVersion();

	boolean isNative();

	String getSubPackageFullName(String subPackage);

	SettingStore getSettingStore();

	SettingStore getDynamicSettingStore();

	BuildStepsGraph getBuildStepsGraph();

	IProject getIProject();

	Set<IPackageDependency> getDependencies();

	void setDependencies(Set<IPackageDependency> dependencies);
}
