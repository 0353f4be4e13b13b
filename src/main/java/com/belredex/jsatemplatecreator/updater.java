/*
 * Checks for a newer application version behind a small updater window and acts on the result.
 * _showupdater builds the window from the "frmUpdater" layout, sets a wait cursor and starts
 * _runupdatecheck, whose resumable state machine waits for general._checkversion to raise
 * "complete" with a required-update flag. The flag leads to one of three outcomes: a download
 * prompt that opens downloadUrl, an up-to-date message shown only when main.manualUpdateCheck is
 * set, or, when general._isconnected is false, an offline message. Every path that finishes clears
 * main.manualUpdateCheck.
 */
package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.DialogResponse;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.Shell;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class updater {
	public static updater mostCurrent = new updater();
	public static BA ba = new FxBA("com.belredex.jsatemplatecreator", "com.belredex.jsatemplatecreator.updater", null);

	static {
		// Registers the class's subs with ba; only under a ShellBA are the SHELL and then CREATE
		// events raised, passing the module name and ba.
		ba.loadHtSubs(updater.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "com.belredex.jsatemplatecreator.updater", ba);
		}
	}

	public static Common __c = null;
	public static JFX jfxApp = null;
	public static Form updaterForm = null;
	// bound by name from the "frmUpdater" layout
	public static b4xloadingindicator _b4xloadingindicator1 = null;
	public static String downloadUrl = "";
	public static cssutils cssUtils = null;
	public static dateutils dateUtils = null;
	public static main _main = null;
	public static createwithai createWithAi = null;
	public static myxml myXml = null;
	public static cempage cemPage = null;
	public static editor editorModule = null;
	public static general generalModule = null;
	public static matrix matrixModule = null;
	public static modcem modCem = null;
	public static modppe modPpe = null;
	public static ppepage ppePage = null;
	public static prefs prefsModule = null;
	public static steporder stepOrder = null;
	public static transfermode transferMode = null;
	public static httputils2service httpUtils2Service = null;
	public static xuiviewsutils xuiViewsUtils = null;

	public static Class<?> getObject() {
		return updater.class;
	}

	/**
	 * Creates the window, JavaFX helper and loading indicator objects, which must exist before
	 * _showupdater first checks IsInitialized on the form.
	 */
	public static String _process_globals() throws Exception {
		jfxApp = new JFX();
		updaterForm = new Form();
		_b4xloadingindicator1 = new b4xloadingindicator();
		downloadUrl = main.xorDecodeString(new byte[]{}, 558115);
		return "";
	}

	public static void _runupdatecheck() throws Exception {
		// Starts at state 0 with no parent; control returns here at the first WaitFor, so
		// _showupdater goes on to center and show the window while the check runs.
		new ResumableSub_RunUpdateCheck(null).resume(ba, null);
	}

	public static void _complete(boolean bUpdateRequired) throws Exception {}

	public static String _showupdater() throws Exception {
		// Initialization, ownership and the fixed size happen once; later calls reuse the form but
		// clear its nodes before reloading the layout, so repeated calls do not stack a second
		// copy.
		if (!updaterForm.IsInitialized()) {
			updaterForm.Initialize(ba, "frmUpdater", 600.0, 170.0);
			updaterForm.SetOwner(main.mainForm);
			updaterForm.setResizable(false);
		}
		updaterForm.getRootPane().RemoveAllNodes();
		updaterForm.getRootPane().LoadLayout(ba, "frmUpdater");
		// The wait cursor stays until case 36 restores the default.
		updaterForm.getRootPane().setMouseCursor(JFX.Cursors.WAIT);
		_runupdatecheck();
		general._centerform(updaterForm);
		updaterForm.Show();
		return "";
	}

	// State machine generated for the asynchronous RunUpdateCheck sub
	public static class ResumableSub_RunUpdateCheck extends BA.ResumableSub {
		updater parent;
		boolean _bupdaterequired = false;
		Shell _shl = null;

		public ResumableSub_RunUpdateCheck(updater parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] os) throws Exception {
			// Each case sets the next state before acting, so continue runs that state and a
			// return at WaitFor resumes in the stored one; -1 ends the sub.
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						// wait for the version check to raise "complete"
						Common.WaitFor("complete", ba, this, general._checkversion());
						// Resuming after "complete" enters case 36 first, which stores the result
						// and then routes to 1.
						state = 36;
						return;
					case 1:
						state = 6;
						// On Windows the window closes as soon as the result arrives; other
						// systems close it later in case 32.
						if (main.isWindows) {
							state = 3;
						}
						continue;
					case 3:
						state = 6;
						updaterForm.Close();
						continue;
					case 6:
						state = 7;
						continue;
					case 7:
						state = 10;
						// The offline branch returns directly and never reaches case 29, so it
						// clears main.manualUpdateCheck itself.
						if (!general._isconnected) {
							state = 9;
						}
						continue;
					case 9:
						state = 10;
						updaterForm.Close();
						main.manualUpdateCheck = false;
						JFX.Msgbox((Form) Common.Null,
								"Unable to connect to server. Please check your internet connection or try again later.",
								"JSA Template Creator");
						return;
					case 10:
						state = 29;
						if (_bupdaterequired) {
							state = 12;
							continue;
						}
						state = 24;
						continue;
					case 12:
						state = 13;
						continue;
					case 13: {
						state = 22;
						int choice = JFX.Msgbox2(updaterForm, "A new version of JSA Template Creator is now available.",
								"JSA Template Creator", "Go to download page", "Cancel", "",
								JFX.MSGBOX_CONFIRMATION);
						// Only the positive button opens the download page; any other answer goes
						// through 22 to 29.
						if (choice == DialogResponse.POSITIVE) {
							state = 15;
						}
						continue;
					}
					case 15:
						state = 16;
						continue;
					case 16:
						state = 21;
						if (main.isWindows) {
							state = 18;
							continue;
						}
						state = 20;
						continue;
					case 18:
						state = 21;
						jfxApp.ShowExternalDocument(downloadUrl);
						continue;
					case 20: {
						state = 21;
						// non-Windows systems open the download page through the "Open" command
						_shl = new Shell();
						_shl.InitializeDoNotHandleQuotes("", "Open", Common.ArrayToList(new String[]{downloadUrl}));
						_shl.setWorkingDirectory("/");
						// Runs the Open command with a 1000 ms timeout from the root directory.
						_shl.Run(ba, 1000L);
						continue;
					}
					case 21:
						state = 22;
						continue;
					case 22:
						state = 29;
						continue;
					case 24:
						state = 25;
						continue;
					case 25:
						state = 28;
						// Automatic checks stay silent when no update is needed.
						if (main.manualUpdateCheck) {
							state = 27;
						}
						continue;
					case 27:
						state = 28;
						JFX.Msgbox((Form) Common.Null, "All up to date!\nYou are running the latest version.",
								"JSA Template Creator");
						continue;
					case 28:
						state = 29;
						continue;
					case 29:
						state = 30;
						main.manualUpdateCheck = false;
						continue;
					case 30:
						state = 35;
						if (Common.Not(main.isWindows)) {
							state = 32;
						}
						continue;
					case 32:
						state = 35;
						updaterForm.Close();
						continue;
					case 35:
						state = -1;
						continue;
					case 36: {
						state = 1;
						// os[0] is the flag sent with "complete"; for example, true leads through
						// 1, 7 and 10 to the download prompt in 13.
						_bupdaterequired = (Boolean) os[0];
						_b4xloadingindicator1._hide();
						updaterForm.getRootPane().setMouseCursor(JFX.Cursors.DEFAULT);
						Common.LogImpl("", "bUpdateRequired: " + BA.ObjectToString(_bupdaterequired), 0);
						continue;
					}
					default:
						continue;
				}
			}
		}
	}
}
