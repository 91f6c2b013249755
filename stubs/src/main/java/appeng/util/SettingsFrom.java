// Stand-in for AE2's SettingsFrom: why a machine's settings are exported.
package appeng.util;

public enum SettingsFrom { MEMORY_CARD, DISMANTLE_ITEM }
