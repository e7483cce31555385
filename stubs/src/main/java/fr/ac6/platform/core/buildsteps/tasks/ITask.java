package fr.ac6.platform.core.buildsteps.tasks;

import fr.ac6.platform.definitions.IPlatformPackage;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for the host platform's build step of a package.
 */
public interface ITask {

	/** Unique across packages */
	String getId();

	String getName();

	/** The super ID the task is registered under */
	String getClassId();

	IPlatformPackage getPackage();

	/** Binds the task to its package */
	void setPackage(IPlatformPackage pkg);

	/** Returns 0 on success */
	int execute(IProgressMonitor monitor);
}
