/*
 * Runs create_image.sh under fakeroot to build the deployable rootfs image. It is the last shell
 * step of the default install sequence and runs just before the build label task.
 */
package fr.ac6.platform.rootfs.core.tasks;

import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.platform.rootfs.PlatformRootfsPlugin;

import org.eclipse.core.runtime.IProgressMonitor;

public class CreateImageTask extends AbstractRootfsShellTask {
	
	public static final String SUPER_ID = PlatformRootfsPlugin.PLUGIN_ID + ".task.createImage";
	public static final String TASK_NAME = "Create Image";
	public static final String TASK_DESCRIPTION = "Create the rootfs deployable image";

	public static final String ROOTFS_DEFAULT_SCRIPTNAME = "create_image.sh";

	public CreateImageTask() {
		super();
		
		setName(TASK_NAME);
		setDescription(TASK_DESCRIPTION);
		setScriptName(ROOTFS_DEFAULT_SCRIPTNAME);
		// Every rootfs shell task that sets a fakeroot file computes it from the same
		// output-folder argument, so the image step uses the same fakeroot file as the earlier
		// fakeroot steps.
		this.setFakeroot(true);
	}
	
	
	public CreateImageTask(IPlatformPackage pkg) {
		super(TASK_NAME, pkg);
		setDescription(TASK_DESCRIPTION);
		setScriptName(ROOTFS_DEFAULT_SCRIPTNAME);
		this.setFakeroot(true);
	}
	
	public CreateImageTask(String id, IPlatformPackage pkg) {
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
		setFakerootFile(getDefaultFakerootFile());
		return super.execute(monitor);
	}

}
