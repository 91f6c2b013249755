// Stand-in for AE2's ISubMenu.
package appeng.menu;

public interface ISubMenu {
}
