// Replacement for the B4J drag-and-drop helper module "TransferMode", written for this project.
// acceptedModes is what the drop target accepts (handed to dragevent.AcceptTransferModes).
package com.belredex.jsatemplatecreator;

import javafx.scene.input.TransferMode;

public class transfermode {
    /** COPY and LINK only: accepting MOVE could let the drag source delete the dropped file. */
    public static Object[] acceptedModes = new Object[]{TransferMode.COPY, TransferMode.LINK};

    public static String _process_globals() {
        return "";
    }
}
