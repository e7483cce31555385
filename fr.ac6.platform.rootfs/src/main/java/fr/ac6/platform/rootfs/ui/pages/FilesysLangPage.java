/*
 * Setting page holding a single labelled text field for the cross-compiler prefix.
 * createSettingArea builds the grid and the label-and-text row, and initialize then loads the
 * stored COMPILER_PREFIX value into the field before attaching a saving listener. performOk copies
 * the field back into the setting before the base class finishes. So createSettingArea must run
 * before initialize, setEnabled and performOk, because those use prefixText.
 */
package fr.ac6.platform.rootfs.ui.pages;

import fr.ac6.platform.rootfs.core.IRootfsSetting;
import fr.ac6.platform.ui.pages.AbstractSettingPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class FilesysLangPage extends AbstractSettingPage {

	public Label prefixLabel;
	public Label pathLabel;
	public Text prefixText;
	public Combo prefixSettypeCombo;
	public Text pathText;
	public Combo pathSettypeCombo;
	public Button browseBtn;

	private Composite pageComposite;

	

	@Override
	public void createSettingArea(Composite parent) {
		pageComposite = new Composite(parent, SWT.NONE);
		pageComposite.setBackground(parent.getBackground());

		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 3;
		// Package pages get a fourth grid column; other pages use three.
		if (isPackagePage()) {
			compositeLayout.numColumns = 4;
		}
		compositeLayout.marginHeight = 0;
		compositeLayout.marginWidth = 0;
		pageComposite.setLayout(compositeLayout);

		pageComposite.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));

		createPrefixArea(pageComposite);

	}

	
	private void createPrefixArea(Composite parent) {

		prefixLabel = createLabel(parent, SWT.NONE, "C Compiler prefix:", null, new GridData(SWT.FILL, SWT.TOP, false, false));

		//Create new property line
		prefixText = createText(parent, SWT.BORDER, null, "Cross-Compiler prefix", new GridData(SWT.FILL, SWT.TOP, true, false, 2, 1));

	}


	@Override
	public boolean isValid() {
		return true;
	}


	@Override
	public boolean okToLeave() {
		return true;
	}


	@Override
	public boolean performCancel() {
		return true;
	}


	@Override
	public boolean performOk() {

		// The field's current text overwrites the compiler prefix setting, and the base performOk
		// then runs.
		getSetting(IRootfsSetting.COMPILER_PREFIX).setValue(prefixText.getText());

		return super.performOk();
	}


	@Override
	public Control getControl() {
		// Returns the base class's parentComposite rather than pageComposite, and setVisible acts
		// on that same composite.
		return parentComposite;
	}


	@Override
	public String getDescription() {
		return null;
	}


	@Override
	public String getErrorMessage() {
		return null;
	}


	@Override
	public void performHelp() {
		
	}


	@Override
	public void setVisible(boolean visible) {
		parentComposite.setVisible(visible);
	}

	@Override
	public void setEnabled(boolean enabled) {

		super.setEnabled(enabled);

		// Each widget is null-checked so that setEnabled skips any widget this page has not
		// created.
		if(prefixLabel != null) {
			prefixLabel.setEnabled(enabled);
		}
		if(prefixText != null) {
			prefixText.setEnabled(enabled);
		}
		if(pathLabel != null) {
			pathLabel.setEnabled(enabled);
		}
		if(pathText != null) {
			pathText.setEnabled(enabled);
		}
		if(browseBtn != null) {
			browseBtn.setEnabled(enabled);
		}
	}
	
	@Override
	public void initialize() {
		super.initialize();

		
		// The field is filled only when a stored prefix setting exists; otherwise it stays empty.
		if (getMapSettings().get(IRootfsSetting.COMPILER_PREFIX) != null) {
			prefixText.setText(getMapSettings().get(IRootfsSetting.COMPILER_PREFIX).getValue());	
		}
		
		// The listener is attached after setText, so loading the stored value does not itself
		// trigger a save.
		prefixText.addModifyListener(new AbstractSettingPage.SavingListener(this));

	}

	@Override
	public void dispose() {

	}

}
