/*
 * Runs generate_skeleton.sh under fakeroot to create the minimal filesystem skeleton. In the
 * default install sequence it is the first rootfs-specific step, after the generic fetch, import,
 * resources and patch tasks.
 */
package fr.ac6.platform.rootfs.core.tasks;

import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.platform.rootfs.PlatformRootfsPlugin;

import org.eclipse.core.runtime.IProgressMonitor;

public class GenSkeletonTask extends AbstractRootfsShellTask {
	
	public static final String SUPER_ID = PlatformRootfsPlugin.PLUGIN_ID + ".task.genSkeleton";
	public static final String TASK_NAME = "Generate Skeleton";
	public static final String TASK_DESCRIPTION = "Generate the filesystem minimal Skeleton";

	public static final String ROOTFS_SKELETON_DEFAULT_SCRIPTNAME = "generate_skeleton.sh";

	public GenSkeletonTask() {
		super();
		
		setName(TASK_NAME);
		setDescription(TASK_DESCRIPTION);
		setScriptName(ROOTFS_SKELETON_DEFAULT_SCRIPTNAME);
		setFakeroot(true);
	}
	
	
	public GenSkeletonTask(IPlatformPackage pkg) {
		super(TASK_NAME, pkg);
		setDescription(TASK_DESCRIPTION);
		setScriptName(ROOTFS_SKELETON_DEFAULT_SCRIPTNAME);
		setFakeroot(true);
	}
	
	public GenSkeletonTask(String id, IPlatformPackage pkg) {
		// The id is passed as the label argument, where the package-only form passes TASK_NAME;
		// setName is called only by the no-argument form.
		super(id, pkg);
		setDescription(TASK_DESCRIPTION);
		setScriptName(ROOTFS_SKELETON_DEFAULT_SCRIPTNAME);
		setFakeroot(true);
	}

	@Override
	public String getClassId() {
		return SUPER_ID; 
	}
	
	@Override
	public int execute(IProgressMonitor monitor){
		// The fakeroot file is set just before handing over, so the script uses the file under the
		// package's output folder.
		setFakerootFile(getDefaultFakerootFile());
		return super.execute(monitor);
	}

}
