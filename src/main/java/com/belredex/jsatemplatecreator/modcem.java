/*
 * Converts a record of chosen hazards and their controls between an in-memory form and a compact
 * XML text, and turns that record into display entries. The hazards form a fixed catalogue of
 * sixteen _cem_info entries built by _loadceminfos, where position k-1 holds hazard index k. A
 * chosen hazard is a _cem_data_info holding that index and up to ten control flags. _buildcemxml
 * writes one digit string per record inside cem tags, and _cemparse reads such XML back into a
 * list of item values. The static lists are shared state: _parsedatafromraw decodes _raw_data_list
 * into _cem_data_infos, and _builddisplayinfos pairs each decoded record with its catalogue entry
 * and, through _getcontrolsforitem, with the raw string at the same position. _process_globals
 * creates the lists and _loadceminfos initializes and fills them, so both come before the decoding
 * and display steps.
 */
package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class modcem  {
    public static modcem mostCurrent = new modcem();
    public static BA ba;
    static {
		// Builds the module's BA context and loads its subs. Under a ShellBA runtime it also
		// raises SHELL and then CREATE, passing the module's class name and context.
		ba = new FxBA("com.belredex.jsatemplatecreator", "com.belredex.jsatemplatecreator.modcem", null);
		ba.loadHtSubs(modcem.class);
        if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "com.belredex.jsatemplatecreator.modcem", ba);
		}
	}

	public static Class<?> getObject() {
		return modcem.class;
	}

public static Common __c = null;
public static xml2map _xmlparser = null;
public static Map _xmlmap = null;
public static List _cem_infos = null;
public static List _cem_data_infos = null;
public static List _display_infos = null;
public static List _raw_data_list = null;
public static cssutils _cssutils = null;
public static dateutils _dateutils = null;
public static main _main = null;
public static createwithai _createwithai = null;
public static myxml _myxml = null;
public static cempage _cempage = null;
public static editor _editor = null;
public static general _general = null;
public static matrix _matrix = null;
public static modppe _modppe = null;
public static ppepage _ppepage = null;
public static prefs _prefs = null;
public static steporder _steporder = null;
public static updater _updater = null;
public static transfermode _transfermode = null;
public static httputils2service _httputils2service = null;
public static xuiviewsutils _xuiviewsutils = null;
/**
 * One catalogue hazard: a Title plus control names in Item1 to Item15. Digit n of a data string
 * selects Item n, but _getcontroltext reads only Item1 to Item10.
 */
public static class _cem_info{
public boolean IsInitialized;
public String Title;
public boolean Checked;
public String Item1;
public String Item2;
public String Item3;
public String Item4;
public String Item5;
public String Item6;
public String Item7;
public String Item8;
public String Item9;
public String Item10;
public String Item11;
public String Item12;
public String Item13;
public String Item14;
public String Item15;
/**
 * Sets every text field to an empty string. Entries built by _loadceminfos skip this call, so
 * their unassigned Item fields stay null rather than empty.
 */
public void Initialize() {
IsInitialized = true;
Title = "";
Checked = false;
Item1 = "";
Item2 = "";
Item3 = "";
Item4 = "";
Item5 = "";
Item6 = "";
Item7 = "";
Item8 = "";
Item9 = "";
Item10 = "";
Item11 = "";
Item12 = "";
Item13 = "";
Item14 = "";
Item15 = "";
}
@Override
        public String toString() {
            return BA.TypeToString(this, false);
        }}
/**
 * One chosen hazard. Index is the 1-based catalogue position, and H1 to H10 are the flags for
 * control columns 1 to 10, matching the digits read and written in the raw strings.
 */
public static class _cem_data_info{
public boolean IsInitialized;
public int Index;
public boolean H1;
public boolean H2;
public boolean H3;
public boolean H4;
public boolean H5;
public boolean H6;
public boolean H7;
public boolean H8;
public boolean H9;
public boolean H10;
public void Initialize() {
IsInitialized = true;
Index = 0;
H1 = false;
H2 = false;
H3 = false;
H4 = false;
H5 = false;
H6 = false;
H7 = false;
H8 = false;
H9 = false;
H10 = false;
}
@Override
        public String toString() {
            return BA.TypeToString(this, false);
        }}
/**
 * One displayed row: the hazard title, an icon file named after the hazard index, and, when
 * requested, the texts of its flagged controls.
 */
public static class _cem_display_info{
public boolean IsInitialized;
public String IconFile;
public String Title;
public List Controls;
public void Initialize() {
IsInitialized = true;
IconFile = "";
Title = "";
Controls = new List();
}
@Override
        public String toString() {
            return BA.TypeToString(this, false);
        }}
public static int  _booltoint(boolean _bool) throws Exception{
if (_bool) { 
return (int) (1);
 }else {
return (int) (0);
 }
}
/**
 * Empties the per-record lists but keeps the catalogue in _cem_infos, so a new record can be
 * loaded without rebuilding it.
 */
public static String  _clearlists() throws Exception{
_raw_data_list.Clear();
_cem_data_infos.Clear();
_display_infos.Clear();
return "";
}
// Each item is the 3-digit hazard index followed by one 0/1 digit per control; "999" means not applicable.
public static String  _buildcemxml(anywheresoftware.b4a.objects.collections.List _data) throws Exception{
anywheresoftware.b4a.objects.collections.List _items = null;
modcem._cem_data_info _rec = null;
int _numhaz = 0;
String _rowval = "";
String _xml = "";
int _i = 0;
_items = new anywheresoftware.b4a.objects.collections.List();
_items.Initialize();
// An empty record is written as the single item 999, which _parsedatafromraw treats as its stop
// marker.
if (_data.getSize()==0) { 
_items.Add((Object)("999"));
 }else {
{
final anywheresoftware.b4a.BA.IterableList group = _data;
final int groupLen = group.getSize()
;int index = 0;
;
for (; index < groupLen;index++){
_rec = (modcem._cem_data_info)(group.Get(index));
// numhaz is the number of flag digits to write. It is the highest set flag from H2 to H10, or 0 if
// none is set, so trailing false flags are dropped while H1 is always written.
_numhaz = _counthazards(_rec);
// Pads the index to at least three digits with no decimals; for example, 9 becomes 009.
_rowval = anywheresoftware.b4a.keywords.Common.NumberFormat(_rec.Index,(int) (3),(int) (0));
_rowval = _rowval+BA.NumberToString(_booltoint(_rec.H1));
// Example: Index 9 with H1 and H3 set gives numhaz 3, so the row is 009 followed by 1, 0, 1,
// giving 009101.
if (_numhaz>1) { 
_rowval = _rowval+BA.NumberToString(_booltoint(_rec.H2));};
if (_numhaz>2) { 
_rowval = _rowval+BA.NumberToString(_booltoint(_rec.H3));};
if (_numhaz>3) { 
_rowval = _rowval+BA.NumberToString(_booltoint(_rec.H4));};
if (_numhaz>4) { 
_rowval = _rowval+BA.NumberToString(_booltoint(_rec.H5));};
if (_numhaz>5) { 
_rowval = _rowval+BA.NumberToString(_booltoint(_rec.H6));};
if (_numhaz>6) { 
_rowval = _rowval+BA.NumberToString(_booltoint(_rec.H7));};
if (_numhaz>7) { 
_rowval = _rowval+BA.NumberToString(_booltoint(_rec.H8));};
if (_numhaz>8) { 
_rowval = _rowval+BA.NumberToString(_booltoint(_rec.H9));};
if (_numhaz>9) { 
_rowval = _rowval+BA.NumberToString(_booltoint(_rec.H10));};
_items.Add((Object)(_rowval));
 }
};
 };
_xml = "";
// Each item goes on its own indented line between the opening and closing cem tags.
_xml = _xml+"<cem>"+"\n";
{
final int step = 1;
final int limit = (int) (_items.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_xml = _xml+"    <item>"+BA.ObjectToString(_items.Get(_i))+"</item>"+"\n";
 }
};
_xml = _xml+"</cem>";
return _xml;
}
public static anywheresoftware.b4a.objects.collections.List  _cemparse(String _xmlcontent) throws Exception{
anywheresoftware.b4a.objects.collections.List _emptylist = null;
anywheresoftware.b4a.objects.collections.Map _cemmap = null;
// When general._isnullorempty reports the text as empty, an initialized empty list is returned
// without parsing.
if (general._isnullorempty(_xmlcontent)) { 
_emptylist = new anywheresoftware.b4a.objects.collections.List();
_emptylist.Initialize();
return _emptylist;
 };
// The shared parser is reinitialized on every call before it parses.
_xmlparser._initialize(ba);
if (_xmlmap.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_xmlmap.Initialize();
 };
// _xmlmap is replaced by the parse result, from which the root element cem is then looked up.
_xmlmap = _xmlparser._parse(_xmlcontent);
// The cem element's value is wrapped as a Map so that its item children can be looked up by name.
_cemmap = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_xmlmap.Get((Object)("cem"))));
// Returns the item values in document order. With a single item, the parser gives a bare value,
// which _getlistfrommap puts into a one-element list.
return _getlistfrommap(_cemmap,"item");
}
public static String  _getcontroltext(int _controlcolumn,modcem._cem_info _cem_info_obj) throws Exception{
// Column n from 1 to 10 returns Item n. Any other column, including 0 and 11 to 15, returns the
// placeholder text.
switch (_controlcolumn) {
case 1: {
return _cem_info_obj.Item1;
 }
case 2: {
return _cem_info_obj.Item2;
 }
case 3: {
return _cem_info_obj.Item3;
 }
case 4: {
return _cem_info_obj.Item4;
 }
case 5: {
return _cem_info_obj.Item5;
 }
case 6: {
return _cem_info_obj.Item6;
 }
case 7: {
return _cem_info_obj.Item7;
 }
case 8: {
return _cem_info_obj.Item8;
 }
case 9: {
return _cem_info_obj.Item9;
 }
case 10: {
return _cem_info_obj.Item10;
 }
default: {
return "UNKNOWN CONTROL?";
 }
}
}
/**
 * Returns the control names flagged in the raw string at position _index. It reads the same
 * position in _raw_data_list and _cem_data_infos, so both lists must be aligned as
 * _parsedatafromraw builds them, and _cem_infos must already hold the catalogue.
 */
public static anywheresoftware.b4a.objects.collections.List  _getcontrolsforitem(int _index) throws Exception{
String _rawitem = "";
int _bits = 0;
anywheresoftware.b4a.objects.collections.List _results = null;
modcem._cem_data_info _srec = null;
modcem._cem_info _containeritem = null;
int _i = 0;
_results = new anywheresoftware.b4a.objects.collections.List();
_results.Initialize();
_rawitem = BA.ObjectToString(_raw_data_list.Get(_index));
// Skip the 3-digit hazard index; the remaining digits flag each control.
_rawitem = _rawitem.substring((int) (3));
_bits = _rawitem.length();
_srec = (modcem._cem_data_info)(_cem_data_infos.Get(_index));
// Index is 1-based, so hazard 9 reads catalogue position 8.
_containeritem = (modcem._cem_info)(_cem_infos.Get((int) (_srec.Index-1)));
{
final int step = 1;
final int limit = (int) (_bits-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
// Example: raw 009101 leaves 101, so columns 1 and 3 are added. For hazard 9 that gives Access
// Control and Mobile Equipment Maintenance Program.
if ((_rawitem.substring(_i,(int) (_i+1))).equals("1")) { 
_results.Add((Object)(_getcontroltext((int) (_i+1),_containeritem)));
 };
 }
};
return _results;
}
public static anywheresoftware.b4a.objects.collections.List  _getlistfrommap(anywheresoftware.b4a.objects.collections.Map _mp,String _key) throws Exception{
List _result = null;
Object _obj = null;
_result = new List();
// A missing key gives an initialized empty list.
if (_mp.ContainsKey((Object)(_key))==anywheresoftware.b4a.keywords.Common.False) { 
_result.Initialize();
return _result;
 };
_obj = _mp.Get((Object)(_key));
// Several same-named elements arrive as a java.util.List, which is wrapped and returned.
if (_obj instanceof java.util.List) { 
return (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_obj));
 }
// A single element is not wrapped in a list by the parser.
_result.Initialize();
_result.Add(_obj);
return _result;
}
public static int  _counthazards(modcem._cem_data_info _item) throws Exception{
// switchObjectToInt returns the position of the first argument equal to true, checked from H10
// down to H2, so the highest set flag wins: H10 gives 10 and H2 gives 2. H1 is not checked, so a
// record with only H1 set, or no flag set, falls to default and gives 0.
switch (BA.switchObjectToInt(true,_item.H10,_item.H9,_item.H8,_item.H7,_item.H6,_item.H5,_item.H4,_item.H3,_item.H2)) {
case 0: {
return (int) (10);
 }
case 1: {
return (int) (9);
 }
case 2: {
return (int) (8);
 }
case 3: {
return (int) (7);
 }
case 4: {
return (int) (6);
 }
case 5: {
return (int) (5);
 }
case 6: {
return (int) (4);
 }
case 7: {
return (int) (3);
 }
case 8: {
return (int) (2);
 }
default: {
return (int) (0);
 }
}
}
public static String  _loadceminfos() throws Exception{
modcem._cem_info _item1 = null;
modcem._cem_info _item2 = null;
modcem._cem_info _item3 = null;
modcem._cem_info _item4 = null;
modcem._cem_info _item5 = null;
modcem._cem_info _item6 = null;
modcem._cem_info _item7 = null;
modcem._cem_info _item8 = null;
modcem._cem_info _item9 = null;
modcem._cem_info _item10 = null;
modcem._cem_info _item11 = null;
modcem._cem_info _item12 = null;
modcem._cem_info _item13 = null;
modcem._cem_info _item14 = null;
modcem._cem_info _item15 = null;
modcem._cem_info _item16 = null;
// Each list is initialized only if it is not already, so repeat calls keep existing raw, data and
// display contents.
if (anywheresoftware.b4a.keywords.Common.Not(_raw_data_list.IsInitialized())) { 
_raw_data_list.Initialize();};
if (anywheresoftware.b4a.keywords.Common.Not(_cem_data_infos.IsInitialized())) { 
_cem_data_infos.Initialize();};
if (anywheresoftware.b4a.keywords.Common.Not(_display_infos.IsInitialized())) { 
_display_infos.Initialize();};
if (anywheresoftware.b4a.keywords.Common.Not(_cem_infos.IsInitialized())) { 
_cem_infos.Initialize();};
// The catalogue is rebuilt from scratch on every call. Its order defines the hazard indexes: Index
// k reaches the entry at position k-1.
_cem_infos.Clear();
// Entries are created without Initialize, so Checked and Title are set explicitly and unused Item
// fields stay null.
_item1 = new modcem._cem_info();
_item1.Checked = anywheresoftware.b4a.keywords.Common.False;
_item1.Title = "Contact with electricity";
_item1.Item1 = "Electrical Isolation and Lockout";
_item1.Item2 = "Verification of Zero Energy";
_item1.Item3 = "Access Control";
_item1.Item4 = "Electrical Protection Devices";
_item1.Item5 = "Electrical PPE";
_item1.Item6 = "Non-Conductive Tool and Equipment";
_cem_infos.Add((Object)(_item1));
_item2 = new modcem._cem_info();
_item2.Checked = anywheresoftware.b4a.keywords.Common.False;
_item2.Title = "Inrush or Flooding Underground";
_item2.Item1 = "Backfill Management and Control";
_item2.Item2 = "Draw Point Management and Control";
_item2.Item3 = "Entry Point Barriers";
_item2.Item4 = "Ore Passes, Chutes and Raise Controls";
_item2.Item5 = "Probe Drilling";
_item2.Item6 = "Mine Design and Monitoring";
_cem_infos.Add((Object)(_item2));
_item3 = new modcem._cem_info();
_item3.Checked = anywheresoftware.b4a.keywords.Common.False;
_item3.Title = "Unplanned Initiation of Explosives";
_item3.Item1 = "Blasting Exclusion Zones and Access Control";
_item3.Item2 = "Execution of Charging, Stemming and Handling Protocol";
_item3.Item3 = "Inspection of Explosives Transportation Vehicle";
_item3.Item4 = "Management of Misfires";
_item3.Item5 = "Segregation of Explosives during Transportation";
_item3.Item6 = "Storage Exclusion Zones and Access Control\t";
_cem_infos.Add((Object)(_item3));
_item4 = new modcem._cem_info();
_item4.Checked = anywheresoftware.b4a.keywords.Common.False;
_item4.Title = "Rock Fall Underground";
_item4.Item1 = "Engineered Support System";
_item4.Item2 = "Geotechnical Inspections and Monitoring Systems";
_item4.Item3 = "Ground Control Management Plan Execution";
_item4.Item4 = "Scaling";
_cem_infos.Add((Object)(_item4));
_item5 = new modcem._cem_info();
_item5.Checked = anywheresoftware.b4a.keywords.Common.False;
_item5.Title = "Struck by Falling Object";
_item5.Item1 = "Barriers And Segregation";
_item5.Item2 = "Freight Loading/Unloading";
_item5.Item3 = "Mechanical Integrity of Equipment at Heights";
_item5.Item4 = "Securing Devices";
_item5.Item5 = "Stability of Stored Or Stacked Material";
_item5.Item6 = "Work Area Management";
_cem_infos.Add((Object)(_item5));
_item6 = new modcem._cem_info();
_item6.Checked = anywheresoftware.b4a.keywords.Common.False;
_item6.Title = "Entanglement and Crushing";
_item6.Item1 = "Equipment Isolation and Lockout";
_item6.Item2 = "Guards, Barriers And Barricades";
_item6.Item3 = "Handling Requirements";
_item6.Item4 = "Verification of Zero Energy";
_cem_infos.Add((Object)(_item6));
_item7 = new modcem._cem_info();
_item7.Checked = anywheresoftware.b4a.keywords.Common.False;
_item7.Title = "Underground Fire";
_item7.Item1 = "Fire Protection on Fixed Equipment";
_item7.Item2 = "Fire Protection on Mobile Equipment";
_item7.Item3 = "Preventative Maintenance";
_item7.Item4 = "Refuge Chambers";
_item7.Item5 = "Secondary Egress";
_item7.Item6 = "Self-Contained Self-Rescuer";
_cem_infos.Add((Object)(_item7));
_item8 = new modcem._cem_info();
_item8.Checked = anywheresoftware.b4a.keywords.Common.False;
_item8.Title = "Fall From Height";
_item8.Item1 = "Fall Protection System";
_item8.Item2 = "Fixed Work Platform";
_item8.Item3 = "Ladders And Mobile Platforms (non-motorized)";
_item8.Item4 = "Mobile Work Platform";
_item8.Item5 = "Open Edge Protection";
_item8.Item6 = "Scaffold";
_cem_infos.Add((Object)(_item8));
_item9 = new modcem._cem_info();
_item9.Checked = anywheresoftware.b4a.keywords.Common.False;
_item9.Title = "Light or Heavy Vehicle Collision";
_item9.Item1 = "Access Control";
_item9.Item2 = "Fit For Work And Fatigue Management";
_item9.Item3 = "Mobile Equipment Maintenance Program";
_item9.Item4 = "Off Site Journey Management Plan";
_item9.Item5 = "Operator Competency";
_item9.Item6 = "Positive Communication System";
_item9.Item7 = "Road Design and Maintenance";
_item9.Item8 = "Segregation";
_item9.Item9 = "Signage And Demarcation";
_item9.Item10 = "Vehicle Preoperational Inspection";
_cem_infos.Add((Object)(_item9));
_item10 = new modcem._cem_info();
_item10.Checked = anywheresoftware.b4a.keywords.Common.False;
_item10.Title = "Light or Heavy Vehicle Impact on Person";
_item10.Item1 = "Fundamentally Stable Parking";
_item10.Item2 = "Mobile Equipment Maintenance Program";
_item10.Item3 = "Positive Communication System";
_item10.Item4 = "Segregation";
_item10.Item5 = "Signage And Demarcation";
_item10.Item6 = "Vehicle Preoperational Inspection";
_cem_infos.Add((Object)(_item10));
_item11 = new modcem._cem_info();
_item11.Checked = anywheresoftware.b4a.keywords.Common.False;
_item11.Title = "Uncontrolled Release of Energy";
_item11.Item1 = "Guards, Barriers and Barricades";
_item11.Item2 = "High Pressure Equipment Management";
_item11.Item3 = "Hose Coupling Lock System";
_item11.Item4 = "Isolation and Lockout";
_item11.Item5 = "Piping, Hoses And Equipment Mechanical Integrity";
_item11.Item6 = "Relief Valves";
_item11.Item7 = "Tensioned Lines Management";
_item11.Item8 = "Tire Management";
_item11.Item9 = "Verification of Zero Energy";
_cem_infos.Add((Object)(_item11));
_item12 = new modcem._cem_info();
_item12.Checked = anywheresoftware.b4a.keywords.Common.False;
_item12.Title = "Uncontrolled Load During Lifting";
_item12.Item1 = "Barriers and Segregation";
_item12.Item2 = "Lifting Plan Execution";
_item12.Item3 = "Mechanical Integrity of Crane";
_item12.Item4 = "Mechanical Integrity of Lifting Equipment";
_cem_infos.Add((Object)(_item12));
_item13 = new modcem._cem_info();
_item13.Checked = anywheresoftware.b4a.keywords.Common.False;
_item13.Title = "Exposure to Hazardous Substances";
_item13.Item1 = "Access Control";
_item13.Item2 = "Alarms Systems";
_item13.Item3 = "Chemical PPE";
_item13.Item4 = "Handling Requirements";
_item13.Item5 = "Loading And Unloading Protection";
_item13.Item6 = "Mechanical Integrity of Storage And Distribution";
_cem_infos.Add((Object)(_item13));
_item14 = new modcem._cem_info();
_item14.Checked = anywheresoftware.b4a.keywords.Common.False;
_item14.Title = "Underground Hoisting";
_item14.Item1 = "Engineered Hoisting System";
_item14.Item2 = "Positive Hoisting Communication System";
_cem_infos.Add((Object)(_item14));
_item15 = new modcem._cem_info();
_item15.Checked = anywheresoftware.b4a.keywords.Common.False;
_item15.Title = "Working in a Confined Space";
_item15.Item1 = "Atmospheric Monitoring";
_item15.Item2 = "Entry Permit Execution";
_item15.Item3 = "Gas Measurement Equipment And Calibration";
_item15.Item4 = "Isolation and Lockout";
_item15.Item5 = "Verification of Zero Energy";
_cem_infos.Add((Object)(_item15));
// This is the sixteenth and last entry, so valid hazard indexes run from 1 to 16.
_item16 = new modcem._cem_info();
_item16.Checked = anywheresoftware.b4a.keywords.Common.False;
_item16.Title = "Underground Hazardous Atmosphere";
_item16.Item1 = "Refuge Chambers";
_item16.Item2 = "Self-Contained Self-Rescuer";
_item16.Item3 = "Ventilation Monitoring";
_item16.Item4 = "Ventilation System";
_cem_infos.Add((Object)(_item16));
return "";
}
public static boolean  _inttobool(int _value) throws Exception{
// Only 1 maps to true. Any other value, such as 0 or 2, maps to false.
if (_value==1) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Decodes each string in _raw_data_list into a _cem_data_info at the same position in
 * _cem_data_infos. This reverses the row format written by _buildcemxml.
 */
public static String  _parsedatafromraw() throws Exception{
int _i = 0;
String _item_line = "";
int _item_length = 0;
modcem._cem_data_info _rec = null;
_cem_data_infos.Clear();
{
final int step = 1;
final int limit = (int) (_raw_data_list.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_item_line = BA.ObjectToString(_raw_data_list.Get(_i));
// A string equal to 999 stops decoding. Entries after it are not read, so _cem_data_infos can end
// up shorter than _raw_data_list.
if ((_item_line).equals("999")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("243778056","Detected 999 - Not applicable - Exiting LoadCEMDataFromList!",(int) (0));
break;
 };
_item_length = _item_line.length();
_rec = new modcem._cem_data_info();
// The first three characters are parsed as the index, so 009 gives 9. A string shorter than three
// characters makes substring throw.
_rec.Index = (int) (Double.parseDouble(_item_line.substring((int) (0),(int) (3))));
// Each further character sets the next flag in order. Missing characters leave their flags false,
// and characters past the thirteenth are ignored. For 009101, H1 and H3 become true and H2 stays
// false.
if (_item_length>3) { 
_rec.H1 = _inttobool((int) (Double.parseDouble(_item_line.substring((int) (3),(int) (4)))));};
if (_item_length>4) { 
_rec.H2 = _inttobool((int) (Double.parseDouble(_item_line.substring((int) (4),(int) (5)))));};
if (_item_length>5) { 
_rec.H3 = _inttobool((int) (Double.parseDouble(_item_line.substring((int) (5),(int) (6)))));};
if (_item_length>6) { 
_rec.H4 = _inttobool((int) (Double.parseDouble(_item_line.substring((int) (6),(int) (7)))));};
if (_item_length>7) { 
_rec.H5 = _inttobool((int) (Double.parseDouble(_item_line.substring((int) (7),(int) (8)))));};
if (_item_length>8) { 
_rec.H6 = _inttobool((int) (Double.parseDouble(_item_line.substring((int) (8),(int) (9)))));};
if (_item_length>9) { 
_rec.H7 = _inttobool((int) (Double.parseDouble(_item_line.substring((int) (9),(int) (10)))));};
if (_item_length>10) { 
_rec.H8 = _inttobool((int) (Double.parseDouble(_item_line.substring((int) (10),(int) (11)))));};
if (_item_length>11) { 
_rec.H9 = _inttobool((int) (Double.parseDouble(_item_line.substring((int) (11),(int) (12)))));};
if (_item_length>12) { 
_rec.H10 = _inttobool((int) (Double.parseDouble(_item_line.substring((int) (12),(int) (13)))));};
_cem_data_infos.Add((Object)(_rec));
 }
};
return "";
}
/**
 * Rebuilds _display_infos from _cem_data_infos, adding one entry per record and taking the title
 * from the catalogue.
 */
public static String  _builddisplayinfos(boolean _showcontrols) throws Exception{
int _i = 0;
modcem._cem_display_info _dis = null;
modcem._cem_data_info _rec = null;
modcem._cem_info _cem = null;
_display_infos.Clear();
// With an empty catalogue, nothing is added.
if (_cem_infos.getSize()>0) { 
{
final int step = 1;
final int limit = (int) (_cem_data_infos.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_rec = (modcem._cem_data_info)(_cem_data_infos.Get(_i));
// A record with index 999 ends the build and keeps the entries added so far.
if (_rec.Index==999) { 
return "";};
_dis = new modcem._cem_display_info();
_cem = (modcem._cem_info)(_cem_infos.Get((int) (_rec.Index-1)));
// Both branches give the catalogue title and an icon named after the index, such as 1.png or
// 7.png.
if (_rec.Index==1) { 
_dis.Title = _cem.Title;
_dis.IconFile = "1.png";
 }else {
_dis.Title = _cem.Title;
_dis.IconFile = BA.NumberToString(_rec.Index)+".png";
 };
// Controls come from the raw string at the same position i. When they are not requested, Controls
// stays null because the entry was not initialized.
if (_showcontrols) { 
_dis.Controls = _getcontrolsforitem(_i);
 };
_display_infos.Add((Object)(_dis));
 }
};
 }
return "";
}
/**
 * Creates the shared parser, the map and the list wrappers without initializing the lists;
 * _loadceminfos initializes the lists later.
 */
public static String  _process_globals() throws Exception{
_xmlparser = new xml2map();
_xmlmap = new anywheresoftware.b4a.objects.collections.Map();
_raw_data_list = new anywheresoftware.b4a.objects.collections.List();
_cem_infos = new anywheresoftware.b4a.objects.collections.List();
_cem_data_infos = new anywheresoftware.b4a.objects.collections.List();
_display_infos = new anywheresoftware.b4a.objects.collections.List();
return "";
}
}
