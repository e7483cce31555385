/*
 * Runs one command from the application arguments on the platform loaded from the workspace root.
 * new refuses a name in use, creates the package with its type's declared settings and version
 * 1.0, rev 1 unless given, saves it and makes its project. build runs its graph, task runs every
 * task registered for a super ID, resources prints its files, and properties opens its pages. It
 * returns 2 for bad usage, 1 on failures and exceptions, and a failing build's own code.
 */
package fr.ac6.platform;

import fr.ac6.platform.core.PlatformManager;
import fr.ac6.platform.core.PlatformProject;
import fr.ac6.platform.core.buildsteps.BuildStepsGraph;
import fr.ac6.platform.core.buildsteps.tasks.ITask;
import fr.ac6.platform.core.packages.AbstractPackageFactory;
import fr.ac6.platform.core.packages.AbstractPlatformPackage;

import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.platform.ui.dialogs.packageproperty.PackagePropertyPage;
import fr.ac6.platform.ui.pages.AbstractSettingPage;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

/**
 * Stand-in for the host platform's application: loads the workspace's packages, then runs one
 * command on them. Returns 0 on success.
 */
public class HostApplication implements IApplication {

	private static final String USAGE = "usage: new TYPE NAME [VERSION [REV]] | build NAME | task NAME SUPER_ID | resources NAME | properties NAME";

	@Override
	public Object start(IApplicationContext context) {
		String[] args = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
		try {
			return run(args);
		} catch (Exception e) {
			System.err.println("Error: " + (e.getMessage() != null ? e.getMessage() : e));
			return 1;
		}
	}

	@Override
	public void stop() {
	}

	private int run(String[] args) throws Exception {
		PlatformManager manager = PlatformManager.getDefault();
		PlatformProject platform = manager.load(PlatformPlugin.getWorkspace().getRoot().getLocation().toFile());
		IProgressMonitor monitor = new NullProgressMonitor();
		if (args.length < (args.length > 0 && (args[0].equals("new") || args[0].equals("task")) ? 3 : 2)) {
			System.err.println(USAGE);
			return 2;
		}
		if (args[0].equals("new")) {
			AbstractPlatformPackage existing = (AbstractPlatformPackage) manager.getPackageFromId(args[2]);
			if (existing != null) {
				System.err.println("Package " + args[2] + " already exists: " + existing);
				return 1;
			}
			AbstractPackageFactory factory = manager.getFactory(args[1]);
			AbstractPlatformPackage pkg = (AbstractPlatformPackage) factory.createNewPackage(args[2], args.length > 3 ? args[3] : "1.0", args.length > 4 ? args[4] : "1");
			for (IConfigurationElement setting : manager.getPackageType(args[1]).getChildren("setting")) {
				pkg.getSettingStore().addNewSetting(setting.getAttribute("name"), setting.getAttribute("name"), setting.getAttribute("value"), "user");
			}
			File folder = PlatformManager.getRootfsFolder(platform, args[2]);
			folder.mkdirs();
			manager.addPackage(pkg);
			manager.save(pkg);
			IProject project = factory.createProject(pkg, folder, monitor);
			System.out.println("Created " + pkg);
			if (project != null) {
				System.out.println("Project " + project.getName() + (project.isOpen() ? " open" : " closed"));
			}
			return 0;
		}
		AbstractPlatformPackage pkg = (AbstractPlatformPackage) manager.getPackageFromId(args[1]);
		if (pkg == null) {
			throw new IllegalArgumentException("Unknown package: " + args[1]);
		}
		switch (args[0]) {
		case "build":
			int result = pkg.getBuildStepsGraph().execute(monitor);
			System.out.println("Build of " + pkg.getName() + (result == 0 ? " done" : " failed"));
			return result;
		case "task":
			for (ITask task : manager.createTasks(args[2])) {
				task.setPackage(pkg);
				if (BuildStepsGraph.execute(task, new HashSet<>(), monitor) != 0) {
					return 1;
				}
			}
			return 0;
		case "properties":
			IConfigurationElement type = manager.getPackageType(pkg.getTypeId());
			PackagePropertyPage page = (PackagePropertyPage) type.createExecutableExtension("propertyPage");
			AbstractSettingPage settingPage = (AbstractSettingPage) type.createExecutableExtension("settingPage");
			new Display();
			properties(pkg, page, settingPage);
			return 0;
		case "resources":
			for (File resource : pkg.getResources(platform)) {
				System.out.println(resource);
			}
			return 0;
		default:
			System.err.println(USAGE);
			return 2;
		}
	}

	/**
	 * Opens the package's property page and setting page in one dialog; OK saves the package,
	 * Cancel saves nothing.
	 */
	public static void properties(IPlatformPackage pkg, PackagePropertyPage page, AbstractSettingPage settingPage) throws IOException {
		page.setPackage(pkg);
		settingPage.setPackage(pkg);
		PreferenceManager pages = new PreferenceManager();
		pages.addToRoot(new PreferenceNode("package", page));
		pages.addToRoot(new PreferenceNode("settings", new PreferencePage("Settings") {
			@Override
			protected Control createContents(Composite parent) {
				settingPage.createControl(parent);
				return settingPage.getControl();
			}

			/** A setting page that was never shown has nothing to store */
			@Override
			public boolean performOk() {
				return settingPage.getControl() == null || settingPage.performOk();
			}
		}));
		if (new PreferenceDialog(null, pages).open() == Window.OK) {
			PlatformManager.getDefault().save(pkg);
		}
	}
}
