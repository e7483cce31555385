/*
 * Runs populate_rootfs.sh under fakeroot to fill the root filesystem.
 * RootfsPlatformPackage.applyDefaultDependency makes this task depend on the build label task of
 * each package dependency. Library copying and image creation come after it in the default install
 * sequence.
 */
package fr.ac6.platform.rootfs.core.tasks;

import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.platform.rootfs.PlatformRootfsPlugin;

import org.eclipse.core.runtime.IProgressMonitor;

public class PopulateRootfsTask extends AbstractRootfsShellTask {
	
	/**
	 * RootfsPlatformPackage finds this task by this id when it rebuilds the dependency edges, so
	 * changing the id breaks that wiring.
	 */
	public static final String SUPER_ID = PlatformRootfsPlugin.PLUGIN_ID + ".task.popRootfs";
	public static final String TASK_NAME = "Populate Rootfs";
	public static final String TASK_DESCRIPTION = "Populate the root filesystem";

	public static final String ROOTFS_DEFAULT_SCRIPTNAME = "populate_rootfs.sh";

	public PopulateRootfsTask() {
		super();
		
		setName(TASK_NAME);
		setDescription(TASK_DESCRIPTION);
		setScriptName(ROOTFS_DEFAULT_SCRIPTNAME);
		setFakeroot(true);
	}
	
	
	public PopulateRootfsTask(IPlatformPackage pkg) {
		super(TASK_NAME, pkg);
		setDescription(TASK_DESCRIPTION);
		setScriptName(ROOTFS_DEFAULT_SCRIPTNAME);
		setFakeroot(true);
	}
	
	public PopulateRootfsTask(String id, IPlatformPackage pkg) {
		super(id, pkg);
		setDescription(TASK_DESCRIPTION);
		setScriptName(ROOTFS_DEFAULT_SCRIPTNAME);
		setFakeroot(true);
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
