// Stand-in for AE2's Icon.
package appeng.client.gui;

public enum Icon { BACKGROUND_UPGRADE }
