/*
 * Tests the PPE page opened from the toolbar, modppe.applySelection, and the PPE strip of the main
 * window. The page is driven by synthetic mouse clicks on its 20 panels and by its Save and Cancel
 * buttons. Results are read back from main._selectedtemplate, one digit per PPE position, and from
 * the tooltips of the strip cells.
 */
package com.belredex.jsatemplatecreator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.NodeWrapper;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The PPE page (ppepage), the selection code of modppe and the PPE strip of the main window. */
class PpePageTest {
    @BeforeAll
    static void start() throws Exception {
        FxSupport.startProgram();
    }

    private static void openPage() throws Exception {
        FxSupport.later(() -> main._tbarppe_mouseclicked(new NodeWrapper.MouseEventWrapper()));
        // Waiting for initialized and showing, then settling, lets the panels fill before they are
        // clicked.
        FxSupport.waitUntil(() -> ppepage._ppeform.IsInitialized() && ppepage._ppeform.getObject().isShowing());
        FxSupport.settle();
    }

    private static boolean pageShowing() throws Exception {
        return FxSupport.onFx(() -> ppepage._ppeform.IsInitialized() && ppepage._ppeform.getObject().isShowing());
    }

    private static void click(Node n, MouseButton button) {
        // Only the down flag matching the button is set, so a secondary click reports secondary
        // down and primary up.
        Event.fireEvent(n, new MouseEvent(MouseEvent.MOUSE_CLICKED, 1, 1, 1, 1, button, 1, false, false, false, false,
                button == MouseButton.PRIMARY, false, button == MouseButton.SECONDARY, true, false, true, null));
    }

    private static void clickItem(int i) {
        click((Pane) ppepage._clv1._getpanel(i).getObject(), MouseButton.PRIMARY);
    }

    private static String tooltip(int cell) {
        Pane p = (Pane) main._clvppe._getpanel(cell).getObject();
        // The last child of a strip cell is a Label whose tooltip holds the PPE name.
        return ((Label) p.getChildren().get(p.getChildren().size() - 1)).getTooltip().getText();
    }

    @Test
    void selectingItemsOneAndThreeAndSavingShowsThemInThePpeStrip() throws Exception {
        openPage();
        FxSupport.runFx(() -> {
            assertEquals(20, ppepage._clv1._getsize());
            assertFalse(ppepage._btnppesave.getEnabled());
            clickItem(0);
            clickItem(2);
            // The third panel now has the selected colour, and any toggle enables Save.
            assertEquals(ppepage._selectedcolor, ppepage._clv1._getpanel(2).getColor());
            assertTrue(ppepage._btnppesave.getEnabled());
            // pressed twice before the page closes
            ppepage._btnppesave.getObject().fire();
            ppepage._btnppesave.getObject().fire();
        });
        FxSupport.waitUntil(() -> !ppepage._ppeform.getObject().isShowing());
        FxSupport.runFx(() -> {
            // Despite the double press the code has only positions 1 and 3, from panels 0 and 2,
            // and the strip shows two cells.
            assertEquals("10100000000000000000", main._selectedtemplate);
            assertEquals(2, main._clvppe._getsize());
            assertEquals("Head protection", tooltip(0));
            assertEquals("Hearing protection", tooltip(1));
            assertTrue(main.dirty);
        });

        // a toggle that is cancelled stays out of the strip, also when the panels are filled again
        openPage();
        FxSupport.runFx(() -> {
            clickItem(4);
            ppepage._btnppecancel.getObject().fire();
        });
        FxSupport.waitUntil(() -> !ppepage._ppeform.getObject().isShowing());
        FxSupport.runFx(() -> {
            // Refilling the panels from the template must not bring back item 4, which was toggled
            // and then cancelled.
            main._populatejobinfo();
            assertEquals("10100000000000000000", main._selectedtemplate);
            assertEquals(2, main._clvppe._getsize());
        });
    }

    @Test
    void applySelectionReadsOneDigitPerItemAndStopsAtANonDigit() throws Exception {
        FxSupport.runFx(() -> {
            // Each digit sets Selected on the item with the same 1-based Index: 0110 selects 2 and
            // 3, an empty code selects none, and 1x1 stops at x, so only 1; the list stays at 20
            // items after each call.
            assertEquals("[2, 3]", selected(modppe.applySelection("0110")));
            assertEquals(20, modppe._ppeitems.getSize());
            assertEquals("[]", selected(modppe.applySelection("")));
            assertEquals(20, modppe._ppeitems.getSize());
            assertEquals("[1]", selected(modppe.applySelection("1x1")));
            main._newtemplate();
        });
    }

    private static String selected(List items) {
        java.util.ArrayList<Integer> on = new java.util.ArrayList<>();
        for (int i = 0; i < items.getSize(); i++) {
            modppe._ppe_info p = (modppe._ppe_info) items.Get(i);
            if (p.Selected) {
                on.add(p.Index);
            }
        }
        return on.toString();
    }

    @Test
    void aRightClickOnThePpePanelDoesNotOpenThePage() throws Exception {
        FxSupport.runFx(main::_newtemplate);
        // Queued with later so a modal page, if one opened, would not block the test; the page is
        // closed before asserting so a failure does not leave it open.
        FxSupport.later(() -> click(main._pnlppe.getObject(), MouseButton.SECONDARY));
        FxSupport.settle();
        boolean opened = pageShowing();
        if (opened) {
            FxSupport.runFx(() -> ppepage._btnppecancel.getObject().fire());
        }
        assertFalse(opened);
    }
}
