package fr.ac6.platform.core.settings;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the host platform's setting store: the settings of a package, by key.
 */
public class SettingStore {

	private final Map<String, ISetting> settings = new LinkedHashMap<>();

	public SettingStore() {
	}

	/**
	 * A store holding the same settings as the given one.
	 */
	public SettingStore(SettingStore store) {
		settings.putAll(store.settings);
	}

	public void addNewSetting(String key, String name, String value, String type) {
		settings.put(key, new Setting(value));
	}

	public ISetting getSetting(String key) {
		return settings.get(key);
	}

	public Map<String, ISetting> getMapInternalSettings() {
		return settings;
	}

	/** The set values by key, in the order the settings were added */
	public Map<String, String> getValues() {
		Map<String, String> values = new LinkedHashMap<>();
		settings.forEach((key, setting) -> {
			if (setting != null && setting.getValue() != null) {
				values.put(key, setting.getValue());
			}
		});
		return values;
	}

	private static class Setting implements ISetting {

		private String value;

		Setting(String value) {
			this.value = value;
		}

		@Override
		public String getValue() {
			return value;
		}

		@Override
		public void setValue(String value) {
			this.value = value;
		}
	}
}
