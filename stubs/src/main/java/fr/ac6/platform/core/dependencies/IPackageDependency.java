package fr.ac6.platform.core.dependencies;

/**
 * Stand-in for the host platform's dependency of a package on another one.
 */
public interface IPackageDependency {

	String getType();

	String getPackageId();
}
