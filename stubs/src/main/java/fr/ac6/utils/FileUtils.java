package fr.ac6.utils;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URI;
import java.net.URL;

/**
 * Stand-in for the host platform's file helpers.
 */
public class FileUtils {

	/**
	 * Turns a local file URL, whose path may hold characters a URI does not allow (e.g. spaces),
	 * into a file-system path.
	 */
	public static String fixFileURL(URL url) throws URISyntaxException {
		return new File(new URI(url.getProtocol(), url.getPath(), null)).getPath();
	}
}
