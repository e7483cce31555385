/*
 * Builds rootfs packages over the real package hello through the host commands, then checks the
 * files, the tar image and the output. The static workspace is shared by the whole class, and new
 * refuses a name already in use, so each test names its own rootfs. Setup needs gcc, and tar lists
 * the image.
 */
package fr.ac6.platform.rootfs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ac6.platform.rootfs.core.RootfsPlatformPackage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A platform with a plain package hello, split into bin and doc and prebuilt, and rootfs packages
 * made of hello-bin.
 */
class RootfsBuildTest {

	@TempDir
	static File workspace;

	static File hello;

	@BeforeAll
	static void platform() throws Exception {
		File bin = new File(workspace, "packages/hello-bin/usr/bin");
		bin.mkdirs();
		new File(workspace, "packages/hello-doc/usr/share/doc/hello").mkdirs();
		File source = new File(workspace, "hello.c");
		Files.writeString(source.toPath(), "int main(void) { return 0; }\n");
		hello = new File(bin, "hello");
		// A real dynamically linked executable gives the copy step an interpreter and libc to
		// bring in.
		assertEquals(0, new ProcessBuilder("gcc", "-o", hello.getPath(), source.getPath()).inheritIO().start().waitFor());
		assertEquals(0, Host.run(workspace, "new", "fr.ac6.platform.default", "hello").code);
		// Properties loading keeps the last value of a key, so appended lines win over what new
		// wrote.
		append("hello", "splitted_packages=bin:doc");
	}

	static void append(String name, String lines) throws Exception {
		Files.writeString(new File(workspace, name + "/package.properties").toPath(), lines + "\n", StandardOpenOption.APPEND);
	}

	static File rootfs(String name, String compilerPrefix) throws Exception {
		assertEquals(0, Host.run(workspace, "new", RootfsPlatformPackage.TYPE_ID, name).code);
		append(name, "dependencies=hello\nlist_packages=hello-bin\ncompiler_prefix=" + compilerPrefix);
		return new File(workspace, name);
	}

	@Test
	void buildMakesTheRootfsAndItsImage() throws Exception {
		// An empty prefix makes the build use the host's own, unprefixed tools.
		File output = new File(rootfs("myfs", ""), "output");
		Host build = Host.run(workspace, "build", "myfs");
		assertEquals(0, build.code, build.output);
		// The dependency's build task must be reported before the populate step starts.
		assertTrue(build.output.indexOf("[hello:fr.ac6.platform.label.task.buildTask]") < build.output.indexOf("Populate Rootfs"), build.output);

		File rootfs = new File(output, "rootfs");
		for (String path : new String[] { "sbin", "usr/lib", "etc/passwd", "usr/bin/hello", "lib/libc.so.6" }) {
			assertTrue(new File(rootfs, path).exists(), path);
		}
		// hello-doc is not listed, so nothing under usr/share may come in.
		assertFalse(new File(rootfs, "usr/share").exists());
		// The file is decoded as ISO-8859-1, one character per byte. The match is the NUL-free
		// interpreter path in the executable, such as /lib64/ld-linux-x86-64.so.2, and the rootfs
		// must hold it too.
		Matcher interpreter = Pattern.compile("/lib[^\0]*/ld-linux[^\0]*").matcher(Files.readString(hello.toPath(), StandardCharsets.ISO_8859_1));
		assertTrue(interpreter.find() && new File(rootfs, interpreter.group()).exists());

		// --numeric-owner prints owner and group as numbers, so 0/0 means root for every entry; a
		// line starting with c is a character device.
		Process list = new ProcessBuilder("tar", "--numeric-owner", "-tvzf", new File(output, "rootfs.tar.gz").getPath()).start();
		String entries = new String(list.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(entries.lines().allMatch(entry -> entry.contains(" 0/0 ")), entries);
		assertTrue(entries.lines().anyMatch(entry -> entry.startsWith("c") && entry.endsWith(" ./dev/console")), entries);
	}

	@Test
	void cleanRemovesTheRootfsTheImageAndTheStateFile() throws Exception {
		File output = new File(rootfs("cleanfs", ""), "output");
		assertEquals(0, Host.run(workspace, "build", "cleanfs").code);
		assertEquals(0, Host.run(workspace, "task", "cleanfs", "fr.ac6.platform.rootfs.task.cleanRootfs").code);
		assertFalse(new File(output, "rootfs").exists());
		assertFalse(new File(output, "rootfs.tar.gz").exists());
		assertFalse(new File(output, "fakeroot.state").exists());
	}

	@Test
	void deprecatedGenerateMakesTheSkeletonWithTheStateFileInThePackage() throws Exception {
		File folder = rootfs("oldfs", "");
		// The deprecated task leaves fakeroot.state in the package folder rather than in output.
		assertEquals(0, Host.run(workspace, "task", "oldfs", "fr.ac6.platform.rootfs.task.genRootfs").code);
		assertTrue(new File(folder, "output/rootfs/etc/passwd").exists());
		assertTrue(new File(folder, "fakeroot.state").exists());
	}

	@Test
	void aCompilerPrefixNamingNoToolFailsAtTheCopyStep() throws Exception {
		// The nope- prefix makes the copy step call nope-readelf, which does not exist, so the
		// build fails and the output names both the tool and the step.
		Host build = Host.run(workspace, "build", rootfs("badfs", "nope-").getName());
		assertNotEquals(0, build.code);
		assertTrue(build.output.contains("nope-readelf") && build.output.contains("Copy libraries failed"), build.output);
	}

	@Test
	void resourcesListsTheResourcesFolder() throws Exception {
		File resource = new File(rootfs("resfs", ""), "resources/init.sh");
		resource.getParentFile().mkdirs();
		resource.createNewFile();
		Host resources = Host.run(workspace, "resources", "resfs");
		// The output must be exactly one line: the only file in the folder, printed as its path.
		assertEquals(resource.getPath() + "\n", resources.output);
	}
}
