/*
 * Creates rootfs platform packages, either by wrapping a raw package or from a name, version and
 * revision, and sets up the matching workspace project. newProject returns null when the package
 * directory is missing and otherwise hands off to createNewRootfsProject. That method returns an
 * existing project unchanged, or else creates, opens, adds the rootfs nature to, refreshes and
 * closes a new one.
 */
package fr.ac6.platform.rootfs.factory;

import fr.ac6.linux.rootfs.core.RootfsNature;
import fr.ac6.platform.core.RawPlatformPackage;
import fr.ac6.platform.core.packages.AbstractPackageFactory;
import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.platform.rootfs.core.RootfsPlatformPackage;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SubProgressMonitor;

public class RootfsPackageFactory extends AbstractPackageFactory {

	@Override
	public IPlatformPackage convertIntoPlatformPackage(RawPlatformPackage rawPackage) {
		return new RootfsPlatformPackage(rawPackage);
	}

	@Override
	public IPlatformPackage createNewPackage(String name, String version, String rev) {
		return new RootfsPlatformPackage(name, version, rev);
	}

	/*
	 * Create the rootfs project in the workspace if the project directory exists
	 *
	 */
	@Override
	protected IProject newProject(IPlatformPackage pkg, File projectDir, IProgressMonitor monitor) {
		try {
			// With no directory on disk no project is made and the caller gets null.
			if (!projectDir.exists()) {
				return null;
			}
				
			return createNewRootfsProject(pkg, monitor);
		} catch (OperationCanceledException e) {
			// Cancellation and core failures are only printed, and both end in the null return
			// below.
			e.printStackTrace();
		} catch (CoreException e) {
			e.printStackTrace();
		}
		return null;
	}

	public IProject createNewRootfsProject(IPlatformPackage pkg, IProgressMonitor monitor) throws OperationCanceledException, CoreException {
		IProject project = pkg.getIProject();
		// An existing project is returned as it is, without beginTask or done being called on the
		// monitor.
		if(project.exists()) {
			return project;
		}
		
		monitor.beginTask("Create Rootfs project into workspace (please wait...)", IProgressMonitor.UNKNOWN);
		
		project.create(new SubProgressMonitor(monitor, -1));
		project.open(new SubProgressMonitor(monitor, -1));
		
		RootfsNature.addNature(project, monitor);
	    
		
		// An infinite-depth refresh picks up files already under the project location, so the
		// workspace matches the disk before closing.
		project.refreshLocal(IResource.DEPTH_INFINITE, new SubProgressMonitor(monitor, -1));
		// A newly created project is handed back closed.
		project.close(new SubProgressMonitor(monitor, -1));
	    
	    
		monitor.done();
				
		return project;
	}


}
