/*
 * Makes packages as anonymous AbstractPlatformPackage subclasses; new ones get type
 * fr.ac6.platform.default and DEFAULT_INSTALL_SEQUENCE, and newProject gives null.
 */
package fr.ac6.platform.core.packages;

import fr.ac6.platform.core.RawPlatformPackage;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for the host platform's plain package type (e.g. a program), whose builds are
 * prebuilt trees; it has no workspace project.
 */
public class DefaultPackageFactory extends AbstractPackageFactory {

	public static final String[] DEFAULT_INSTALL_SEQUENCE = new String[] {
			"fr.ac6.platform.default.task.fetchTask",
			"fr.ac6.platform.default.task.importTask",
			"fr.ac6.platform.default.task.resourcesTask",
			"fr.ac6.platform.default.task.patchTask",
			"fr.ac6.platform.label.task.buildTask",
	};

	@Override
	public IPlatformPackage convertIntoPlatformPackage(RawPlatformPackage rawPackage) {
		return new AbstractPlatformPackage(rawPackage) {
		};
	}

	@Override
	public IPlatformPackage createNewPackage(String name, String version, String rev) {
		AbstractPlatformPackage pkg = new AbstractPlatformPackage(name, version, rev) {
		};
		pkg.setTypeId("fr.ac6.platform.default");
		pkg.generateTaskSequence(DEFAULT_INSTALL_SEQUENCE);
		return pkg;
	}

	@Override
	protected IProject newProject(IPlatformPackage pkg, File projectDir, IProgressMonitor monitor) {
		return null;
	}
}
