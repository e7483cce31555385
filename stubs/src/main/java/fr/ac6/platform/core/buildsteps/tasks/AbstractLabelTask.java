package fr.ac6.platform.core.buildsteps.tasks;

import fr.ac6.platform.definitions.IPlatformPackage;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for the host platform's label task: a named step that does no work.
 */
public abstract class AbstractLabelTask extends AbstractTask {

	public AbstractLabelTask() {
	}

	public AbstractLabelTask(String label, IPlatformPackage pkg) {
		super(label, pkg);
	}

	@Override
	public int execute(IProgressMonitor monitor) {
		return 0;
	}
}
