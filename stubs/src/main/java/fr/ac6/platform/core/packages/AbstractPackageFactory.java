/*
 * A package type's factory; createProject only hands on to newProject.
 */
package fr.ac6.platform.core.packages;

import fr.ac6.platform.core.RawPlatformPackage;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for the host platform's factory of a package type, registered with the type.
 */
public abstract class AbstractPackageFactory {

	public abstract IPlatformPackage convertIntoPlatformPackage(RawPlatformPackage rawPackage);

	public abstract IPlatformPackage createNewPackage(String name, String version, String rev);

	protected abstract IProject newProject(IPlatformPackage pkg, File projectDir, IProgressMonitor monitor);

	public IProject createProject(IPlatformPackage pkg, File projectDir, IProgressMonitor monitor) {
		return newProject(pkg, projectDir, monitor);
	}
}
