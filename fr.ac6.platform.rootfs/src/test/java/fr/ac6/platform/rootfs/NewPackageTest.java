/*
 * Runs new twice on one name through Host. The first run must succeed, print the package and its
 * closed project, and write a .project with the rootfs nature; the second must exit 1 and name the
 * existing package. A direct call checks that no project is made for a missing folder.
 */
package fr.ac6.platform.rootfs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ac6.platform.rootfs.core.RootfsPlatformPackage;
import fr.ac6.platform.rootfs.factory.RootfsPackageFactory;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NewPackageTest {

	@Test
	void newPackageIsSavedWithItsProjectAndLoadsBack(@TempDir File workspace) throws Exception {
		Host created = Host.run(workspace, "new", RootfsPlatformPackage.TYPE_ID, "myfs");
		// Version 1.0 and rev 1 are what new uses when none is given, and each install step
		// follows on its own line, indented by two spaces.
		String description = RootfsPlatformPackage.TYPE_ID + " package myfs 1.0-1\n  " + String.join("\n  ", RootfsPlatformPackage.DEFAULT_INSTALL_SEQUENCE);
		assertEquals(0, created.code, created.output);
		assertTrue(created.output.contains("Created " + description + "\nProject myfs closed"), created.output);
		assertTrue(Files.readString(new File(workspace, "myfs/.project").toPath()).contains("<nature>fr.ac6.platform.rootfsNature</nature>"));

		Host again = Host.run(workspace, "new", RootfsPlatformPackage.TYPE_ID, "myfs");
		assertEquals(1, again.code);
		assertTrue(again.output.contains("Package myfs already exists: " + description), again.output);
	}

	@Test
	void noProjectWithoutItsFolder(@TempDir File workspace) {
		assertNull(new RootfsPackageFactory().createProject(null, new File(workspace, "missing"), new NullProgressMonitor()));
	}
}
