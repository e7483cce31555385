package fr.ac6.platform.rootfs.core;

/**
 * Class IRootfsSetting describe the setting used in rootfs package
 * 
 *
 */
public interface IRootfsSetting {

	/** key for ROOTFS file location */
	public static final String ROOTFS_LOC_VAR = "ROOTFS_LOC";

	/** install folder arguments */
	public static final String INSTALL_LOC_ARGS = "install_loc";
	
	/** make all other arguments */
	public static final String MAKEALL_OTHER_ARGS_ARG = "make_all_args";
	
	/** make install other arguments */
	public static final String MAKEINSTALL_OTHER_ARGS_ARG = "make_install_args";

	/** make install location argument */
	public static final String MAKEINSTALL_LOC_ARG = "install_loc";

	/** make clean other arguments */
	public static final String MAKECLEAN_OTHER_ARGS_ARG = "make_clean_args";

	/** Flag for the package list */
	public static final String LIST_PACKAGES_FLAG = "list_packages";
	
	/** Flag for the tarball package list */
	public static final String LIST_PACKAGES_TARBALLS_FLAG = "list_tarballs";
	
	/** separator string for the resulting list package */
	public static final String LIST_PACKAGES_SEPARATOR = ":";
	
	/** Compiler prefix for build */
	public static final String COMPILER_PREFIX = "compiler_prefix";
	
	/** output rootfs folder */
	public static final String OUTPUT_DIR = "output";
	
	/** rootfs inclusion folder */
	public static final String ROOTFS_DIR = "rootfs";
}
