/*
 * Opens the rootfs pages alone on a shell or inside the property dialog, drives them with events
 * made the way SWT makes them, and reads the checks back as text. dialog queues its steps before
 * the modal dialog opens, so they run inside the dialog's event loop.
 */
package fr.ac6.platform.rootfs.ui.propertyPage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ac6.platform.HostApplication;
import fr.ac6.platform.core.PlatformManager;
import fr.ac6.platform.core.dependencies.IPackageDependency;
import fr.ac6.platform.core.settings.ISetting;
import fr.ac6.platform.rootfs.TestPackages;
import fr.ac6.platform.rootfs.core.RootfsPlatformPackage;
import fr.ac6.platform.rootfs.ui.pages.FilesysLangPage;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The pages of a rootfs package fs, on a platform with a package a split into bin and doc, b with
 * an empty split list, c with none and a native n.
 */
class RootfsPagesTest {

	@TempDir
	File workspace;

	Display display = Display.getDefault();

	RootfsPlatformPackage fs;

	@BeforeEach
	void platform() throws Exception {
		// Clears the shared manager and points the platform at the fresh folder, so saves land
		// there and no package from an earlier test remains.
		PlatformManager.getDefault().load(workspace);
		TestPackages.plain(TestPackages.raw("a", "splitted_packages", "bin:doc"));
		TestPackages.plain(TestPackages.raw("b", "splitted_packages", ""));
		TestPackages.plain(TestPackages.raw("c", "version", "2.0"));
		TestPackages.plain(TestPackages.raw("n", "native", "true"));
		fs = TestPackages.rootfs(TestPackages.raw("fs", "list_packages", "a-doc"));
		// save writes fs/package.properties into this folder, and a FileWriter would not create
		// the folder.
		new File(workspace, "fs").mkdir();
	}

	static <T extends Control> List<T> find(Control control, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(control)) {
			found.add(type.cast(control));
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				found.addAll(find(child, type));
			}
		}
		return found;
	}

	static Tree checkTree(Control control) {
		return find(control, Tree.class).stream().filter(tree -> (tree.getStyle() & SWT.CHECK) != 0).findFirst().get();
	}

	/** A click on the item's check box, which selects the item too */
	static void click(TreeItem item) {
		item.getParent().setSelection(item);
		check(item);
	}

	/** A change of the item's check box alone, as the space key gives on a focused row that is not selected */
	static void check(TreeItem item) {
		// The state changes first, and listeners then get a Selection whose detail is CHECK, which
		// is the order SWT uses when a user toggles the box.
		item.setChecked(!item.getChecked());
		Event event = new Event();
		event.item = item;
		event.detail = SWT.CHECK;
		item.getParent().notifyListeners(SWT.Selection, event);
	}

	static void press(Control control, String text) {
		find(control, Button.class).stream().filter(button -> text.equals(button.getText())).findFirst().get().notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * Goes one level deep: + or - for the check, then the text, with the children in parentheses;
	 * +a(-bin+doc) means a is checked and only its doc is checked.
	 */
	static String checked(Tree tree) {
		StringBuilder text = new StringBuilder();
		for (TreeItem root : tree.getItems()) {
			text.append(root.getChecked() ? "+" : "-").append(root.getText()).append("(");
			for (TreeItem child : root.getItems()) {
				text.append(child.getChecked() ? "+" : "-").append(child.getText());
			}
			text.append(")");
		}
		return text.toString();
	}

	void dialog(int button, Consumer<Tree> steps) throws Exception {
		display.asyncExec(() -> {
			// JFace stores the dialog as its shell's data, which tells the property dialog apart
			// from other shells.
			Shell shell = Arrays.stream(display.getShells()).filter(s -> s.getData() instanceof PreferenceDialog).findFirst().get();
			try {
				steps.accept(checkTree(shell));
				// JFace stores each button's id as its data, so this presses OK or Cancel by id.
				find(shell, Button.class).stream().filter(b -> Integer.valueOf(button).equals(b.getData())).findFirst().get().notifyListeners(SWT.Selection, new Event());
			} finally {
				// A closed shell is disposed; when a step throws, closing the shell here lets the
				// blocking open return.
				if (!shell.isDisposed()) {
					shell.close();
				}
			}
		});
		HostApplication.properties(fs, new RootfsPage(), new FilesysLangPage());
	}

	@Test
	void okSavesThePackageAndCancelSavesNothing() throws Exception {
		File description = new File(workspace, "fs/package.properties");
		// Cancel after checking a's bin writes no file, while OK after the same click writes both
		// settings.
		dialog(IDialogConstants.CANCEL_ID, tree -> click(tree.getItem(0).getItem(0)));
		assertFalse(description.exists());
		dialog(IDialogConstants.OK_ID, tree -> click(tree.getItem(0).getItem(0)));
		String saved = Files.readString(description.toPath());
		// Properties.store escapes the colon, so the stored value a-bin:a-doc appears as
		// a-bin\:a-doc.
		assertTrue(saved.contains("dependencies=a\n") && saved.contains("list_packages=a-bin\\:a-doc\n"), saved);
	}

	@Test
	void treeChecksAndStoredSelection() {
		RootfsPage page = new RootfsPage();
		page.setPackage(fs);
		page.createControl(new Shell(display));
		Tree tree = checkTree(page.getControl());
		// b, with an empty split list, shows one child named b; c has no children, fs lists
		// itself, and the native n is left out.
		assertEquals("+a(-bin+doc)-b(-b)-c()-fs()", checked(tree));

		click(tree.getItem(1));
		click(tree.getItem(0).getItem(1));
		assertEquals("-a(-bin-doc)+b(+b)-c()-fs()", checked(tree));
		click(tree.getItem(0).getItem(0));
		assertEquals("+a(+bin-doc)+b(+b)-c()-fs()", checked(tree));
		page.performOk();
		// b's lone part is stored as plain b, and each checked root becomes one runtime
		// dependency.
		assertEquals("a-bin:b", fs.getSettingStore().getSetting("list_packages").getValue());
		assertEquals("runtime:a runtime:b", fs.getDependencies().stream().map(dep -> dep.getType() + ":" + dep.getPackageId()).collect(Collectors.joining(" ")));

		// setChecked sends no event, so a's children stay checked; the store follows the root's
		// check alone.
		tree.getItem(0).setChecked(false);
		page.performOk();
		assertEquals("b", fs.getSettingStore().getSetting("list_packages").getValue());
		assertEquals(List.of("b"), fs.getDependencies().stream().map(IPackageDependency::getPackageId).collect(Collectors.toList()));

		press(page.getControl(), "Select all");
		assertEquals("+a(+bin+doc)+b(+b)+c()+fs()", checked(tree));
		press(page.getControl(), "Deselect all");
		assertEquals("-a(-bin-doc)-b(-b)-c()-fs()", checked(tree));
		// Defaults bring back the last stored selection, b, not the a-doc the package started
		// with.
		page.performDefaults();
		assertEquals("-a(-bin-doc)+b(+b)-c()-fs()", checked(tree));
		tree.setSelection(tree.getItem(1));
		// With b selected, toggling a's doc changes only a and doc, and b keeps its check.
		check(tree.getItem(0).getItem(1));
		assertEquals("+a(-bin+doc)+b(+b)-c()-fs()", checked(tree));
	}

	@Test
	void prefixIsStoredOnModifyAndOnOkButNotWhileLoading() {
		List<String> stored = new ArrayList<>();
		// Replaces the prefix setting with one that always reads arm- and records each value
		// written to it.
		fs.getSettingStore().getMapInternalSettings().put("compiler_prefix", new ISetting() {
			@Override
			public String getValue() {
				return "arm-";
			}

			@Override
			public void setValue(String value) {
				stored.add(value);
			}
		});
		FilesysLangPage page = new FilesysLangPage();
		page.setPackage(fs);
		page.createControl(new Shell(display));
		assertEquals("arm-", page.prefixText.getText());
		assertEquals(List.of(), stored);
		page.prefixText.setText("x-");
		page.performOk();
		// setText fires a Modify event that stores x-, and performOk stores it again.
		assertEquals(List.of("x-", "x-"), stored);
	}
}
