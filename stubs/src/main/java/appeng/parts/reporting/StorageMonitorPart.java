// Stand-in for AE2's StorageMonitorPart.
package appeng.parts.reporting;

import appeng.api.parts.IPartItem;

public class StorageMonitorPart extends AbstractMonitorPart {
    public StorageMonitorPart(IPartItem<?> partItem) { super(partItem); }
}
