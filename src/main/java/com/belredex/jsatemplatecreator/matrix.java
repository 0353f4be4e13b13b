/*
 * Parses a risk matrix stored as one value per line into shared static lists and color sets that
 * other modules read. _process_globals must run first, because it creates the lists and color
 * objects the other methods use. _loadmatrix reads the named file, or the bundled
 * default_matrix.mtx when that file is missing, and slices the lines by fixed index into header,
 * range and grid lists. _resettodefault makes sure the lists exist, empties them and reloads the
 * bundled default. _getdisplaynumber reads a grid cell back by row and column, and _copycolors
 * mirrors the current colors into the backup set.
 */
package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import b4j.example.cssutils;
import b4j.example.dateutils;

// Module holding the risk matrix loaded from a .mtx file:
// - header entries, range legend and 5x5 grid slots
// - current and backup color sets
public class matrix {
public static matrix mostCurrent = new matrix();
public static BA ba = new FxBA("com.belredex.jsatemplatecreator", "com.belredex.jsatemplatecreator.matrix", null);
public static Common __c;
public static JFX _jfx;
/**
 * Color set written only by other modules in the code shown; _copycolors reads it as the source.
 */
public static _matrix_colors_info _currentcolors;
public static _matrix_colors_info _backupcolors;
/**
 * Raw lines of the last file read; every index used by _loadmatrix points into this list.
 */
public static List _matrixdata;
public static List _headerlist;
public static List _rangelist;
/**
 * Index 0 is an empty placeholder, so the 25 cells sit at indexes 1..25.
 */
public static List _gridlist;
public static String _matrixtext;
public static cssutils _cssutils;
public static dateutils _dateutils;
public static main _main;
public static createwithai _createwithai;
public static myxml _myxml;
public static cempage _cempage;
public static editor _editor;
public static general _general;
public static modcem _modcem;
public static modppe _modppe;
public static ppepage _ppepage;
public static prefs _prefs;
public static steporder _steporder;
public static updater _updater;
public static transfermode _transfermode;
public static httputils2service _httputils2service;
public static xuiviewsutils _xuiviewsutils;

static {
		ba.loadHtSubs(matrix.class);

		// SHELL and CREATE are raised at class load only when ba's class name ends in ShellBA,
		// passing this module's name and ba.
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "com.belredex.jsatemplatecreator.matrix", ba);
		}

        // Every static starts null, and the text starts empty, until _process_globals assigns real
        // objects.
        __c = null;
        _jfx = null;
        _currentcolors = null;
        _backupcolors = null;
        _matrixdata = null;
        _headerlist = null;
        _rangelist = null;
        _gridlist = null;
        _matrixtext = "";
        _cssutils = null;
        _dateutils = null;
        _main = null;
        _createwithai = null;
        _myxml = null;
        _cempage = null;
        _editor = null;
        _general = null;
        _modcem = null;
        _modppe = null;
        _ppepage = null;
        _prefs = null;
        _steporder = null;
        _updater = null;
        _transfermode = null;
        _httputils2service = null;
        _xuiviewsutils = null;
	}

public static String  _process_globals() throws Exception{
_jfx = new JFX();
_currentcolors = new _matrix_colors_info();
_backupcolors = new _matrix_colors_info();
_matrixdata = new List();
_headerlist = new List();
_rangelist = new List();
_gridlist = new List();
_matrixtext = "";
return "";
}
public static String  _resettodefault() throws Exception{
// Each list is initialized only if needed, so this works even when the lists have not been created
// yet.
if (_matrixdata.IsInitialized()==__c.False) { 
_matrixdata.Initialize();};
_matrixdata.Clear();
if (_headerlist.IsInitialized()==__c.False) { 
_headerlist.Initialize();};
_headerlist.Clear();
if (_rangelist.IsInitialized()==__c.False) { 
_rangelist.Initialize();};
_rangelist.Clear();
if (_gridlist.IsInitialized()==__c.False) { 
_gridlist.Initialize();};
_gridlist.Clear();
// _loadmatrix clears and refills all four lists again, so the clears above only matter if loading
// throws.
_loadmatrix(__c.File.getDirAssets(),"default_matrix.mtx");
return "";
}
public static String  _copycolors() throws Exception{
_backupcolors.Color1 = _currentcolors.Color1;
_backupcolors.Color2 = _currentcolors.Color2;
_backupcolors.Color3 = _currentcolors.Color3;
_backupcolors.Color4 = _currentcolors.Color4;
_backupcolors.Color5 = _currentcolors.Color5;
_backupcolors.Text1 = _currentcolors.Text1;
_backupcolors.Text2 = _currentcolors.Text2;
_backupcolors.Text3 = _currentcolors.Text3;
_backupcolors.Text4 = _currentcolors.Text4;
_backupcolors.Text5 = _currentcolors.Text5;
return "";
}
public static Class<?> getObject() {
		return matrix.class;
	}
	/**
	 * Holds five fill colors and five matching text colors as ints; Initialize sets all ten to
	 * zero.
	 */
	public static class _matrix_colors_info{
		public boolean IsInitialized;
		public int Color1;
		public int Color2;
		public int Color3;
		public int Color4;
		public int Color5;
		public int Text1;
		public int Text2;
		public int Text3;
		public int Text4;
		public int Text5;
		public void Initialize(){
			IsInitialized = true;
			Color1 = 0;
			Color2 = 0;
			Color3 = 0;
			Color4 = 0;
			Color5 = 0;
			Text1 = 0;
			Text2 = 0;
			Text3 = 0;
			Text4 = 0;
			Text5 = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _matrix_single_color_info{
		public boolean IsInitialized;
		public int BaseColor;
		public int TextColor;
		public void Initialize(){
			IsInitialized = true;
			BaseColor = 0;
			TextColor = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _legend_info{
		public boolean IsInitialized;
		public int RangeLimit;
		public String RangeDescription;
		public void Initialize(){
			IsInitialized = true;
			RangeLimit = 0;
			RangeDescription = "";
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Each field is copied as text from one of three consecutive file lines; DisplayNumber is parsed
 * to a number only in _getdisplaynumber.
 */
public static class _grid_info{
		public boolean IsInitialized;
		public String Slot;
		public String DisplayNumber;
		public String LegendSlot;
		public void Initialize(){
			IsInitialized = true;
			Slot = "";
			DisplayNumber = "";
			LegendSlot = "";
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _matrixscore_info{
		public boolean IsInitialized;
		public int Consequence;
		public int Likelyhood;
		public int Score;
		public String Description;
		public String AdviceA;
		public String AdviceB;
		public void Initialize(){
			IsInitialized = true;
			Consequence = 0;
			Likelyhood = 0;
			Score = 0;
			Description = "";
			AdviceA = "";
			AdviceB = "";
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _title_text_info{
		public boolean IsInitialized;
		public String Type;
		public String Number;
		public String Text;
		public void Initialize(){
			IsInitialized = true;
			Type = "";
			Number = "";
			Text = "";
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

/**
 * Scans all 25 cells for the one matching row and col, both 1-based. For example, row 2 and col 3
 * give index 2*5-5+3 = 8. A DisplayNumber that is not numeric makes parseDouble throw.
 */
public static int  _getdisplaynumber(int _row,int _col) throws Exception{
_grid_info _slot = null;
int _i = 0;
int _n = 0;
{
final int step2 = 1;
final int limit2 = 5;
for (_i = (int) (1); (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2))) {
{
final int step4 = 1;
final int limit4 = 5;
for (_n = (int) (1); (step4 > 0 && _n <= limit4) || (step4 < 0 && _n >= limit4); _n = ((int)(0 + _n + step4))) {
if (_row==_i && _col==_n) { 
// grid slot 0 is a placeholder, so rows and columns map to 1..25
_slot = (_grid_info)(_gridlist.Get(_i*5-5+_n));
if (true) return (int)(Double.parseDouble(_slot.DisplayNumber));
 };
 }
};
 }
};
// Reached only when row or col lies outside 1..5.
if (true) return 0;
return 0;
}
/**
 * Indexes 0 to 95 are read without size checks, so the list must hold at least 96 lines; an empty
 * file fails at Get(0).
 */
public static String  _loadmatrix(String _path,String _file) throws Exception{
String _ret = "";
int _i = 0;
_grid_info _slot = null;
_matrixdata.Clear();
if (__c.File.Exists(_path,_file)) { 
_matrixdata = __c.File.ReadList(_path,_file);
 }else {
_matrixdata = __c.File.ReadList(__c.File.getDirAssets(),"default_matrix.mtx");
 };
_headerlist.Clear();
_ret = BA.ObjectToString(_matrixdata.Get(0));
// Only these three types are kept; any other value becomes "jsa", so header index 0 always holds
// one of them.
if ((_ret.equals("jsa")) || (_ret.equals("jha")) || (_ret.equals("jsea"))) { 
_headerlist.Add((Object)(_ret));
 }else {
_headerlist.Add((Object)("jsa"));
 };
{
final int step21 = 1;
final int limit21 = 15;
for (_i = (int) (1); (step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21); _i = ((int)(0 + _i + step21))) {
_headerlist.Add(_matrixdata.Get(_i));
 }
};
if (_matrixdata.getSize()>106) { 
_ret = BA.ObjectToString(_matrixdata.Get(106));
if ((_ret.equals("frm")) || (_ret.equals("crm"))) { 
_headerlist.Add((Object)(_ret));
 }else {
_headerlist.Add((Object)("none"));
 };
 }else {
_headerlist.Add((Object)("none"));
 };
_rangelist.Clear();
_rangelist.Add((Object)("RANGE"));
{
final int step43 = 1;
final int limit43 = 20;
for (_i = (int) (16); (step43 > 0 && _i <= limit43) || (step43 < 0 && _i >= limit43); _i = ((int)(0 + _i + step43))) {
_rangelist.Add(_matrixdata.Get(_i));
 }
};
_gridlist.Clear();
_slot = new _grid_info();
_gridlist.Add((Object)(_slot));
{
final int step50 = 3;
final int limit50 = 95;
for (_i = (int) (21); (step50 > 0 && _i <= limit50) || (step50 < 0 && _i >= limit50); _i = ((int)(0 + _i + step50))) {
_slot = new _grid_info();
_slot.Slot = BA.ObjectToString(_matrixdata.Get(_i+0));
_slot.DisplayNumber = BA.ObjectToString(_matrixdata.Get(_i+1));
_slot.LegendSlot = BA.ObjectToString(_matrixdata.Get(_i+2));
_gridlist.Add((Object)(_slot));
 }
};
if (_matrixdata.getSize()>96) { 
_backupcolors.Color1 = (int) (BA.ObjectToNumber(_matrixdata.Get(96)));
_backupcolors.Color2 = (int) (BA.ObjectToNumber(_matrixdata.Get(97)));
_backupcolors.Color3 = (int) (BA.ObjectToNumber(_matrixdata.Get(98)));
_backupcolors.Color4 = (int) (BA.ObjectToNumber(_matrixdata.Get(99)));
_backupcolors.Color5 = (int) (BA.ObjectToNumber(_matrixdata.Get(100)));
_backupcolors.Text1 = (int) (BA.ObjectToNumber(_matrixdata.Get(101)));
_backupcolors.Text2 = (int) (BA.ObjectToNumber(_matrixdata.Get(102)));
_backupcolors.Text3 = (int) (BA.ObjectToNumber(_matrixdata.Get(103)));
_backupcolors.Text4 = (int) (BA.ObjectToNumber(_matrixdata.Get(104)));
_backupcolors.Text5 = (int) (BA.ObjectToNumber(_matrixdata.Get(105)));
 }else {
// For a file without color lines, the backup set takes the current colors, so it never keeps
// values from an earlier file.
_copycolors();
 };
if (true) return "";
return "";
}
}
