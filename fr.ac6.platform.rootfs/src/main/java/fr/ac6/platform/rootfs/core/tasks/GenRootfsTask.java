/*
 * Deprecated task that ran generate_rootfs.sh under fakeroot as a single step. It extends the
 * generic shell task directly, so it keeps its own copy of the bundled-script lookup. It also does
 * not get the output-folder fakeroot file that the rootfs shell tasks use.
 */
package fr.ac6.platform.rootfs.core.tasks;

import fr.ac6.platform.PlatformPlugin;
import fr.ac6.platform.core.buildsteps.tasks.AbstractShellTask;
import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.platform.rootfs.PlatformRootfsPlugin;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;

import org.eclipse.core.runtime.IProgressMonitor;

@Deprecated
public class GenRootfsTask extends AbstractShellTask {
	
	public static final String SUPER_ID = PlatformRootfsPlugin.PLUGIN_ID + ".task.genRootfs";
	public static final String TASK_NAME = "Generate Rootfs";
	public static final String TASK_DESCRIPTION = "Generate Root Filesystem Skeleton";

	public static final String ROOTFS_DEFAULT_SCRIPTNAME = "generate_rootfs.sh";

	public GenRootfsTask() {
		super();
		
		setName(TASK_NAME);
		setDescription(TASK_DESCRIPTION);
		setScriptName(ROOTFS_DEFAULT_SCRIPTNAME);
		setFakeroot(true);
	}
	
	
	public GenRootfsTask(IPlatformPackage pkg) {
		super(TASK_NAME, pkg);
		setDescription(TASK_DESCRIPTION);
		setScriptName(ROOTFS_DEFAULT_SCRIPTNAME);
		setFakeroot(true);
	}
	
	public GenRootfsTask(String id, IPlatformPackage pkg) {
		super(id, pkg);
		setDescription(TASK_DESCRIPTION);
		setScriptName(ROOTFS_DEFAULT_SCRIPTNAME);
		setFakeroot(true);
	}

	public String getClassId() {
		return SUPER_ID; 
	}
	
	public File getInternalScriptFile(String scriptName){
		
		File scriptFile = null;
		try {
			// Same lookup as in AbstractRootfsShellTask: it returns null when the script file is
			// absent or its path cannot be resolved, and it logs the resolution errors.
			scriptFile = PlatformRootfsPlugin.getInternalScriptFile(scriptName);
			if(!scriptFile.exists())
				return null;
		} catch (URISyntaxException e) {
			PlatformPlugin.log(e);
			return null;
			
		} catch (IOException e) {
			PlatformPlugin.log(e);
			return null;
		}

		return scriptFile;
	}
	
	@Override
	public int execute(IProgressMonitor monitor){
		// getDefaultFakerootFile is not overridden here, so execute uses the default inherited
		// from the generic shell task and not the output folder.
		setFakerootFile(getDefaultFakerootFile());
		return super.execute(monitor);
	}

}
