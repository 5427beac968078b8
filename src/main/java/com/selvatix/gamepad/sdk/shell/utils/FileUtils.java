package com.selvatix.gamepad.sdk.shell.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	/**
	 * Creates the missing parent folders, then opens the file for writing.
	 */
	public static FileOutputStream createOutputStream(String path) throws IOException {
		File file = new File(path);
		// getParentFile is null for a bare name, so path must include a folder.
		file.getParentFile().mkdirs();
		return new FileOutputStream(file);
	}

	/**
	 * Copies all of in to out and closes both.
	 */
	public static void in2Out(InputStream in, OutputStream out) throws IOException {
		try {
			// Both streams are closed even when a read or write throws, so callers must not use
			// them afterwards.
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} finally {
			in.close();
			out.close();
		}
	}

}
