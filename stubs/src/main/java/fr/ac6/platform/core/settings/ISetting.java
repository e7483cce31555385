package fr.ac6.platform.core.settings;

/**
 * Stand-in for the host platform's setting: one value of a package.
 */
public interface ISetting {

	String getValue();

	void setValue(String value);
}
