/*
 * Lays out a row of views from left to right: pnlstep, pnlhazard, lblratingh, pnlcontrol and
 * lblratingc. Each left is computed from the previous view's left and width, so the statements
 * must stay in this order.
 */
package com.belredex.jsatemplatecreator.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_cellstep {

	public static void LS_general(BA ba, Node parent, LayoutValues lvs, LayoutBuilder.LayoutData layout, int width, int height, float scale) throws Exception {
		
		layout.get("pnlstep").setLeft(5d);
		// With a width of 1000, pnlstep is 230 wide at 5, pnlhazard starts at 240 and is 345 wide,
		// and lblratingh starts at 586.
		layout.get("pnlstep").setPrefWidth((int)(0.24d*width-10d));
		layout.get("pnlhazard").setLeft((int)(layout.get("pnlstep").getLeft()+layout.get("pnlstep").getPrefWidth()+5d));
		layout.get("pnlhazard").setPrefWidth((int)(0.35d*width-5d));
		layout.get("lblratingh").setLeft((int)(layout.get("pnlhazard").getLeft()+layout.get("pnlhazard").getPrefWidth()+1d));
		layout.get("pnlcontrol").setLeft((int)(layout.get("lblratingh").getLeft()+layout.get("lblratingh").getPrefWidth()+5d));
		layout.get("pnlcontrol").setPrefWidth((int)(0.35d*width-5d));
		layout.get("lblratingc").setLeft((int)(layout.get("pnlcontrol").getLeft()+layout.get("pnlcontrol").getPrefWidth()+1d));
		
		
	}
}
