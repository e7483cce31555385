/*
 * Models a root filesystem package that installs through a fixed chain of tasks. First come the
 * generic fetch, import, resources and patch steps, then skeleton generation, population, library
 * copying and image creation, and the build label task ends the chain. The output goes to
 * output/rootfs under the project, and that path is published as the ROOTFS_LOC dynamic setting.
 * applyDefaultDependency makes the populate step wait for each dependency's build task, and
 * getListPackagesFromSetting splits the colon-separated package lists stored in settings.
 */
package fr.ac6.platform.rootfs.core;

import fr.ac6.platform.PlatformPlugin;
import fr.ac6.platform.core.PlatformManager;
import fr.ac6.platform.core.PlatformProject;
import fr.ac6.platform.core.RawPlatformPackage;
import fr.ac6.platform.core.buildsteps.BuildStepsGraph;
import fr.ac6.platform.core.buildsteps.tasks.ITask;
import fr.ac6.platform.core.dependencies.IPackageDependency;
import fr.ac6.platform.core.packages.AbstractPlatformPackage;
import fr.ac6.platform.core.settings.ISetting;
import fr.ac6.platform.core.settings.SettingStore;
import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.platform.rootfs.core.tasks.CopyLibsTask;
import fr.ac6.platform.rootfs.core.tasks.CreateImageTask;
import fr.ac6.platform.rootfs.core.tasks.GenSkeletonTask;
import fr.ac6.platform.rootfs.core.tasks.PopulateRootfsTask;
import fr.ac6.platform.utils.ResourcesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public class RootfsPlatformPackage extends AbstractPlatformPackage {

	/** Package Type ID */
	public static final String TYPE_ID = "fr.ac6.platform.rootfs";

	/**
	 * Task ids in run order: the rootfs-specific steps come after the generic fetch, import,
	 * resources and patch tasks, and the build label task comes last.
	 */
	public static final String[] DEFAULT_INSTALL_SEQUENCE = new String[] {
			"fr.ac6.platform.default.task.fetchTask",
			"fr.ac6.platform.default.task.importTask",
			"fr.ac6.platform.default.task.resourcesTask",
			"fr.ac6.platform.default.task.patchTask",
			GenSkeletonTask.SUPER_ID,
			PopulateRootfsTask.SUPER_ID,
			CopyLibsTask.SUPER_ID,
			CreateImageTask.SUPER_ID,
			"fr.ac6.platform.label.task.buildTask",
	};
	public static final String[] DEFAULT_CLEAN_SEQUENCE = new String[] {
	};
	
	public RootfsPlatformPackage(String label) {
		super(label);
		setTypeId(TYPE_ID);
		
		generateTaskSequence(DEFAULT_INSTALL_SEQUENCE);
		generateTaskSequence(DEFAULT_CLEAN_SEQUENCE);
	}
	
	
	public RootfsPlatformPackage(String label,  String version, String rev) {
		super(label, version, rev);
		setTypeId(TYPE_ID);
		
		generateTaskSequence(DEFAULT_INSTALL_SEQUENCE);
		generateTaskSequence(DEFAULT_CLEAN_SEQUENCE);
	}

	/**
	 * Build a RootfsPackage from a raw package
	 * @param rawPkg
	 */
	public RootfsPlatformPackage(RawPlatformPackage rawPkg){
		// Only the type id is set here; unlike the other constructors, this one generates no
		// default install or clean sequence.
		super(rawPkg);
		setTypeId(TYPE_ID);
	}
	
	public String getInternalInstallLoc() {
		if(getIProject() != null && getIProject().isAccessible()) {
			// Example: a project located at /home/u/ws/fs gives /home/u/ws/fs/output/rootfs on a
			// Unix host.
			return getIProject().getLocation().toString() + File.separatorChar + IRootfsSetting.OUTPUT_DIR + File.separatorChar + IRootfsSetting.ROOTFS_DIR;
		}
		// If the project is missing or closed, the path is rebuilt from the workspace root and the
		// package name, as <workspace>/<name>/output/rootfs, so a value is still returned.
		return PlatformPlugin.getWorkspace().getRoot().getLocation().toString() + File.separatorChar + this.getName() + File.separatorChar + IRootfsSetting.OUTPUT_DIR + File.separatorChar + IRootfsSetting.ROOTFS_DIR; 
	}

	@Override
	public SettingStore getDynamicSettingStore() {
		SettingStore store = super.getDynamicSettingStore();
		
		// The location is computed again on every call, so it follows the project's current
		// accessibility and location.
		store.addNewSetting(IRootfsSetting.ROOTFS_LOC_VAR, IRootfsSetting.ROOTFS_LOC_VAR, getInternalInstallLoc(), "internal");
		return store;
	}
	
	public File[] getResources(PlatformProject project){
		// Gets the per-project rootfs folder for this package id, then its resources subfolder,
		// and lists the files in it.
		File rootfsFolder = PlatformManager.getRootfsFolder(project, getId());
		File resourcesFolder = ResourcesUtils.getResourcesFolder(rootfsFolder);
		return ResourcesUtils.getListResources(resourcesFolder);
		
	}


	public void applyDefaultDependency() {
		Set<IPackageDependency> deps = this.getDependencies();

		// Reset the dependencies of the populate rootfs task
		ITask popRootfsTask = this.getBuildStepsGraph().getTaskFromSuperId(PopulateRootfsTask.SUPER_ID);
		// Old edges are cleared first so that dependencies removed from the package no longer hold
		// back population; the loop below adds one edge for each current dependency.
		this.getBuildStepsGraph().removeAllDependencyEdgesFrom(popRootfsTask); 
		
		//for each dependencies
		for( IPackageDependency dep : deps){
			String pkgId = dep.getPackageId();
			// find the dependent package
			IPlatformPackage pkgParent = PlatformManager.getDefault().getPackageFromId(pkgId);

			BuildStepsGraph graphParent = pkgParent.getBuildStepsGraph();
			// find the parent build task
			ITask parentBuild = graphParent.getTaskFromSuperId("fr.ac6.platform.label.task.buildTask");
			
			// Populate rootfs depends on the build of each dependency
			this.getBuildStepsGraph().addDependencyEdge(popRootfsTask.getId(), parentBuild.getId());
		}

	}

	/**
	 * Return the list of package define in the listPkgsSetting
	 * 
	 * @param listPkgsSetting
	 * @return the package ids, empty if the setting is null or empty
	 */
	public static ArrayList<String> getListPackagesFromSetting(ISetting listPkgsSetting){
		ArrayList<String> listPkgId = new ArrayList<String>();
		// Starts empty, so a null setting and an empty value both give an empty list.
		String[] selectedPkgs = new String[0];
		if(listPkgsSetting != null){
			String listPkgsString = listPkgsSetting.getValue();
			if(!listPkgsString.isEmpty()){
				// Example: "pkgA:pkgB" gives [pkgA, pkgB]; String.split drops trailing empty
				// strings, so "pkgA:" gives [pkgA], while "pkgA::pkgB" keeps an empty entry in the
				// middle.
				selectedPkgs = listPkgsString.split(IRootfsSetting.LIST_PACKAGES_SEPARATOR);
			}
		}
		Collections.addAll(listPkgId, selectedPkgs);
		return listPkgId;
	}

}
