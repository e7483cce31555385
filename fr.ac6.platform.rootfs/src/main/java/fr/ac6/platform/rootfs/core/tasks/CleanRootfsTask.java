/*
 * Runs the bundled clean_rootfs.sh script for a rootfs package. Unlike the other rootfs shell
 * tasks, its constructors do not turn fakeroot on. Even so, execute points the fakeroot file at
 * the output folder before handing over to the shell task.
 */
package fr.ac6.platform.rootfs.core.tasks;

import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.platform.rootfs.PlatformRootfsPlugin;

import org.eclipse.core.runtime.IProgressMonitor;

public class CleanRootfsTask extends AbstractRootfsShellTask {
	
	public static final String SUPER_ID = PlatformRootfsPlugin.PLUGIN_ID + ".task.cleanRootfs";
	public static final String TASK_NAME = "Clean Rootfs";
	public static final String TASK_DESCRIPTION = "Clean Root Filesystem Skeleton";

	public static final String ROOTFS_DEFAULT_SCRIPTNAME = "clean_rootfs.sh";

	public CleanRootfsTask() {
		super();
		
		setName(TASK_NAME);
		setDescription(TASK_DESCRIPTION);
		setScriptName(ROOTFS_DEFAULT_SCRIPTNAME);
	}
	
	
	public CleanRootfsTask(IPlatformPackage pkg) {
		super(TASK_NAME, pkg);
		setDescription(TASK_DESCRIPTION);
		setScriptName(ROOTFS_DEFAULT_SCRIPTNAME);
	}
	
	public CleanRootfsTask(String id, IPlatformPackage pkg) {
		// The id is passed as the label argument, where the package-only form passes TASK_NAME;
		// setName is called only by the no-argument form.
		super(id, pkg);
		setDescription(TASK_DESCRIPTION);
		setScriptName(ROOTFS_DEFAULT_SCRIPTNAME);
	}

	@Override
	public String getClassId() {
		return SUPER_ID; 
	}
	
	@Override
	public int execute(IProgressMonitor monitor){
		setFakerootFile(getDefaultFakerootFile());
		return super.execute(monitor);
	}

}
