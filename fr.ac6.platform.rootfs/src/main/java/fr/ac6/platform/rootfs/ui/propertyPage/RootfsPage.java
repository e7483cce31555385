/*
 * Property page where the user picks which non-native platform packages, and which of their
 * sub-packages, go into the root filesystem. initializeContents fills a checkable two-column tree.
 * Each root item holds its IPlatformPackage as data, and each child holds a sub-package full name
 * string, checked when that name is already stored in the LIST_PACKAGES_FLAG setting. A selection
 * listener keeps parent and child checks in step, and two buttons set every check at once.
 * performOk turns checked roots into runtime dependencies and joins the checked children of
 * checked roots into the package list setting.
 */
package fr.ac6.platform.rootfs.ui.propertyPage;

import fr.ac6.platform.core.PlatformManager;
import fr.ac6.platform.core.dependencies.IPackageDependency;
import fr.ac6.platform.core.dependencies.PackageDependency;
import fr.ac6.platform.core.settings.ISetting;
import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.platform.rootfs.core.IRootfsSetting;
import fr.ac6.platform.rootfs.core.RootfsPlatformPackage;
import fr.ac6.platform.ui.dialogs.packageproperty.PackagePropertyPage;
import fr.ac6.platform.utils.SplitUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

public class RootfsPage extends PackagePropertyPage {

	/**
	 * Page ID for current context
	 */
	public static final String PAGE_ID = "fr.ac6.platform.rootfs.ui.propertyPage.RootfsPage";
	
	public static final String PAGE_TITLE = "Rootfs";
	
	public static final String PAGE_DESCRIPTION = "Rootfs settings";
	
	public static final String TABLE_NAME_COLUMN = "Name";
	
	public static final String TABLE_VERSION_COLUMN = "Version";
	
	/**
	 * Check All button
	 */
	private Button selectAllButton;
	
	/**
	 * UnCheck All button
	 */
	private Button deselectAllButton;
	
	private Tree pkgTree;
	
	private ISetting listPkgsSetting;

	@Override
	public Control createContents(Composite parent) {
		
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setFont(parent.getFont());
		
        GridLayout compositeLayout = new GridLayout();
        compositeLayout.numColumns = 2;
        compositeLayout.makeColumnsEqualWidth = true;
        compositeLayout.marginHeight = 0;
        compositeLayout.marginWidth = 0;
        compositeLayout.marginRight = 5;
        composite.setLayout(compositeLayout);
		composite.layout(true, true);

		Label label;
		label = createLabel(composite, SWT.LEFT, "Select the packages to add to the filesystem:" , null, new GridData(SWT.FILL, SWT.TOP, true, false, 2, 1));
		label.setFont(composite.getFont());
		
		pkgTree = new Tree(composite, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.CHECK);
		
		pkgTree.setHeaderVisible(true);
		pkgTree.setLinesVisible(true);

		pkgTree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		
		pkgTree.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The item whose check box changed, which need not be the selected one.
				TreeItem item = (TreeItem)e.item;
				// Toggling a root copies its state only to children whose text equals the root's.
				// For example, with root "foo" and children "foo" and "foo-dev", checking the root
				// checks "foo" but leaves "foo-dev" alone.
				if(item != null) {
					if(isRoot(item)) {
						for(TreeItem itemSub : item.getItems()) {
							if(itemSub.getText().equals(item.getText())) {
								itemSub.setChecked(item.getChecked());
							}
						}
					} else {
						// A child always has a parent here, since only roots lack one.
						TreeItem parent = item.getParentItem();
						boolean checked = false;
						for(TreeItem itemSub : parent.getItems()) {
							checked |= itemSub.getChecked();
						}
						// The parent ends up checked if at least one child is checked. Unchecking
						// the last checked child therefore unchecks the parent.
						parent.setChecked(checked);
					}
				}
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
			
			public boolean isRoot(TreeItem item) {
				if(item.getParentItem() == null) {
					return true;
				}
				return false;
			}
		});

		
		// Create the first column for the table
		TreeColumn nameColumn = new TreeColumn(pkgTree, SWT.LEFT, 0);
		nameColumn.setText(TABLE_NAME_COLUMN);
		nameColumn.setWidth(250);
		
		// Create the second column for the table
		TreeColumn versionColumn = new TreeColumn(pkgTree, SWT.LEFT, 1);
		versionColumn.setText(TABLE_VERSION_COLUMN);
		versionColumn.setWidth(250);
		
		
		selectAllButton = createButton(composite, "Select all", null, new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		selectAllButton.addSelectionListener(new TableCheckButtonSelectionListener(TableCheckButtonSelectionListener.CHECK_ALL));
		
		deselectAllButton = createButton(composite, "Deselect all", null, new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		deselectAllButton.addSelectionListener(new TableCheckButtonSelectionListener(TableCheckButtonSelectionListener.UNCHECK_ALL));
		

		return composite;
	}

	@Override
	public String getTitle() {
		return PAGE_TITLE;
	}

	@Override
	public String getDescription() {
		return PAGE_DESCRIPTION;
	}


	@Override
	public boolean performOk() {
		
		Set<TreeItem> listSplit = getSelectedSplitted(); 
		
		if(pkgTree != null) {
			// The sorted set relies on PackageDependency's natural ordering, so dependencies that
			// compare equal collapse into one.
			Set<IPackageDependency> depList = new TreeSet<>();
			for(TreeItem item : pkgTree.getItems()) {
				if(item.getChecked()) {
					// Root data is the IPlatformPackage stored in initializeContents.
					IPlatformPackage pkg = (IPlatformPackage)item.getData();
					// Each checked root becomes a "runtime" dependency on its package id. The
					// whole set then goes to setDependencies.
					depList.add(new PackageDependency("runtime", pkg.getId()));
				}
			}
			
			StringBuilder list = new StringBuilder();
			// Child data is the full sub-package name, and a separator is put only before the
			// second and later names. For example, "a" and "b" become "a", separator, "b".
			for(TreeItem itemSub : listSplit) {
				if(list.length() > 0) {
					list.append(IRootfsSetting.LIST_PACKAGES_SEPARATOR);
				}
				list.append(itemSub.getData());
			}
			// The stored setting is updated only if one was found when the page was filled.
			if(listPkgsSetting != null) {
				listPkgsSetting.setValue(list.toString());
			}
			getPackage().getSettingStore().getMapInternalSettings().put(IRootfsSetting.LIST_PACKAGES_FLAG, listPkgsSetting);
			getPackage().setDependencies(depList);
		} else {
			return true;
		}
		
		return true;
	}

	/**
	 * Restore default settings
	 */
	protected void performDefaults() {
		// The tree is emptied and rebuilt from the package's current setting values.
		pkgTree.removeAll();
		initializeContents();
	}



	/**
	 * Collect the checked sub-package items of the checked packages
	 */
	private Set<TreeItem> getSelectedSplitted() {
		Set<TreeItem> selection = new LinkedHashSet<>();

		for(TreeItem itemParent : pkgTree.getItems()) {
			// Children of an unchecked root are skipped even if they are themselves checked.
			if(itemParent.getChecked()) {
				for(TreeItem item : itemParent.getItems()){
					if(item.getChecked()){
						// Insertion order is kept, so the saved list follows tree order.
						selection.add(item);
					}
				}
			}
		}
		
		return selection; 
	}
	
	
	
	/**
	 * Check / Uncheck all tables
	 *
	 */
	private class TableCheckButtonSelectionListener implements SelectionListener{

		/** Check all value */
		public static final boolean CHECK_ALL = true;
		
		/** Uncheck all value */
		public static final boolean UNCHECK_ALL = false;
		
		/** Flag to know to behaviour of the current instance. Must be CHECK_ALL or UNCHECK_ALL */
		private boolean checked;
		
		/**
		 * Default constructor
		 * @param checked
		 */
		public TableCheckButtonSelectionListener(boolean checked){
			// Fixes once whether this listener's button checks or unchecks everything.
			this.checked = checked;
		}
		
		@Override
		public void widgetSelected(SelectionEvent e) {
			// all parent items
			for(TreeItem treeItemParent : pkgTree.getItems()) {
				// Every root and every child gets the same state, so this bypasses the
				// parent-child rules of the tree listener.
				treeItemParent.setChecked(this.checked);
				// all children
				for(TreeItem subTreeItem : treeItemParent.getItems()) {
					subTreeItem.setChecked(this.checked);
				}
			}
			
			
		}

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
		}
	}

	@Override
	public void initializeContents() {
		listPkgsSetting = getPackage().getSettingStore().getSetting(IRootfsSetting.LIST_PACKAGES_FLAG);
		
		// Previously chosen sub-package full names, used below to restore the check marks.
		ArrayList<String> listPkgId = RootfsPlatformPackage.getListPackagesFromSetting(this.listPkgsSetting);
		
		Set<String> setPackagesId = getPlatform().getListPackages();
		for(String pkgId : setPackagesId) {
			IPlatformPackage pkg = PlatformManager.getDefault().getPackageFromId(pkgId);
			if(pkg != null) {
				// Native packages are never listed.
				if(!pkg.isNative()) {
					TreeItem item = new TreeItem(pkgTree, SWT.NONE);
					item.setText(0, pkg.getName());
					item.setText(1, pkg.getVersion());
					item.setData(pkg);
					
					
					// Packages without a "splitted_packages" setting get no children, so they can
					// only add a dependency and never a list entry.
					ISetting splittedSetting = pkg.getSettingStore().getSetting("splitted_packages");
					if(splittedSetting != null) {
						String[] splittedArray = SplitUtils.getSubPackageArray(splittedSetting);
						// If the setting exists but yields no names, a single child named after
						// the package stands in for the whole package.
						if(splittedArray != null && splittedArray.length > 0) {
							for(String subpkg : splittedArray) {
								TreeItem itemSub = new TreeItem(item, SWT.NONE);
								String subPackageFullName = pkg.getSubPackageFullName(subpkg);
								itemSub.setText(0, subpkg);
								itemSub.setData(subPackageFullName);
								// A stored name checks both the child and its root, which keeps a
								// root checked whenever any of its children is.
								if(listPkgId.contains(subPackageFullName)) {
									itemSub.setChecked(true);
									item.setChecked(true);
								}
							}
						} else {
							TreeItem itemSub = new TreeItem(item, SWT.NONE);
							String subPackageFullName = pkg.getSubPackageFullName(pkg.getName());
							itemSub.setText(0, pkg.getName());
							itemSub.setData(subPackageFullName);
							if(listPkgId.contains(subPackageFullName)) {
								itemSub.setChecked(true);
								item.setChecked(true);
							}
						}
					}
				}
			}
		}

	}
}
