/*
 * The body of LS_general is empty, so no view is moved or resized here for any width, height or
 * scale.
 */
package com.belredex.jsatemplatecreator.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_frmppe {

	public static void LS_general(BA ba, Node parent, LayoutValues lvs, LayoutBuilder.LayoutData layout, int width, int height, float scale) throws Exception {
	}
}
