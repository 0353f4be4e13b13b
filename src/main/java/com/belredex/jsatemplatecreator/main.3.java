package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

import b4j.example.cssutils;
import b4j.example.customlistview;

import javafx.application.Application;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.layout.Pane;

/**
 * Main form module: holds the shared views, sub-modules and the busy flag, and handles
 * drag-and-drop and hover or click events on list items.
 */
public class main extends Application {
    public static BA ba = new FxBA("com.belredex.jsatemplatecreator", "com.belredex.jsatemplatecreator.main", null);
    public static JFX _jfx;
    public static Form mainForm;
    public static B4XViewWrapper.XUI xui;
    //основной lv
    public static customlistview _clv;
    //ярлык текущего стиля
    public static LabelWrapper _stylelabel;
    //идет обработка
    public static boolean busy;
    //пункты меню по имени
    public static Map menuItems;
    //контейнер секций СЕМ
    public static PaneWrapper.ConcretePaneWrapper _pnlcem;
    //созданные PPE
    public static customlistview _clvppe;
    //контейнер PPE
    public static PaneWrapper.ConcretePaneWrapper _pnlppe;
    //модули
    public static cssutils cssUtils;
    public static cempage cemPage;
    public static editor editor;
    public static modppe modppe;
    public static transfermode transfermode;

    //заполняет список PPE выбранными элементами
    public static String fillPpeList() throws Exception {
        _clvppe._clear();
        int last = modppe.ppeList.getSize() - 1;
        for (int _i = 0; _i <= last; _i++) {
            new modppe._ppe_info();
            modppe._ppe_info _info = (modppe._ppe_info) modppe.ppeList.Get(_i);
            if (_info.Selected) {
                _clvppe._add(createSquareCell(_info, Common.DipToCurrent(68), Common.DipToCurrent(43)), _info);
            }
        }
        // With nothing selected, stop here, so no width adjustment or focus change happens.
        if (_clvppe._getsize() < 1) {
            return "";
        }
        // Stretch the content to at least the viewport width. For example, two 68 dip cells in a
        // 300 wide view give content 300 wide, not 136.
        if (_clvppe._sv.getScrollViewContentWidth() < _clvppe._sv.getWidth()) {
            _clvppe._sv.setScrollViewContentWidth(_clvppe._sv.getWidth());
        }
        // Take focus only when no processing is running.
        if (Common.Not(busy)) {
            _pnlppe.RequestFocus();
        }
        return "";
    }

    public static String _droptarget_dragdropped(dragevent _e) throws Exception {
        // Only the first dropped path is used. The drag-over check lets a drop through only when
        // there is exactly one .jsat file.
        String _file = BA.ObjectToString(_e.getDragboard().getData().Get(0));
        if (canOpenFile()) {
            try {
                // A failed open is only logged, so the drop still completes.
                openFile(_file);
            } catch (Exception e) {
                ba.setLastException(e);
                Common.LogImpl("237027847", BA.ObjectToString(Common.LastException(ba)), 0);
            }
        }
        // The drop is always reported complete, even when canOpenFile refused it or the open
        // threw.
        _e.setDropCompleted(true);
        return "";
    }

    public static String _droptarget_dragentered(dragevent _e) throws Exception {
        int _bordercolor;
        //зеленая рамка для файла шаблона, красная для прочего
        if (isJsatDrag(_e)) {
            _bordercolor = xui.Color_Green;
        } else {
            _bordercolor = xui.Color_Red;
        }
        B4XViewWrapper _sv = _clv._sv;
        _sv.SetColorAndBorder(xui.Color_Gray, Common.DipToCurrent(2), _bordercolor, 0.0);
        return "";
    }

    public static String _droptarget_dragexited(dragevent _e) throws Exception {
        B4XViewWrapper _sv = _clv._sv;
        _sv.SetColorAndBorder(xui.Color_Gray, 0.0, xui.Color_Transparent, 0.0);
        return "";
    }

    public static String _droptarget_dragover(dragevent _e) throws Exception {
        // Transfer modes are accepted only here. Any other drag gets no mode, so JavaFX does not
        // allow the drop.
        if (isJsatDrag(_e)) {
            _e.AcceptTransferModes((Object[]) transfermode.acceptedModes);
        }
        return "";
    }

    public static String noOp() throws Exception {
        return "";
    }

    public static String setMenuItemEnabled(String _name, boolean _enabled) throws Exception {
        new MenuItemWrapper.ConcreteMenuItemWrapper();
        ((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(),
                (MenuItem) menuItems.Get(_name))).setEnabled(_enabled);
        return "";
    }

    public static void enableSaveButtons() throws Exception {
        // Starts the resumable sub. This call can return before the sub finishes.
        new ResumableSub_EnableSaveButtons(null).resume(ba, null);
    }

    /**
     * Colours the labels and panes of list item _index whose tag is _codeid, _codeid + "Rating",
     * or, for Hazard and Control only, the matching "Empty" tag.
     */
    public static String setPanelHighlight(int _index, String _codeid, boolean _highlight) throws Exception {
        String _sectionrating = _codeid + "Rating";
        String _sectionempty = "";
        if (_codeid.equals("Hazard")) {
            _sectionempty = "HazardEmpty";
        } else if (_codeid.equals("Control")) {
            _sectionempty = "ControlEmpty";
        }
        JFX.PaintWrapper _bc;
        JFX.PaintWrapper _borderc;
        JFX.PaintWrapper _desccolor;
        if (_highlight) {
            // The cursor is switched before the try, so it changes even if restyling the item
            // fails.
            mainForm.getRootPane().setMouseCursor(_jfx.Cursors.HAND);
            _bc = (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                    _jfx.Colors.ARGB(255, 240, 240, 240));
            _borderc = (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), _jfx.Colors.Blue);
            _desccolor = (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), _jfx.Colors.Blue);
        } else {
            mainForm.getRootPane().setMouseCursor(_jfx.Cursors.DEFAULT);
            _bc = (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), _jfx.Colors.White);
            _borderc = (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                    _jfx.Colors.ARGB(255, 192, 192, 192));
            _desccolor = (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                    _stylelabel.getTextColor());
        }
        try {
            PaneWrapper.ConcretePaneWrapper _p = (PaneWrapper.ConcretePaneWrapper) AbsObjectWrapper.ConvertToWrapper(new PaneWrapper.ConcretePaneWrapper(),
                    (Pane) _clv._getpanel(_index).getObject());
            BA.IterableList _parray = _p.GetAllViewsRecursive();
            int _size = _parray.getSize();
            for (int _i = 0; _i < _size; _i++) {
                NodeWrapper.ConcreteNodeWrapper _v = (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                        (Node) _parray.Get(_i));
                if (_v.getObjectOrNull() instanceof Label) {
                    LabelWrapper _l = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                            (Label) _v.getObject());
                    if (_l.getTag().equals(_codeid) || _l.getTag().equals(_sectionrating) || _l.getTag().equals(_sectionempty)) {
                        // Empty-section labels turn red in both states. Other matching labels go
                        // blue on highlight and go back to the style label's text colour.
                        if (_l.getTag().equals("HazardEmpty") || _l.getTag().equals("ControlEmpty")) {
                            _l.setTextColor(_jfx.Colors.Red);
                        } else {
                            _l.setTextColor(_desccolor.getObject());
                        }
                    }
                } else if (_v.getObjectOrNull() instanceof Pane) {
                    PaneWrapper.ConcretePaneWrapper _p2 = (PaneWrapper.ConcretePaneWrapper) AbsObjectWrapper.ConvertToWrapper(new PaneWrapper.ConcretePaneWrapper(),
                            (Pane) _v.getObject());
                    if (_p2.getTag().equals(_codeid) || _p2.getTag().equals(_sectionrating) || _p2.getTag().equals(_sectionempty)) {
                        cssUtils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                                (Node) _p2.getObject()), _bc);
                        cssUtils._setborder((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                                (Node) _p2.getObject()), 1.0, _borderc, 3.0);
                    }
                }
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("231981612", "MOUSE ENTERED/EXITED ERROR", 0);
        }
        // On un-highlight, the hint gets the same null-derived value as on leaving the CEM label,
        // not the code id.
        if (Common.Not(_highlight)) {
            _codeid = BA.ObjectToString(Common.Null);
        }
        showHintForItem(_codeid);
        return "";
    }

    //принимается только один файл с расширением .jsat
    public static boolean isJsatDrag(dragevent _e) throws Exception {
        // Exactly one file is required, and the match on ".jsat" is case-sensitive.
        if (_e.getDragboard().HasFiles()) {
            List _data = _e.getDragboard().getData();
            if (_data.getSize() == 1) {
                return BA.ObjectToString(_data.Get(0)).endsWith(".jsat");
            }
        }
        return false;
    }

    public static String _lblcem_mouseclicked(NodeWrapper.MouseEventWrapper _mousedata) throws Exception {
        // The button check is inside a try. If no mouse data can be read, the click falls through
        // and the CEM page still opens.
        try {
            if (_mousedata.getSecondaryButtonPressed()) {
                return "";
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("234340869", "CEM click: no mouse data available...", 0);
        }
        cemPage.show();
        return "";
    }

    public static String _lblcem_mouseentered(NodeWrapper.MouseEventWrapper _mousedata) throws Exception {
        mainForm.getRootPane().setMouseCursor(_jfx.Cursors.HAND);
        NodeWrapper.ConcreteNodeWrapper _node = (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                (Node) _pnlcem.getObject());
        // The hover border is 1.5 wide and blue. Mouse exit restores the 1.0 grey border that
        // setPanelHighlight also uses.
        cssUtils._setborder(_node, 1.5,
                (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                _jfx.Colors.ARGB(255, 30, 144, 255)), 3.0);
        showHintForItem("CEM");
        return "";
    }

    public static String _lblcem_mouseexited(NodeWrapper.MouseEventWrapper _mousedata) throws Exception {
        mainForm.getRootPane().setMouseCursor(_jfx.Cursors.DEFAULT);
        NodeWrapper.ConcreteNodeWrapper _node = (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                (Node) _pnlcem.getObject());
        cssUtils._setborder(_node, 1.0,
                (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                _jfx.Colors.ARGB(255, 192, 192, 192)), 3.0);
        showHintForItem(BA.ObjectToString(Common.Null));
        return "";
    }

    public static String _lblcontrol_mouseclicked(NodeWrapper.MouseEventWrapper _mousedata) throws Exception {
        // A right click is ignored. Unlike the CEM label, there is no fallback if the mouse data
        // fails.
        if (_mousedata.getSecondaryButtonPressed()) {
            return "";
        }
        // Sender must be a view inside a list item, so this only works when called as an event
        // handler.
        int _index = _clv._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba)));
        PaneWrapper.ConcretePaneWrapper _ps = (PaneWrapper.ConcretePaneWrapper) AbsObjectWrapper.ConvertToWrapper(new PaneWrapper.ConcretePaneWrapper(),
                (Pane) _clv._getpanel(_index).getObject());
        //собираем текст всех меток с тегом Control
        String _contrlstext = "";
        BA.IterableList _views = _ps.GetAllViewsRecursive();
        int _size = _views.getSize();
        for (int _i = 0; _i < _size; _i++) {
            NodeWrapper.ConcreteNodeWrapper _v = (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                    (Node) _views.Get(_i));
            if (_v.getObjectOrNull() instanceof Label) {
                LabelWrapper _l = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (Label) _v.getObject());
                if (_l.getTag().equals("Control")) {
                    // Each label adds a trailing newline that trim drops. With no Control labels,
                    // the field is set to an empty string.
                    _contrlstext = _contrlstext + _l.getText() + "\n";
                }
            }
        }
        editor.editItemField(_index, "Controls", _contrlstext.trim());
        return "";
    }

    public static String _lblcontrol_mouseentered(NodeWrapper.MouseEventWrapper _mousedata) throws Exception {
        // The item index comes from the sender view, so hover applies to the item under the mouse.
        setPanelHighlight(_clv._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba))), "Control", true);
        return "";
    }

    public static String _lblcontrol_mouseexited(NodeWrapper.MouseEventWrapper _mousedata) throws Exception {
        setPanelHighlight(_clv._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba))), "Control", false);
        return "";
    }
}
