// Stand-in for AE2's QuartzToolType.
package appeng.items.tools.quartz;

public enum QuartzToolType { CERTUS, NETHER }
