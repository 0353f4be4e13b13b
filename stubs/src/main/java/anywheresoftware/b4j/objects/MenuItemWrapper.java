// Replacement for the B4J runtime written for this project: wrappers of JavaFX menu items, menus and the menu bar.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;

public class MenuItemWrapper<T extends MenuItem> extends anywheresoftware.b4a.AbsObjectWrapper<T> {

    public static class ConcreteMenuItemWrapper extends MenuItemWrapper<MenuItem> {
    }

    public static class MenuWrapper extends MenuItemWrapper<Menu> {
        /** A copy of the menu's items. */
        public List getMenuItems() {
            List l = new List();
            l.setObject(new java.util.ArrayList<Object>(getObject().getItems()));
            return l;
        }
    }

    /** The menu bar; its event Action is raised for every item with the item as sender. */
    public static class MenuBarWrapper extends NodeWrapper<MenuBar> {
        /** A copy of the bar's menus (for the start code that collects tagged items). */
        public List getMenus() {
            List l = new List();
            l.setObject(new java.util.ArrayList<Object>(getObject().getMenus()));
            return l;
        }
    }

    /** The item's userData (null when none). */
    public Object getTag() {
        return getObject().getUserData();
    }

    public String getText() {
        return getObject().getText();
    }

    public void setText(String text) {
        getObject().setText(text);
    }

    public void setEnabled(boolean enabled) {
        getObject().setDisable(!enabled);
    }
}
