package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

import javafx.application.Application;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseEvent;

public class main extends Application {

	public static BA ba = new FxBA("com.belredex.jsatemplatecreator", "com.belredex.jsatemplatecreator.main", null);
	public static JFX jfx;
	public static B4XViewWrapper.XUI xui;
	public static _pspacing spacingOne;
	public static _pspacing hazardSpacing;
	public static _pspacing hazardMarkerColumn;
	public static _pspacing controlSpacing;
	public static _pspacing controlMarkerColumn;
	public static PaneWrapper.ConcretePaneWrapper _stylepanel;
	public static LabelWrapper _styleemptylabel;
	public static int cellInset;
	public static String emptyHazardText;
	public static String emptyControlText;
	public static ImageViewWrapper _imgppeimage;
	public static LabelWrapper _lblppetooltip;

	/**
	 * Index and tag are unused; the click is forwarded to the panel handler with a null event.
	 */
	public static String _clvppe_itemclick(int index, final Object tag) throws Exception{
		MouseEvent mouseEvent = (MouseEvent) Common.Null;
		_pnlppe_mouseclicked((NodeWrapper.MouseEventWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.MouseEventWrapper(), mouseEvent));
		return "";
	}
	// Puts every menu item with a non-empty tag into the map, descending into submenus
	public static String collectTaggedItems(Map MapContainer, List MenuItems) throws Exception{
		MenuItemWrapper.ConcreteMenuItemWrapper wrCurrentItem = null;
		final int itemCount = MenuItems.getSize();
		for (int index = 0; index < itemCount; index++){
			wrCurrentItem = (MenuItemWrapper.ConcreteMenuItemWrapper)(AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem) MenuItems.Get(index)));
			if ((wrCurrentItem.getTag()!= null) && wrCurrentItem.getTag().equals("") == false){
				MapContainer.Put((Object)(wrCurrentItem.getTag()), wrCurrentItem.getObject());
			}
			// Only real Menu objects hold child items, so only they are walked; plain items end
			// the recursion.
			if ((wrCurrentItem.getObjectOrNull()) instanceof Menu){
				MenuItemWrapper.MenuWrapper wrMenu = new MenuItemWrapper.MenuWrapper();
				wrMenu = (MenuItemWrapper.MenuWrapper)(AbsObjectWrapper.ConvertToWrapper(wrMenu, (Menu)(wrCurrentItem.getObject())));
				collectTaggedItems(MapContainer, wrMenu.getMenuItems());
			}
		}
		return "";
	}
	/**
	 * Same walk and same rules as collectTaggedItems.
	 */
	public static String collectTaggedItemsAlt(Map MapContainer, List MenuItems) throws Exception{
		MenuItemWrapper.ConcreteMenuItemWrapper wrCurrentItem = null;
		final int itemCount = MenuItems.getSize();
		for (int index = 0; index < itemCount; index++){
			wrCurrentItem = (MenuItemWrapper.ConcreteMenuItemWrapper)(AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem) MenuItems.Get(index)));
			if ((wrCurrentItem.getTag()!= null) && wrCurrentItem.getTag().equals("") == false){
				MapContainer.Put((Object)(wrCurrentItem.getTag()), wrCurrentItem.getObject());
			}
			if ((wrCurrentItem.getObjectOrNull()) instanceof Menu){
				MenuItemWrapper.MenuWrapper wrMenu = new MenuItemWrapper.MenuWrapper();
				wrMenu = (MenuItemWrapper.MenuWrapper)(AbsObjectWrapper.ConvertToWrapper(wrMenu, (Menu)(wrCurrentItem.getObject())));
				collectTaggedItemsAlt(MapContainer, wrMenu.getMenuItems());
			}
		}
		return "";
	}
	public static B4XViewWrapper createSquareCell(modppe._ppe_info CurrentPPE, int Width, int Height) throws Exception{
		B4XViewWrapper Panel = null;
		Panel = new B4XViewWrapper();
		Panel = xui.CreatePanel(ba,"");
		Panel.SetLayoutAnimated((int) (0),(int) (0d),(int) (0d),(int) (Width),(int) (Height));
		Panel.LoadLayout("cellPPESquare",ba);
		B4XViewWrapper.B4XBitmapWrapper bmp = new B4XViewWrapper.B4XBitmapWrapper();
		// The icon is scaled to fit a 43 dip square, keeping its aspect ratio.
		bmp = xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(), CurrentPPE.IconFile, anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (43)), anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (43)), true);
		// Runs after LoadLayout, so the shared image and tooltip fields are expected to hold this
		// cell's views.
		_imgppeimage.SetImage(bmp.getObject());
		_lblppetooltip.setTooltipText(CurrentPPE.Description);
		return Panel;
	}
	/**
	 * Builds one step row with stacked hazard and control cells, then sizes the step and rating
	 * cells to the taller of the two stacks.
	 */
	public static B4XViewWrapper createStepRow(final String StepDescription, final List Hazards, final List Controls, int HazardRiskRating, int ControlRiskRating, int Width, int Height) throws Exception{
		B4XViewWrapper Panel = null;
		double CurrentPos = 0;
		Panel = new B4XViewWrapper();
		Panel = xui.CreatePanel(ba,"");
		Panel.SetLayoutAnimated((int) (0),(int) (0d),(int) (0d),(int) (Width),(int) (Height));
		Panel.LoadLayout("cellStep",ba);
		// Height grows with the text of each row; this keeps the height the cell started with
		double OriginalHeight = Height;
		// Rows start 1 px down and each adds Height + 1. Two 30 px rows sit at 1 and 32, leaving
		// CurrentPos at 63.
		CurrentPos = 1;
		boolean NoHazards = false;
		NoHazards = false;
		if ((Hazards.getSize()==0)) {
			NoHazards = true;
		};
		// Only the first entry is checked, so a list that starts with "" counts as empty even if
		// later entries hold text.
		if ((Hazards.getSize()>0) && ((Hazards.Get((int) (0))).equals((Object)(""))==true)) {
			NoHazards = true;
		};
		if ((NoHazards==true)) {
			PaneWrapper.ConcretePaneWrapper p = new PaneWrapper.ConcretePaneWrapper();
			p.Initialize(ba,"");
			p.setStyle(_stylepanel.getStyle());
			LabelWrapper lbl1 = new LabelWrapper();
			lbl1.Initialize(ba,"lblHazard");
			lbl1.setStyle(_styleemptylabel.getStyle());
			lbl1.setWrapText(false);
			lbl1.setTextColor(jfx.Colors.Red);
			lbl1.setAlignment("CENTER");
			lbl1.setText(emptyHazardText);
			p.setTag("HazardEmpty");
			lbl1.setTag("HazardEmpty");
			// The empty placeholder gets the Height passed in. The text is not measured.
			Panel.AddView(p.getObject(),hazardSpacing.Left,CurrentPos,hazardSpacing.Width-1,Height);
			Panel.AddView(lbl1.getObject(),hazardSpacing.Left+cellInset,CurrentPos,hazardSpacing.Width-((cellInset*2)),Height);
			CurrentPos = CurrentPos+Height+1;
		}
		else {
			int step21 = 1;
			int limit21 = Hazards.getSize()-1;
			for (int index21 = 0 ;(step21 > 0 && index21 <= limit21) || (step21 < 0 && index21 >= limit21) ; index21 = index21 + step21 ) {
				PaneWrapper.ConcretePaneWrapper p = new PaneWrapper.ConcretePaneWrapper();
				p.Initialize(ba,"");
				p.setStyle(_stylepanel.getStyle());
				LabelWrapper lbl1 = new LabelWrapper();
				lbl1.Initialize(ba,"lblHazard");
				lbl1.setWrapText(true);
				lbl1.setText(BA.ObjectToString(Hazards.Get(index21)));
				p.setTag("Hazard");
				lbl1.setTag("Hazard");
				// Each entry starts from the original height, so one tall entry does not enlarge
				// the ones after it.
				Height = (int) OriginalHeight;
				double InsetHeight = 0;
				InsetHeight = measureMultilineTextHeight(jfx.DefaultFont(15), hazardSpacing.Width-((cellInset*2)), BA.ObjectToString(Hazards.Get(index21)));
				if (InsetHeight>Height){
					// Text taller than the cell grows the row to the measured height plus 6.
					Height = (int) (InsetHeight+6);
				}
				Panel.AddView(p.getObject(),hazardSpacing.Left,CurrentPos,hazardSpacing.Width-1,Height);
				Panel.AddView(lbl1.getObject(),hazardSpacing.Left+cellInset,CurrentPos,hazardSpacing.Width-((cellInset*2)),Height);
				CurrentPos = CurrentPos+Height+1;
			}
;
		}

		double HazardSize = 0;
		// This is the bottom of the hazard stack. It is kept so the control stack can reuse
		// CurrentPos.
		HazardSize = CurrentPos;
		CurrentPos = 1;
		boolean NoControls = false;
		NoControls = false;
		if ((Controls.getSize()==0)) {
			NoControls = true;
		};
		if ((Controls.getSize()>0) && ((Controls.Get((int) (0))).equals((Object)(""))==true)) {
			NoControls = true;
		};
		if ((NoControls==true)) {
			PaneWrapper.ConcretePaneWrapper p = new PaneWrapper.ConcretePaneWrapper();
			p.Initialize(ba,"");
			p.setStyle(_stylepanel.getStyle());
			LabelWrapper lbl1 = new LabelWrapper();
			lbl1.Initialize(ba,"lblControl");
			lbl1.setStyle(_styleemptylabel.getStyle());
			lbl1.setWrapText(false);
			lbl1.setTextColor(jfx.Colors.Red);
			lbl1.setAlignment("CENTER");
			lbl1.setText(emptyControlText);
			p.setTag("ControlEmpty");
			lbl1.setTag("ControlEmpty");
			// Height here still holds the last hazard row's height, not OriginalHeight.
			Panel.AddView(p.getObject(),controlSpacing.Left,CurrentPos,controlSpacing.Width-1,Height);
			Panel.AddView(lbl1.getObject(),controlSpacing.Left+cellInset,CurrentPos,controlSpacing.Width-((cellInset*2)),Height);
			CurrentPos = CurrentPos+Height+1;
		}
		else {
			int step60 = 1;
			int limit60 = Controls.getSize()-1;
			for (int index60 = 0 ;(step60 > 0 && index60 <= limit60) || (step60 < 0 && index60 >= limit60) ; index60 = index60 + step60 ) {
				PaneWrapper.ConcretePaneWrapper p = new PaneWrapper.ConcretePaneWrapper();
				p.Initialize(ba,"");
				p.setStyle(_stylepanel.getStyle());
				LabelWrapper lbl1 = new LabelWrapper();
				lbl1.Initialize(ba,"lblControl");
				lbl1.setWrapText(true);
				lbl1.setText(BA.ObjectToString(Controls.Get(index60)));
				p.setTag("Control");
				lbl1.setTag("Control");
				Height = (int) OriginalHeight;
				double InsetHeight = 0;
				InsetHeight = measureMultilineTextHeight(jfx.DefaultFont(15), controlSpacing.Width-((cellInset*2)), BA.ObjectToString(Controls.Get(index60)));
				if (InsetHeight>Height){
					// A control row grows to exactly the measured height, with no extra padding.
					Height = (int) (InsetHeight);
				}
				Panel.AddView(p.getObject(),controlSpacing.Left,CurrentPos,controlSpacing.Width-1,Height);
				Panel.AddView(lbl1.getObject(),controlSpacing.Left+cellInset,CurrentPos,controlSpacing.Width-((cellInset*2)),Height);
				CurrentPos = CurrentPos+Height+1;
			}
;
		}

		// The row height is the larger of the two stack bottoms, so both columns fit.
		double RowHeight = 0;
		RowHeight = HazardSize;
		if ((RowHeight<CurrentPos)) {
			RowHeight = CurrentPos;
		};
		CurrentPos = 1;
		PaneWrapper.ConcretePaneWrapper p = new PaneWrapper.ConcretePaneWrapper();
		p.Initialize(ba,"");
		p.setStyle(_stylepanel.getStyle());
		LabelWrapper lbl = new LabelWrapper();
		lbl.Initialize(ba,"lblStep");
		lbl.setWrapText(true);
		// Height is the last control row's height. If the row is taller than that, the text is
		// pinned to the top with a leading blank line.
		if ((RowHeight-2>Height)) {
			lbl.setAlignment("TOP_LEFT");
			lbl.setText("\n"+StepDescription);
		}
		else {
			lbl.setText(StepDescription);
		};
		// The pane and its label share a tag, so either can be matched by it.
		p.setTag("Step");
		lbl.setTag("Step");
		Panel.AddView(p.getObject(),spacingOne.Left+1,CurrentPos,spacingOne.Width-3,RowHeight-2);
		Panel.AddView(lbl.getObject(),spacingOne.Left+cellInset,CurrentPos,spacingOne.Width-((cellInset*2)),RowHeight-2);
		p = new PaneWrapper.ConcretePaneWrapper();
		p.Initialize(ba,"");
		p.setStyle(_stylepanel.getStyle());
		lbl = new LabelWrapper();
		lbl.Initialize(ba,"lblHazardRating");
		p.setTag("HazardRating");
		lbl.setTag("HazardRating");
		lbl.setText(BA.NumberToString(HazardRiskRating));
		// The marker columns start 2 px left of their column, while the step cell starts 1 px
		// right of its own.
		Panel.AddView(p.getObject(),hazardMarkerColumn.Left-2,CurrentPos,hazardMarkerColumn.Width,RowHeight-2);
		Panel.AddView(lbl.getObject(),hazardMarkerColumn.Left+cellInset,CurrentPos,hazardMarkerColumn.Width-((cellInset*2)),RowHeight-2);
		p = new PaneWrapper.ConcretePaneWrapper();
		p.Initialize(ba,"");
		p.setStyle(_stylepanel.getStyle());
		lbl = new LabelWrapper();
		lbl.Initialize(ba,"lblControlRating");
		p.setTag("ControlRating");
		lbl.setTag("ControlRating");
		lbl.setText(BA.NumberToString(ControlRiskRating));
		Panel.AddView(p.getObject(),controlMarkerColumn.Left-2,CurrentPos,controlMarkerColumn.Width,RowHeight-2);
		Panel.AddView(lbl.getObject(),controlMarkerColumn.Left+cellInset,CurrentPos,controlMarkerColumn.Width-((cellInset*2)),RowHeight-2);
		// The panel is resized last, so its final height always equals RowHeight.
		Panel.setHeight(RowHeight);
		return Panel;
	}
	public static Common.ResumableSubWrapper showDialogPrompt() throws Exception{
		// The dialog is started at once. The returned wrapper lets the caller wait for it to
		// finish.
		ResumableSub_DialogPrompt res = new ResumableSub_DialogPrompt(null);
		res.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), res);
	}
	public static void  _complete(boolean Result) throws Exception{
	}
}
