package fr.ac6.platform.core.buildsteps.tasks;

/**
 * Stand-in for the host platform's default tasks (fetch, import, resources, patch, build): the
 * stand-in builds nothing, so each is a label under the super ID it is registered with.
 */
public class DefaultTask extends AbstractLabelTask {

	public DefaultTask() {
		setName("Default task");
	}
}
