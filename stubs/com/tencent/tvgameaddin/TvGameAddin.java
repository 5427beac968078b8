package com.tencent.tvgameaddin;

import android.app.Dialog;

/**
 * Stand-in for the Tencent TV game add-in that TencentProcessor reads: one instance whose
 * dialogManager holds the add-in's dialogs, each null until something sets it.
 */
public class TvGameAddin {

	private static final TvGameAddin INSTANCE = new TvGameAddin();

	public final DialogManager dialogManager = new DialogManager();

	public static TvGameAddin getInstance() {
		return INSTANCE;
	}

	public static class DialogManager {
		private Dialog downloadDialog;
		private Dialog exitDialog;
		private Dialog exitHintDialog;
		private Dialog hintDialog;
		private Dialog installDialog;
		private Dialog mMessageBox;
		private Dialog downloadProgressDialog;
	}

}
