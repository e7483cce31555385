/*
 * Runs the bundled copylibsc.sh script under fakeroot to copy the required libraries. In the
 * default install sequence it comes after population and before image creation.
 */
package fr.ac6.platform.rootfs.core.tasks;

import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.platform.rootfs.PlatformRootfsPlugin;

import org.eclipse.core.runtime.IProgressMonitor;

public class CopyLibsTask extends AbstractRootfsShellTask {
	
	public static final String SUPER_ID = PlatformRootfsPlugin.PLUGIN_ID + ".task.copyLibs";
	public static final String TASK_NAME = "Copy libraries";
	public static final String TASK_DESCRIPTION = "Copy the required libraries";

	public static final String ROOTFS_DEFAULT_SCRIPTNAME = "copylibsc.sh";

	public CopyLibsTask() {
		super();
		
		setName(TASK_NAME);
		setDescription(TASK_DESCRIPTION);
		setScriptName(ROOTFS_DEFAULT_SCRIPTNAME);
		this.setFakeroot(true);
	}
	
	
	public CopyLibsTask(IPlatformPackage pkg) {
		super(TASK_NAME, pkg);
		setDescription(TASK_DESCRIPTION);
		setScriptName(ROOTFS_DEFAULT_SCRIPTNAME);
		this.setFakeroot(true);
	}
	
	public CopyLibsTask(String id, IPlatformPackage pkg) {
		super(id, pkg);
		setDescription(TASK_DESCRIPTION);
		setScriptName(ROOTFS_DEFAULT_SCRIPTNAME);
		this.setFakeroot(true);
	}

	@Override
	public String getClassId() {
		return SUPER_ID; 
	}
	
	@Override
	public int execute(IProgressMonitor monitor){
		// The fakeroot file is computed again on every run, so it follows the package's current
		// output folder instead of a value fixed at construction.
		setFakerootFile(getDefaultFakerootFile());
		return super.execute(monitor);
	}

}
