// Stand-in for AE2's WidgetContainer: a screen's widgets by id.
package appeng.client.gui;

import java.util.LinkedHashMap;
import java.util.Map;

public class WidgetContainer {
    private final Map<String, ICompositeWidget> compositeWidgets = new LinkedHashMap<>();

    public void add(String id, ICompositeWidget widget) {
        if (compositeWidgets.putIfAbsent(id, widget) != null) throw new IllegalStateException("Duplicate widget id " + id);
    }

    public ICompositeWidget get(String id) { return compositeWidgets.get(id); }
}
