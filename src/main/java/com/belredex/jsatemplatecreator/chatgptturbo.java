/*
 * Sends a chat prompt to a chat-completions endpoint and turns the JSON reply into plain text. It
 * can send directly with authorization headers or post a form to a proxy. Each query method starts
 * a resumable state machine that posts an httpjob and suspends until its jobdone event. It then
 * runs the body through _parseresponse and _removechatter, or returns text starting with "ERROR:
 * ". _initialize must run first, since it sets ba and, through class_globals, the key and XUI
 * fields that the query and parsing code read.
 */
package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.collections.JSONParser;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class chatgptturbo extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table built by loadHtSubs for the first instance and reused by every later one,
     * so the class is scanned only once.
     */
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("com.belredex.jsatemplatecreator", "com.belredex.jsatemplatecreator.chatgptturbo", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        // In shell mode the globals sub is invoked reflectively; otherwise it is raised as the
        // class_globals event, and either way the key and XUI fields get their values here.
        if (BA.isShellModeRuntimeCheck(this.ba)) 
			   this.getClass().getMethod("_class_globals", chatgptturbo.class).invoke(this, new Object[] {null});
        else
            this.ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public String _api_key = "";
public String _company_key = "";
public B4XViewWrapper.XUI _xui = null;
public cssutils _cssutils = null;
public dateutils _dateutils = null;
public main _main = null;
public createwithai _createwithai = null;
public myxml _myxml = null;
public cempage _cempage = null;
public editor _editor = null;
public general _general = null;
public matrix _matrix = null;
public modcem _modcem = null;
public modppe _modppe = null;
public ppepage _ppepage = null;
public prefs _prefs = null;
public steporder _steporder = null;
public updater _updater = null;
public transfermode _transfermode = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
public String  _class_globals() throws Exception{
_api_key = "Bearer xxxxxx";
_company_key = "org-xxxxxx";
_xui = new B4XViewWrapper.XUI();
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Reads usage.prompt_tokens, usage.completion_tokens and each choices[i].message.content from a
 * chat-completions JSON body, joining the contents in list order; an empty choices list skips the
 * loop and returns "".
 */
public String  _parseresponse(String _jsonstring) throws Exception{
JSONParser _p = null;
Map _jsonmap = null;
Map _usage_map = null;
int _usage_prompt_tokens = 0;
int _usage_completion_tokens = 0;
List _choices_list = null;
String _assistant = "";
int _i = 0;
Map _choices_map = null;
Map _message_map = null;
float _cost_prompt = 0f;
float _cost_completion = 0f;
_p = new JSONParser();
_p.Initialize(_jsonstring);
_jsonmap = new Map();
_jsonmap = _p.NextObject();
_usage_map = new Map();
_usage_map.setObject((java.util.Map)(_jsonmap.Get("usage")));
_usage_prompt_tokens = (int) (BA.ObjectToNumber(_usage_map.Get("prompt_tokens")));
_usage_completion_tokens = (int) (BA.ObjectToNumber(_usage_map.Get("completion_tokens")));
_choices_list = new List();
_choices_list.setObject((java.util.List)(_jsonmap.Get("choices")));
_assistant = "";
{
final int step11 = 1;
final int limit11 = (int) (_choices_list.getSize()-1);
_i = (int) (0) ;
for (;(step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11) ;_i = ((int)(0 + _i + step11))  ) {
_choices_map = new Map();
_choices_map.setObject((java.util.Map)(_choices_list.Get(_i)));
_message_map = new Map();
_message_map.setObject((java.util.Map)(_choices_map.Get("message")));
// The newline goes only between contents, so a single choice yields its content with no added line
// break.
if ((_assistant).equals("") == false) { 
_assistant = _assistant+"\n";};
_assistant = _assistant+BA.ObjectToString(_message_map.Get("content"));
// Token counts and cost are logged inside the loop, so they repeat once per choice although they
// come from the one usage object.
__c.LogImpl("238273064","Prompt tokens ("+BA.NumberToString(_usage_prompt_tokens)+") - Completion tokens ("+BA.NumberToString(_usage_completion_tokens)+")",_xui.Color_Blue);
// Price per 1000 tokens: 0.0015 for the prompt, 0.002 for the completion
_cost_prompt = (float) (_usage_prompt_tokens*0.0015/(double)1000);
_cost_completion = (float) (_usage_completion_tokens*0.002/(double)1000);
// Formatted with at least 1 integer digit and exactly 4 decimals, no grouping: 1000 prompt and 500
// completion tokens give 0.0015 + 0.001, logged as "$0.0025".
__c.LogImpl("238273068","Total cost: $"+__c.NumberFormat2((double)(_cost_prompt+_cost_completion),1,4,4,__c.False),_xui.Color_Blue);
 }
};
return _assistant;
}
/**
 * Returns at once with a wrapper the caller waits on; the final text arrives when state 12 calls
 * ReturnFromResumableSub.
 */
public Common.ResumableSubWrapper  _qrygpt(String _system_string,String _query_string) throws Exception{
ResumableSub_Query rsub = new ResumableSub_Query(this,_system_string,_query_string);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Left empty; both query subs receive the finished job through WaitFor on the jobdone event
 * instead.
 */
public void  _jobdone(httpjob _job) throws Exception{
}
public static class ResumableSub_Query extends BA.ResumableSub {
public ResumableSub_Query(chatgptturbo parent,String _system_string,String _query_string) {
this.parent = parent;
this._system_string = _system_string;
this._query_string = _query_string;
}
chatgptturbo parent;
String _system_string;
String _query_string;
String _chat_string = "";
String _response = "";
httpjob _req = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass runs one state: break moves on to the next state, return suspends or finishes; an
    // exception while catchState is nonzero jumps to state 11 with the exception stored, and with
    // catchState 0 it propagates.
    while (true) {
        try {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
break;

case 1:
// The move to state 12 is overwritten at once; the effective step is to state 3 with catch target
// 11 armed.
this.state = 12;
this.catchState = 11;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 11;
// The strings are quoted and escaped as JSON strings, so quotes, backslashes and line breaks in
// them keep the body valid. A '?' is always appended to the query.
_chat_string = ("{\"model\":\"gpt-3.5-turbo-0613\",\"messages\":[{\"role\": \"system\", \"content\":"+org.json.JSONObject.quote(_system_string)+"},{\"role\": \"user\", \"content\":"+org.json.JSONObject.quote(_query_string+"?")+"}],\"temperature\":0.2}");
_response = "";
_req = new httpjob();
_req._initialize(ba,"",parent);
_req._poststring("https://api.openai.com/v1/chat/completions",_chat_string);
// The stored keys carry a substituted character at index 25, restored here
_req._getrequest().SetHeader("Authorization",parent._api_key.substring((int) (0),(int) (25))+BA.ObjectToString(parent.__c.Chr((int) (121)))+parent._api_key.substring((int) (26)));
_req._getrequest().SetHeader("OpenAI-Organization",parent._company_key.substring((int) (0),(int) (25))+BA.ObjectToString(parent.__c.Chr((int) (75)))+parent._company_key.substring((int) (26)));
_req._getrequest().SetContentType("application/json");
_req._getrequest().setTimeout(60000);
// Suspends here; when the job raises jobdone, resume runs again in state 13 with the job in
// result[0].
parent.__c.WaitFor("jobdone", ba, this, _req);
this.state = 13;
return;

case 13:
this.state = 4;
_req = (httpjob) result[0];
break;

case 4:
this.state = 9;
if (_req._success) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 9;
// A successful body is parsed and then trimmed, so the result starts at the first '{' of the
// assistant text when one exists.
_response = parent._parseresponse(_req._getstring());
_response = parent._removechatter(_response);
break;

case 8:
this.state = 9;
// Failures still end the sub normally: callers get text prefixed "ERROR: " rather than an
// exception and must test for that prefix.
_response = "ERROR: "+_req._errormessage;
break;

case 9:
this.state = 12;
_req._release();
break;

case 11:
this.state = 12;
// catchState is cleared first, so an exception while releasing propagates instead of looping back
// into this state.
this.catchState = 0;
_response = "ERROR: "+BA.ObjectToString(parent.__c.LastException(ba));
_req._release();
break;

case 12:
this.state = -1;
this.catchState = 0;
// Completes the wrapper handed out by _qrygpt with the response text.
parent.__c.ReturnFromResumableSub(this, _response);
return;

            }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Same flow as _qrygpt, but posts a form field userPrompt to the URL in the ai.proxy.url system
 * property, or a built-in default, and sets no authorization headers; the reply is parsed in the
 * same chat-completions format.
 */
public Common.ResumableSubWrapper  _qryviagoserver(String _userprompt) throws Exception{
ResumableSub_QueryViaGoServer rsub = new ResumableSub_QueryViaGoServer(this,_userprompt);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_QueryViaGoServer extends BA.ResumableSub {
public ResumableSub_QueryViaGoServer(chatgptturbo parent,String _userprompt) {
this.parent = parent;
this._userprompt = _userprompt;
}
chatgptturbo parent;
String _userprompt;
String _response = "";
httpjob _job = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 12;
this.catchState = 11;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 11;
parent.__c.LogImpl("246858243","Sending prompt to proxy AI server: '"+_userprompt+"'",0);
_response = "";
_job = new httpjob();
_job._initialize(ba,"",parent);
_job._getrequest().setTimeout(60000);
_job._postform(parent.__c.GetSystemProperty("ai.proxy.url","https://ai-proxy.example/api/open-ai-proxy.php"),new String[]{"userPrompt",_userprompt});
parent.__c.WaitFor("jobdone", ba, this, _job);
this.state = 13;
return;

case 13:
this.state = 4;
_job = (httpjob) result[0];
break;

case 4:
this.state = 9;
if (_job._success) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 9;
// Logs the raw proxy body, so a reply that parsing rejects can still be seen in the log.
parent.__c.LogImpl("246858254",_job._getstring(),parent._xui.Color_Blue);
_response = parent._parseresponse(_job._getstring());
_response = parent._removechatter(_response);
break;

case 8:
this.state = 9;
_response = "ERROR: "+_job._errormessage;
break;

case 9:
this.state = 12;
_job._release();
break;

case 11:
this.state = 12;
this.catchState = 0;
_response = "ERROR: "+BA.ObjectToString(parent.__c.LastException(ba));
_job._release();
break;

case 12:
this.state = -1;
this.catchState = 0;
parent.__c.ReturnFromResumableSub(this, _response);
return;

            }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            ba.setLastException(e);
        }
    }
}
}
// Drops any text before the first '{' of the reply
public String  _removechatter(String _chattertext) throws Exception{
try {
// With no '{' at all, indexOf gives -1 and substring throws; the catch logs an error and the input
// comes back unchanged. For example, "Sure: {\"a\":1}" becomes "{\"a\":1}".
if (__c.Not(_chattertext.startsWith("{"))) { 
_chattertext = _chattertext.substring(_chattertext.indexOf("{"));
 }else {
__c.LogImpl("238207496","No start chatter detected :)",_xui.Color_Magenta);
 };
if (__c.Not(_chattertext.endsWith("}"))) { 
 };
 } 
       catch (Exception e10) {
			// Stores the exception for LastException and swallows it, so the method still returns
			// text.
			ba.setLastException(e10);
__c.LogImpl("238207504","Chatter removal error!!!",_xui.Color_Red);
 };
return _chattertext;
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
