/*
 * Label task for rootfs generation in the build steps graph. It has no script and does not
 * override execute, so it does only what the label task base does.
 */
package fr.ac6.platform.rootfs.core.tasks;

import fr.ac6.platform.core.buildsteps.tasks.AbstractLabelTask;
import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.platform.rootfs.PlatformRootfsPlugin;

public class GenerateRootfsTask extends AbstractLabelTask {
	
	/**
	 * Same id string as the SUPER_ID of the deprecated GenRootfsTask.
	 */
	public static final String SUPER_ID = PlatformRootfsPlugin.PLUGIN_ID + ".task.genRootfs";
	public static final String TASK_NAME = "Generate Rootfs";
	public static final String TASK_DESCRIPTION = "Generate Rootfs by populate it with the runtime packages";

	public GenerateRootfsTask() {
		super();
		
		setName(TASK_NAME);
		setDescription(TASK_DESCRIPTION);
	}
	
	
	public GenerateRootfsTask(IPlatformPackage pkg) {
		super(TASK_NAME, pkg);
		setDescription(TASK_DESCRIPTION);
	}
	
	public GenerateRootfsTask(String id, IPlatformPackage pkg) {
		super(id, pkg);
		setDescription(TASK_DESCRIPTION);
	}

	public String getClassId() {
		return SUPER_ID; 
	}

}
