/*
 * Runs sh ../stubs/run with the workspace path and then the arguments, and keeps the exit code and
 * the output, with standard error merged in, decoded as UTF-8.
 */
package fr.ac6.platform.rootfs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a command of the host through stubs/run, as a user does.
 */
public class Host {

	public final int code;

	public final String output;

	private Host(int code, String output) {
		this.code = code;
		this.output = output;
	}

	public static Host run(File workspace, String... args) throws IOException, InterruptedException {
		List<String> command = new ArrayList<>(List.of("sh", "../stubs/run", workspace.getPath()));
		command.addAll(List.of(args));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// The output is read to its end before waitFor, so a child that fills the pipe cannot
		// stall.
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		return new Host(process.waitFor(), output);
	}
}
