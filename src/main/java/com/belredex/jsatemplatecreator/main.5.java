package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;
import b4j.example.customlistview;
import b4j.example.dateutils;

import javafx.application.Application;
import javafx.scene.Node;

public class main extends Application{

	public static String _pnlppe_mouseentered(NodeWrapper.MouseEventWrapper _event) throws Exception{
		if (_busy) { 
			return "";
			}
		
		JFX.Cursors cursors = JFX.Cursors;
		_mainform.getRootPane().setMouseCursor(cursors.HAND);
		cssutils._setborder((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _pnlppe.getObject()), 1.50, (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.ARGB(255, 30, 144, 255)), 3.00);
		 _showhintforitem("");
		return "";
	}
	public static String _pnlppe_mouseexited(NodeWrapper.MouseEventWrapper _event) throws Exception{
		if (_busy) { 
		return "";
		}
		JFX.Cursors cursors = JFX.Cursors;
		_mainform.getRootPane().setMouseCursor(cursors.DEFAULT);
		cssutils._setborder((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _pnlppe.getObject()), 1.00, (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.ARGB(255, 192, 192, 192)), 3.00);
		 _showhintforitem(BA.ObjectToString(Common.Null));
		return "";
	}

	private static boolean processGlobalsRun;
	public static void initializeProcessGlobals() {
		 if (!processGlobalsRun) {
			 processGlobalsRun = true;
			 
		try {
		cssutils._process_globals();
		dateutils._process_globals();
		main._process_globals();
		createwithai._process_globals();
		myxml._process_globals();
		cempage._process_globals();
		editor._process_globals();
		general._process_globals();
		matrix._process_globals();
		modcem._process_globals();
		modppe._process_globals();
		ppepage._process_globals();
		prefs._process_globals();
		steporder._process_globals();
		updater._process_globals();
		transfermode._process_globals();
		httputils2service._process_globals();
		xuiviewsutils._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
		}
	}

private static byte[][] packedBytes;
public static String xorDecodeString(byte[] encodedBytes, int key) throws Exception {
    key = ( key / 4 ) + 594893;
    if (packedBytes == null) {  // Setup encryption key 
        packedBytes = new byte[3][];        
        packedBytes[0] = BA.packageName.getBytes("UTF8");        
        packedBytes[1] = "".getBytes("UTF8");    
    }    
    packedBytes[2] = new byte[]{(byte)(key >>> 24), (byte)(key >>> 16),
(byte)(key >>> 8), (byte)key};        
    // Apply decryption   
    try {
    for (int n = 0; n < 3; n++) { 
        for (int i = 0; i < encodedBytes.length; i++) { 
          encodedBytes[i] = (byte)(encodedBytes[i] ^ packedBytes[n][i % packedBytes[n].length]); 
        } 
    } 
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
    return new String(encodedBytes, "UTF8");
}
public static JFX _jfx;
public static Form _mainform;
public static draganddrop _dragdrop;
public static B4XViewWrapper.XUI _xui;
public static String _templatedir;
public static String _appname;
public static String _appversion;
public static String _templateroot;
public static String _abouttitle;
public static String _aboutversion;
public static String _abouttext;
public static String _selectedtemplate;
public static customlistview _clv;
public static PaneWrapper.ConcretePaneWrapper _pnlheader;
public static PaneWrapper.ConcretePaneWrapper _pnlstep;
public static PaneWrapper.ConcretePaneWrapper _pnlhazard;
public static PaneWrapper.ConcretePaneWrapper _pnlcontrol;
public static LabelWrapper _lblstepdescription;
public static LabelWrapper _lblhazarddescription;
public static LabelWrapper _lblcontroldescription;
public static _pspacing _pspacingone;
public static _pspacing _hzpspacing;
public static _pspacing _hncpspacing;
public static _pspacing _hcpspacing;
public static _pspacing _ssmcpspacing;
public static PaneWrapper.ConcretePaneWrapper _stylepanel;
public static LabelWrapper _styleheaderlabel;
public static LabelWrapper _stylelabel;
public static LabelWrapper _styleemptylabel;
public static LabelWrapper _stylehoveredlabel;
public static ButtonWrapper _btnstyledisabled;
public static ButtonWrapper _btnstyleenabled;
public static Form _aboutform;
public static LabelWrapper _lblabout;
public static ButtonWrapper _btnaboutclose;
public static TextInputControlWrapper.TextAreaWrapper _txtabout;
public static List _joblist;
public static _job_info _job;
public static boolean _unsavedchanges;
public static String _hinttext;
public static boolean _busy;
public static boolean _loading;
public static String _currentfile;
public static boolean _editmode;
public static String _lastfolder;
public static boolean _saved;
public static int _selectedindex;
public static TextInputControlWrapper.TextFieldWrapper _txttitle;
public static TextInputControlWrapper.TextFieldWrapper _txttask;
public static PaneWrapper.ConcretePaneWrapper _pnlppe;
public static cssutils _cssutils;

public static String _process_globals() throws Exception{
_jfx = new JFX();
_mainform = new Form();
_dragdrop = new draganddrop();
_xui = new B4XViewWrapper.XUI();
Common.LogImpl("26", DateTime.Date(Long.MAX_VALUE), 0);
_templatedir = "";
_appname = xorDecodeString(new byte[]{}, 891462);
_appversion = xorDecodeString(new byte[]{}, 558306);
_templateroot = "";
_abouttitle = xorDecodeString(new byte[]{}, 166136);
_aboutversion = xorDecodeString(new byte[]{}, 531414);
_abouttext = xorDecodeString(new byte[]{}, 894633);
_selectedtemplate = "";
_clv = new customlistview();
_pnlheader = new PaneWrapper.ConcretePaneWrapper();
_pnlstep = new PaneWrapper.ConcretePaneWrapper();
_pnlhazard = new PaneWrapper.ConcretePaneWrapper();
_pnlcontrol = new PaneWrapper.ConcretePaneWrapper();
_lblstepdescription = new LabelWrapper();
_lblhazarddescription = new LabelWrapper();
_lblcontroldescription = new LabelWrapper();
_pspacingone = new _pspacing();
_hzpspacing = new _pspacing();
_hncpspacing = new _pspacing();
_hcpspacing = new _pspacing();
_ssmcpspacing = new _pspacing();
_stylepanel = new PaneWrapper.ConcretePaneWrapper();
_styleheaderlabel = new LabelWrapper();
_stylelabel = new LabelWrapper();
_styleemptylabel = new LabelWrapper();
_stylehoveredlabel = new LabelWrapper();
_btnstyledisabled = new ButtonWrapper();
_btnstyleenabled = new ButtonWrapper();
_aboutform = new Form();
_lblabout = new LabelWrapper();
_btnaboutclose = new ButtonWrapper();
_txtabout = new TextInputControlWrapper.TextAreaWrapper();
_joblist = new List();
_job = new _job_info();
_unsavedchanges = false;
_hinttext = "";
_busy = false;
_loading = false;
_currentfile = "";
_editmode = false;
_lastfolder = "";
_saved = false;
_selectedindex = 0;
_gap_left_px = 0.0;
_gap_top_px = 0.0;
_gap_right_px = 0.0;
_gap_bottom_px = 0.0;
_gap_dash_len = 0.0;
_cols = 10;
_svgpath = xorDecodeString(new byte[]{}, 443987);
_iconpath = xorDecodeString(new byte[]{}, 142373);
_txttitle = new TextInputControlWrapper.TextFieldWrapper();
_txttask = new TextInputControlWrapper.TextFieldWrapper();
_pnlpermits = new PaneWrapper.ConcretePaneWrapper();
_lblpermits = new LabelWrapper();
_lblinfo = new LabelWrapper();
_mbar = new MenuItemWrapper.MenuBarWrapper();
_filemenumap = new Map();
_helpmenumap = new Map();
_tbarnew = new LabelWrapper();
_tbarai = new LabelWrapper();
_tbaropen = new LabelWrapper();
_tbarsave = new LabelWrapper();
_tbaraddstep = new LabelWrapper();
_tbarreordersteps = new LabelWrapper();
_tbarpermits = new LabelWrapper();
_tbarcem = new LabelWrapper();
_tbarppe = new LabelWrapper();
_tbarstorage = new LabelWrapper();
_tbarabout = new LabelWrapper();
_lblhighlightnew = new LabelWrapper();
_lblhighlightai = new LabelWrapper();
_lblhighlightopen = new LabelWrapper();
_lblhighlightsave = new LabelWrapper();
_lblhighlightaddstep = new LabelWrapper();
_lblhighlightreordersteps = new LabelWrapper();
_lblhighlightpermits = new LabelWrapper();
_lblhighlightcem = new LabelWrapper();
_lblhighlightppe = new LabelWrapper();
_lblhighlightstorage = new LabelWrapper();
_lblabouthighlight = new LabelWrapper();
_pnlcem = new PaneWrapper.ConcretePaneWrapper();
_lblcem = new LabelWrapper();
_lblcemvariablelabel = new LabelWrapper();
_clvppe = new customlistview();
_pnlppe = new PaneWrapper.ConcretePaneWrapper();
_pnlppex = new PaneWrapper.ConcretePaneWrapper();
_imgppeimage = new ImageViewWrapper();
_lblppetooltip = new LabelWrapper();
return "";
}

public static String _populatejobinfo() throws Exception{
_txttitle.setText(_job.Title);
_txttask.setText(_job.Task);
String _spermitinfo = "";
if (_job.Permits.getSize()>0) { 
{
final int step3 = 1;
final int limit3 = (int) (_job.Permits.getSize()-1);
int i = (int) (0) ;
for (;i<=limit3 ;i = i + step3 ) {
_spermitinfo = _spermitinfo+BA.ObjectToString(_job.Permits.Get(i))+"\n";
 }
};
 }else {
_spermitinfo = "None required";
 };
_lblpermits.setText(_spermitinfo);
_lblpermits.setTooltipText(_spermitinfo);
String _sceminfo = "";
if (modcem._cemdisplaylist.getSize()>0) { 
modcem._cem_display_info _cdi = new modcem._cem_display_info();
{
final int step11 = 1;
final int limit11 = (int) (modcem._cemdisplaylist.getSize()-1);
int i = (int) (0) ;
for (;i<=limit11 ;i = i + step11 ) {
_cdi = (modcem._cem_display_info)(modcem._cemdisplaylist.Get(i));
_sceminfo = _sceminfo+_cdi.Title+"\n";
 }
};
 }else {
_sceminfo = "Not applicable";
 };
_lblcem.setText(_sceminfo);
_lblcem.setTooltipText(_sceminfo);
_refreshppelist();
_enablesavebuttons();
return "";
}
}
