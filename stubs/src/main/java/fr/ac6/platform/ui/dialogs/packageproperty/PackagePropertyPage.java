/*
 * A property page holding its package; initializeContents runs right after PropertyPage builds the
 * control, and labels come from AbstractSettingPage.
 */
package fr.ac6.platform.ui.dialogs.packageproperty;

import fr.ac6.platform.core.PlatformManager;
import fr.ac6.platform.core.PlatformProject;
import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.platform.ui.pages.AbstractSettingPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Stand-in for the host platform's property page of a package, registered with its type.
 */
public abstract class PackagePropertyPage extends PropertyPage {

	private IPlatformPackage pkg;

	public IPlatformPackage getPackage() {
		return pkg;
	}

	public void setPackage(IPlatformPackage pkg) {
		this.pkg = pkg;
	}

	public PlatformProject getPlatform() {
		return PlatformManager.getDefault().getPlatform();
	}

	/** Fills the page's contents from the package; called once they exist */
	public abstract void initializeContents();

	@Override
	public void createControl(Composite parent) {
		super.createControl(parent);
		initializeContents();
	}

	protected Label createLabel(Composite parent, int style, String text, String toolTip, GridData layoutData) {
		return AbstractSettingPage.createLabel(parent, style, text, toolTip, layoutData);
	}

	protected Button createButton(Composite parent, String text, String toolTip, GridData layoutData) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(text);
		button.setToolTipText(toolTip);
		button.setLayoutData(layoutData);
		return button;
	}
}
