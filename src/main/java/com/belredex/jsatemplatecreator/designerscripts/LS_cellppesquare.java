/*
 * Horizontally centres imgppeimage over pnlppex by aligning their midpoints: for example, pnlppex
 * at left 10 and width 100, with an image width of 40, gives a left of 40.
 */
package com.belredex.jsatemplatecreator.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_cellppesquare {

	public static void LS_general(BA ba, Node parent, LayoutValues lvs, LayoutBuilder.LayoutData layout, int width, int height, float scale) throws Exception{
		
		layout.get("imgppeimage").setLeft((int)(layout.get("pnlppex").getLeft()+layout.get("pnlppex").getPrefWidth()/2d-layout.get("imgppeimage").getPrefWidth()/2d));
	}
}
