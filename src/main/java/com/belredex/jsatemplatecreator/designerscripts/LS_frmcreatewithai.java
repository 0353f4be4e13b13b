/*
 * Fits a form to the window size. It centres btngenerateai in pnlailayout, fills the window with
 * pnlloading, and centres a spinner, busy text and progress bar over it, with gaps multiplied by
 * scale.
 */
package com.belredex.jsatemplatecreator.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_frmcreatewithai {

	public static void LS_general(BA ba, Node parent, LayoutValues lvs, LayoutBuilder.LayoutData layout, int width, int height, float scale) throws Exception {
		
		// Uses pnlailayout's width but not its left when centring the button.
		layout.get("btngenerateai").setLeft((int)(layout.get("pnlailayout").getPrefWidth()/2d - layout.get("btngenerateai").getPrefWidth()/2d));
		
		layout.get("pnlloading").setLeft(0d);;
		layout.get("pnlloading").setPrefWidth((int)(1d * width - 0d));
		layout.get("pnlloading").setTop(0d);;
		layout.get("pnlloading").setPrefHeight((int)(1d * height - 0d));
		
		layout.get("b4xloading").setLeft((int)(0.5d * width - layout.get("b4xloading").getPrefWidth()/2d));
		layout.get("lblbusytext").setLeft((int)(0.5d * width - layout.get("lblbusytext").getPrefWidth()/2d));
		layout.get("lblbusytext").setTop((int)(0.45d * height));;
		// Centres the spinner on half the busy text's top plus 20*scale: a text top of 270, scale
		// 1 and spinner height 40 give 135.
		layout.get("b4xloading").setTop((int)(layout.get("lblbusytext").getTop()/2d + 20d * scale - layout.get("b4xloading").getPrefHeight()/2d));
		layout.get("pnlprogressbaroutline").setTop((int)(layout.get("lblbusytext").getTop() + layout.get("lblbusytext").getPrefHeight() + 20d * scale));
		// The outline is two thirds of pnlloading's width and is centred in it: a width of 900
		// gives a width of 600 at left 150.
		layout.get("pnlprogressbaroutline").setPrefWidth((int)(layout.get("pnlloading").getPrefWidth()/1.5d));
		layout.get("pnlprogressbaroutline").setLeft((int)(layout.get("pnlloading").getPrefWidth()/2d - layout.get("pnlprogressbaroutline").getPrefWidth()/2d));
		// The inner bar is inset by 1*scale at the top, bottom and left. Its height, and at the
		// end its width, are each the outline's size minus 2*scale.
		layout.get("pnlprogressbarinside").setTop((int)(1d * scale));;
		layout.get("pnlprogressbarinside").setPrefHeight((int)(layout.get("pnlprogressbaroutline").getPrefHeight() - 1d * scale - 1d * scale));
		layout.get("pnlprogressbarinside").setLeft((int)(1d * scale));
		layout.get("lblprogresscounter").setTop(0d);
		layout.get("lblprogresscounter").setPrefHeight((int)(layout.get("pnlprogressbarinside").getPrefHeight() - 0d));
		layout.get("lblprogresscounter").setLeft((int)(layout.get("pnlprogressbaroutline").getPrefWidth()/2d - layout.get("lblprogresscounter").getPrefWidth()/2d));
		layout.get("pnlprogressbarinside").setPrefWidth((int)(layout.get("pnlprogressbaroutline").getPrefWidth() - 2d * scale));
		
	}
}
