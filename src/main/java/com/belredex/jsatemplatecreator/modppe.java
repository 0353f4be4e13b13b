/*
 * Builds a fixed catalogue of twenty protective equipment entries, each with a number, an icon
 * file name and a description, and marks which ones are selected from a string of digits.
 * buildPpeList makes fresh _ppe_info records in a new List. applySelection replaces the shared
 * static _ppeitems list with that fresh catalogue and then sets each record's Selected flag from
 * the character at the matching position. _process_globals must run before applySelection, because
 * applySelection calls IsInitialized on _ppeitems, which starts as null.
 */
package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.FxBA;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class modppe {
    public static modppe mostCurrent = new modppe();
    /**
     * Runtime context for this module: the static block loads its subs through it, and
     * applySelection records caught exceptions in it.
     */
    public static BA ba = new FxBA("com.belredex.jsatemplatecreator", "com.belredex.jsatemplatecreator.modppe", null);
    static { ba.loadHtSubs(modppe.class); 
        // SHELL and CREATE are raised only when the runtime class name ends with "ShellBA";
        // otherwise the block only loads the subs.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "com.belredex.jsatemplatecreator.modppe", ba);
        }
    }
    public static Common __c = null;
    public static B4XViewWrapper.XUI _xui = null;
    /**
     * Each applySelection call points this at a new list, so callers holding a list from an
     * earlier call keep the old records.
     */
    public static List _ppeitems = null;
    public static cssutils _cssutils = null;
    public static dateutils _dateutils = null;
    public static com.belredex.jsatemplatecreator.main _main = null;
    public static com.belredex.jsatemplatecreator.createwithai _createwithai = null;
    public static com.belredex.jsatemplatecreator.myxml _myxml = null;
    public static com.belredex.jsatemplatecreator.cempage _cempage = null;
    public static com.belredex.jsatemplatecreator.editor _editor = null;
    public static com.belredex.jsatemplatecreator.general _general = null;
    public static com.belredex.jsatemplatecreator.matrix _matrix = null;
    public static com.belredex.jsatemplatecreator.modcem _modcem = null;
    public static com.belredex.jsatemplatecreator.ppepage _ppepage = null;
    public static com.belredex.jsatemplatecreator.prefs _prefs = null;
    public static com.belredex.jsatemplatecreator.steporder _steporder = null;
    public static com.belredex.jsatemplatecreator.updater _updater = null;
    public static com.belredex.jsatemplatecreator.transfermode _transfermode = null;
    public static com.belredex.jsatemplatecreator.httputils2service _httputils2service = null;
    public static com.belredex.jsatemplatecreator.xuiviewsutils _xuiviewsutils = null;

    /**
     * Returns a new list of 20 records in which list position equals Index minus one, for example
     * Index 1 at position 0; applySelection relies on this mapping.
     */
    public static List  buildPpeList() throws Exception{
int step1;
int limit1;
        com.belredex.jsatemplatecreator.modppe._ppe_info _item = null;
        List _l = null;
        _l = new anywheresoftware.b4a.objects.collections.List();
        _l.Initialize();
        _l.Clear();
        step1 = 1;
        limit1 = 20;
        // The step is fixed at 1, so only the first half of the condition ever applies and i runs
        // from 1 to 20 inclusive.
        for (int i = 1 ;
        (step1 > 0 && i <= limit1) || (step1 < 0 && i >= limit1) ;
        i = ((int)(0 + i + step1)) ) {
            // The record is created with new and Initialize is not called, so IsInitialized stays
            // false and Selected keeps Java's default of false.
            _item = new com.belredex.jsatemplatecreator.modppe._ppe_info();
            _item.Index = i;
            // NumberFormat with at least 2 integer digits and 0 decimals pads the number: Index 7
            // gives "ppe-07.png", and Index 20 gives "ppe-20.png".
            _item.IconFile = "ppe-" + anywheresoftware.b4a.keywords.Common.NumberFormat(_item.Index,(int) (2),(int) (0)) + ".png";
            switch (_item.Index) {
                case 1: {
                    _item.Description = "Head protection";
                    break; }
                case 2: {
                    _item.Description = "Foot protection";
                    break; }
                case 3: {
                    _item.Description = "Hearing protection";
                    break; }
                case 4: {
                    _item.Description = "Eye protection";
                    break; }
                case 5: {
                    _item.Description = "Face protection";
                    break; }
                case 6: {
                    _item.Description = "Hand protection";
                    break; }
                case 7: {
                    _item.Description = "Hand (cut) protection";
                    break; }
                case 8: {
                    _item.Description = "Welding mask";
                    break; }
                case 9: {
                    _item.Description = "Dust mask";
                    break; }
                case 10: {
                    _item.Description = "Half mask";
                    break; }
                case 11: {
                    _item.Description = "Respirator";
                    break; }
                case 12: {
                    _item.Description = "Safety harness";
                    break; }
                case 13: {
                    _item.Description = "Sun protection";
                    break; }
                case 14: {
                    _item.Description = "High visibility";
                    break; }
                case 15: {
                    _item.Description = "Protective clothing";
                    break; }
                case 16: {
                    _item.Description = "Safety apron";
                    break; }
                case 17: {
                    _item.Description = "Hairnet";
                    break; }
                case 18: {
                    _item.Description = "Nitrile gloves";
                    break; }
                case 19: {
                    _item.Description = "Gas monitor";
                    break; }
                case 20: {
                    _item.Description = "Insulated gloves";
                    break; }
                // Index is always between 1 and 20 here, so this branch only logs and leaves
                // Description at its default.
                default: {
                    anywheresoftware.b4a.keywords.Common.LogImpl("244498995","Unknown PPE item???",0);
                    break; }
            }
            ;
            _l.Add((Object)(_item));
        }
;
        return _l;
    }
    // Each character of the selection string marks the item at that position; "1" means selected.
    public static List  applySelection(String _selection) throws Exception{
int step6;
int limit6;
        long _selected = 0L;
        if (anywheresoftware.b4a.keywords.Common.Not(_ppeitems.IsInitialized())) {
            _ppeitems.Initialize();
        };
        // The old list is emptied before the variable is pointed at the new catalogue, so any
        // caller still holding the old list sees it become empty.
        _ppeitems.Clear();
        _ppeitems = com.belredex.jsatemplatecreator.modppe.buildPpeList();
        // When general._isnullorempty accepts the selection, the fresh catalogue is returned with
        // every Selected flag false.
        if (com.belredex.jsatemplatecreator.general._isnullorempty(_selection)) {
            return _ppeitems;
        }
        else {
            try {
                step6 = 1;
                limit6 = _selection.length()-1;
                for (int i = (int) (0) ;
                (step6 > 0 && i <= limit6) || (step6 < 0 && i >= limit6) ;
                i = ((int)(0 + i + step6)) ) {
                    // Each character is parsed as a number and truncated, so "1" selects the item
                    // and "0" or "2" do not. A non-numeric character, or a string longer than 20
                    // characters, throws at this point.
                    _selected = (int) Double.parseDouble(_selection.substring(i,(int) (i + 1)));
                    ((com.belredex.jsatemplatecreator.modppe._ppe_info)_ppeitems.Get(i)).Selected = _selected==1;
                }
;
            } catch (Exception e17) {
			// A failure stops the loop, but flags already set remain. For example, "1x1" selects
			// item 1, stops at "x" and leaves item 3 unselected. The list is still returned.
			ba.setLastException(e17);anywheresoftware.b4a.keywords.Common.LogImpl("244564498","Unkown PPE item",B4XViewWrapper.XUI.Color_Red);
            };
        }
;
        return _ppeitems;
    }
    /**
     * Creates _ppeitems without initializing it; applySelection initializes it on its first call.
     */
    public static String  _process_globals() throws Exception{
        _xui = new B4XViewWrapper.XUI();
        _ppeitems = new anywheresoftware.b4a.objects.collections.List();
        return "";
    }
    /**
     * Record for one catalogue entry: Index is its 1-based number, IconFile and Description come
     * from that number, and Selected comes from the selection string.
     */
    public static class _ppe_info{
        public boolean IsInitialized;
        public int Index;
        public String IconFile;
        public String Description;
        public boolean Selected;
        public void Initialize() {
            IsInitialized = true;
            Index = 0;
            IconFile = "";
            Description = "";
            Selected = false;
        }
        @Override
		public String toString() {
			// Text form is produced by BA.TypeToString over this record's fields.
			return BA.TypeToString(this, false);
		}}
}
