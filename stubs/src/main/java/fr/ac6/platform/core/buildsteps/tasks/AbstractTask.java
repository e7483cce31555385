package fr.ac6.platform.core.buildsteps.tasks;

import fr.ac6.platform.definitions.IPlatformPackage;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;

/**
 * Stand-in for the host platform's task base: name, description and the package it is bound to.
 * A task made from the registry takes its super ID from its registration.
 */
public abstract class AbstractTask implements ITask, IExecutableExtension {

	private String id;

	private String name;

	private String description;

	private String classId;

	private IPlatformPackage pkg;

	public AbstractTask() {
	}

	public AbstractTask(String label, IPlatformPackage pkg) {
		setName(label);
		setPackage(pkg);
	}

	public AbstractTask(String taskId, String taskName) {
		id = taskId;
		setName(taskName);
	}

	@Override
	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
		classId = config.getAttribute("superId");
	}

	@Override
	public String getClassId() {
		return classId;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public IPlatformPackage getPackage() {
		return pkg;
	}

	@Override
	public void setPackage(IPlatformPackage pkg) {
		this.pkg = pkg;
		id = pkg.getId() + ":" + getClassId();
	}
}
