// Replacement for the B4J drag-and-drop helper class "DragEvent", written for this project.
// Wraps a javafx DragEvent.
package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;

public class dragevent {
    private final DragEvent event;

    public dragevent(DragEvent event) {
        this.event = event;
    }

    public dragboard getDragboard() {
        return new dragboard(event.getDragboard());
    }

    /** modes: TransferMode values (or their names). */
    public void AcceptTransferModes(Object[] modes) {
        TransferMode[] m = new TransferMode[modes.length];
        for (int i = 0; i < modes.length; i++) {
            m[i] = modes[i] instanceof TransferMode ? (TransferMode) modes[i]
                    : TransferMode.valueOf(String.valueOf(modes[i]).toUpperCase());
        }
        event.acceptTransferModes(m);
    }

    public void setDropCompleted(boolean completed) {
        event.setDropCompleted(completed);
    }

    /** The dragged data. */
    public static class dragboard {
        private final Dragboard board;

        dragboard(Dragboard board) {
            this.board = board;
        }

        public boolean HasFiles() {
            return board.hasFiles();
        }

        /** The dragged files as a List of absolute path Strings (empty when there are none). */
        public List getData() {
            List l = new List();
            l.Initialize();
            if (board.hasFiles()) {
                for (java.io.File f : board.getFiles()) l.Add(f.getAbsolutePath());
            }
            return l;
        }
    }
}
