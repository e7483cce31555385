package fr.ac6.platform.core.dependencies;

/**
 * Stand-in for the host platform's package dependency, ordered by package id then type.
 */
public class PackageDependency implements IPackageDependency, Comparable<IPackageDependency> {

	private final String type;

	private final String packageId;

	public PackageDependency(String type, String packageId) {
		this.type = type;
		this.packageId = packageId;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public String getPackageId() {
		return packageId;
	}

	@Override
	public int compareTo(IPackageDependency other) {
		int byId = packageId.compareTo(other.getPackageId());
		return byId != 0 ? byId : type.compareTo(other.getType());
	}
}
