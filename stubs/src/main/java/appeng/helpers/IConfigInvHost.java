// Stand-in for AE2's IConfigInvHost: a machine with a config inventory.
package appeng.helpers;

import appeng.helpers.externalstorage.GenericStackInv;

public interface IConfigInvHost {
    GenericStackInv getConfig();
}
