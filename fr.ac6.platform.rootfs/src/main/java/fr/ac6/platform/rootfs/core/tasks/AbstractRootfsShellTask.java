/*
 * Common base for the rootfs shell tasks. Subclasses supply their class id and script name, and
 * this class finds the scripts bundled with the plug-in. It also places the fakeroot file under
 * the package's output folder.
 */
package fr.ac6.platform.rootfs.core.tasks;

import fr.ac6.platform.PlatformPlugin;
import fr.ac6.platform.core.buildsteps.tasks.AbstractShellTask;
import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.platform.rootfs.PlatformRootfsPlugin;
import fr.ac6.platform.rootfs.core.IRootfsSetting;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;

public abstract class AbstractRootfsShellTask extends AbstractShellTask {

	public AbstractRootfsShellTask() {
		super();
	}

	public AbstractRootfsShellTask(String label, IPlatformPackage pkg) {
		super(label, pkg);
	}

	public AbstractRootfsShellTask(String taskId, String taskName) {
		super(taskId, taskName);
	}

	public abstract String getClassId(); 

	public File getInternalScriptFile(String scriptName){
		
		File scriptFile = null;
		try {
			scriptFile = PlatformRootfsPlugin.getInternalScriptFile(scriptName);
			// Returns null when the script is absent; resolution errors are logged and also return
			// null, so callers must check for null.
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
	protected File getDefaultFakerootFile() {
		return getFakerootFile(IRootfsSetting.OUTPUT_DIR);
	}
}
