/*
 * Serves downloaded APKs read-only through the content URIs that uriFor builds. openFile maps the
 * URI's last path segment to a file in UpdateService's directory. Every other operation does
 * nothing and returns null or 0.
 */
package com.adsmogo.controller.service;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/** Lets the installer read a downloaded APK (content://<package>.apkprovider/<name>). */
public class ApkProvider extends ContentProvider {
	public static Uri uriFor(Context context, File apk) {
		return Uri.parse("content://" + context.getPackageName() + ".apkprovider/" + apk.getName());
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		File apk = new File(UpdateService.dir(getContext()), new File(uri.getPath()).getName());
		return ParcelFileDescriptor.open(apk, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		// Reports the APK MIME type for every URI.
		return "application/vnd.android.package-archive";
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
