package fr.ac6.platform.core.buildsteps.tasks;

import fr.ac6.platform.PlatformPlugin;
import fr.ac6.platform.core.PlatformManager;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for the host platform's shell task: runs the task's script with sh in the package
 * folder, optionally under fakeroot, with the package's dynamic settings as environment.
 */
public abstract class AbstractShellTask extends AbstractTask {

	private String scriptName;

	private boolean fakeroot;

	private File fakerootFile;

	public AbstractShellTask() {
	}

	public AbstractShellTask(String label, IPlatformPackage pkg) {
		super(label, pkg);
	}

	public AbstractShellTask(String taskId, String taskName) {
		super(taskId, taskName);
	}

	/** The script to run, or null when there is none */
	public abstract File getInternalScriptFile(String scriptName);

	public String getScriptName() {
		return scriptName;
	}

	public void setScriptName(String scriptName) {
		this.scriptName = scriptName;
	}

	public void setFakeroot(boolean fakeroot) {
		this.fakeroot = fakeroot;
	}

	public void setFakerootFile(File fakerootFile) {
		this.fakerootFile = fakerootFile;
	}

	/** The fakeroot state file in the given folder of the package */
	public File getFakerootFile(String dir) {
		return new File(new File(getPackageFolder(), dir), "fakeroot.state");
	}

	protected File getDefaultFakerootFile() {
		return getFakerootFile(".");
	}

	private File getPackageFolder() {
		PlatformManager manager = PlatformManager.getDefault();
		return PlatformManager.getRootfsFolder(manager.getPlatform(), getPackage().getId());
	}

	@Override
	public int execute(IProgressMonitor monitor) {
		File script = getInternalScriptFile(getScriptName());
		if (script == null) {
			System.err.println("Script not found: " + getScriptName());
			return 1;
		}
		List<String> command = new ArrayList<>();
		if (fakeroot) {
			command.addAll(List.of("fakeroot", "-s", fakerootFile.getAbsolutePath()));
			if (fakerootFile.exists()) {
				command.addAll(List.of("-i", fakerootFile.getAbsolutePath()));
			}
			command.add("--");
		}
		command.addAll(List.of("sh", script.getAbsolutePath()));
		ProcessBuilder builder = new ProcessBuilder(command).directory(getPackageFolder()).inheritIO();
		builder.environment().putAll(getPackage().getDynamicSettingStore().getValues());
		try {
			return builder.start().waitFor();
		} catch (IOException | InterruptedException e) {
			PlatformPlugin.log(e);
			return 1;
		}
	}
}
