// Stand-in for AE2's ICompositeWidget: a screen widget made of parts.
package appeng.client.gui;

public interface ICompositeWidget {
}
