// Stand-in for AE2's IStorageProvider: a device that mounts storages into its grid.
package appeng.api.storage;

public interface IStorageProvider {
    void mountInventories(IStorageMounts mounts);
}
