/*
 * A setting page bound to one package: createControl lays out a one-column composite, lets the
 * subclass fill it, then calls initialize. getMapSettings and getSetting need setPackage first and
 * return the package's own settings map, and SavingListener calls performOk on each text change.
 */
package fr.ac6.platform.ui.pages;

import fr.ac6.platform.core.settings.ISetting;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Stand-in for the host platform's setting page of a package type: it edits the package's
 * settings, and performOk stores the page's values into them.
 */
public abstract class AbstractSettingPage {

	protected Composite parentComposite;

	private IPlatformPackage pkg;

	public void setPackage(IPlatformPackage pkg) {
		this.pkg = pkg;
	}

	public boolean isPackagePage() {
		return pkg != null;
	}

	public Map<String, ISetting> getMapSettings() {
		return pkg.getSettingStore().getMapInternalSettings();
	}

	public ISetting getSetting(String key) {
		return getMapSettings().get(key);
	}

	/** Creates the page in the parent, then initializes it */
	public void createControl(Composite parent) {
		parentComposite = new Composite(parent, SWT.NONE);
		parentComposite.setLayout(new GridLayout());
		createSettingArea(parentComposite);
		initialize();
	}

	public abstract void createSettingArea(Composite parent);

	public void initialize() {
	}

	public boolean performOk() {
		return true;
	}

	public void setEnabled(boolean enabled) {
		if (parentComposite != null) {
			parentComposite.setEnabled(enabled);
		}
	}

	public abstract boolean isValid();

	public abstract boolean okToLeave();

	public abstract boolean performCancel();

	public abstract Control getControl();

	public abstract String getDescription();

	public abstract String getErrorMessage();

	public abstract void performHelp();

	public abstract void setVisible(boolean visible);

	public abstract void dispose();

	public static Label createLabel(Composite parent, int style, String text, String toolTip, GridData layoutData) {
		Label label = new Label(parent, style);
		label.setText(text);
		label.setToolTipText(toolTip);
		label.setLayoutData(layoutData);
		return label;
	}

	protected Text createText(Composite parent, int style, String text, String toolTip, GridData layoutData) {
		Text field = new Text(parent, style);
		if (text != null) {
			field.setText(text);
		}
		field.setToolTipText(toolTip);
		field.setLayoutData(layoutData);
		return field;
	}

	/**
	 * Stores the page's values into the settings on every modification.
	 */
	public static class SavingListener implements ModifyListener {

		private final AbstractSettingPage page;

		public SavingListener(AbstractSettingPage page) {
			this.page = page;
		}

		@Override
		public void modifyText(ModifyEvent e) {
			page.performOk();
		}
	}
}
