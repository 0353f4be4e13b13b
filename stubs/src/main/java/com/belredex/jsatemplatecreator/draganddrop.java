// Replacement for the B4J drag-and-drop helper class "DragAndDrop", written for this project.
// Registers JavaFX drag events on a node and raises <eventName>_dragentered/_dragexited/_dragover/
// _dragdropped(dragevent) on the given BA.
package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.BA;
import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.input.DragEvent;

public class draganddrop {
    public String _initialize(BA ba, Node target, String eventName) {
        wire(ba, target, DragEvent.DRAG_ENTERED, eventName + "_dragentered");
        wire(ba, target, DragEvent.DRAG_EXITED, eventName + "_dragexited");
        wire(ba, target, DragEvent.DRAG_OVER, eventName + "_dragover");
        wire(ba, target, DragEvent.DRAG_DROPPED, eventName + "_dragdropped");
        return "";
    }

    private void wire(BA ba, Node target, EventType<DragEvent> type, String event) {
        target.addEventHandler(type, e -> ba.raiseEventFromUI(this, event, new dragevent(e)));
    }
}
