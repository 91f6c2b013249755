// Stand-in for AE2's IPart: a part on one side of a part host.
package appeng.api.parts;

public interface IPart {
    IPartItem<?> getPartItem();
}
