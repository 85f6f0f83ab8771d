/*
 * Shares the rich-media view and context among the script controllers and defines three Parcelable
 * value types they hand to that view. Each value type writes its fields to a Parcel in a fixed
 * order, and its Parcel constructor reads them back in that same order, so the two sides must
 * change together.
 */
package com.adsmogo.mriad.controller;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.ads.DimensionsCreator;
import app.ads.PlayerPropertiesCreator;
import app.ads.PropertiesCreator;

import com.adsmogo.mriad.view.AdsMogoRMWebView;

/**
 * Base of the rich-media view's script controllers, with the values they pass: the ad's size
 * (Dimensions), the video's background (Properties) and the player's settings (PlayerProperties).
 */
public abstract class AdsMogoController {
	protected final AdsMogoRMWebView view;
	public final Context context;

	protected AdsMogoController(AdsMogoRMWebView view, Context context) {
		this.view = view;
		this.context = context;
	}

	/** A place and size in dp. */
	public static class Dimensions implements Parcelable {
		/**
		 * The platform finds the unparcelling factory through this public static field named
		 * CREATOR.
		 */
		public static final Parcelable.Creator CREATOR = new DimensionsCreator();
		public int x, y, width, height;

		public Dimensions(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}

		public Dimensions(Parcel in) {
			// Reads x, y, width and height in the order writeToParcel wrote them, since Java
			// evaluates the arguments left to right.
			this(in.readInt(), in.readInt(), in.readInt(), in.readInt());
		}

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel out, int flags) {
			out.writeInt(x);
			out.writeInt(y);
			out.writeInt(width);
			out.writeInt(height);
		}

		public String toJson() {
			// E.g. 0, 0, 320, 50 gives {"x":0,"y":0,"width":320,"height":50}, the object
			// AdsMogoUtilityController.init passes to the page's mogoReady.
			return "{\"x\":" + x + ",\"y\":" + y + ",\"width\":" + width + ",\"height\":" + height + "}";
		}
	}

	/** The background behind a video: shown or not, its colour and opacity. */
	public static class Properties implements Parcelable {
		public static final Parcelable.Creator CREATOR = new PropertiesCreator();
		public boolean useBackground;
		public int backgroundColor;
		/**
		 * Opaque by default, so color() of a plain new Properties has alpha 255.
		 */
		public float backgroundOpacity = 1f;

		public Properties() {
		}

		public Properties(Parcel in) {
			useBackground = in.readInt() == 1;
			backgroundColor = in.readInt();
			backgroundOpacity = in.readFloat();
		}

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel out, int flags) {
			out.writeInt(useBackground ? 1 : 0);
			out.writeInt(backgroundColor);
			out.writeFloat(backgroundOpacity);
		}

		/** The colour with the opacity as alpha. */
		public int color() {
			// Opacity 0..1 becomes the top byte, and the mask drops any alpha in the colour:
			// opacity 0.5 with 0x336699 gives 127, so 0x7F336699.
			return ((int) (backgroundOpacity * 255) << 24) | (backgroundColor & 0xffffff);
		}
	}

	/** How a video plays. */
	public static class PlayerProperties implements Parcelable {
		public static final Parcelable.Creator CREATOR = new PlayerPropertiesCreator();
		/**
		 * The page's playVideo sets only the first three, so audio is never muted from there.
		 */
		public boolean autoPlay = true, showControl = true, doLoop, audioMuted;

		public PlayerProperties() {
		}

		public PlayerProperties(Parcel in) {
			autoPlay = in.readInt() == 1;
			showControl = in.readInt() == 1;
			doLoop = in.readInt() == 1;
			audioMuted = in.readInt() == 1;
		}

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel out, int flags) {
			out.writeInt(autoPlay ? 1 : 0);
			out.writeInt(showControl ? 1 : 0);
			out.writeInt(doLoop ? 1 : 0);
			out.writeInt(audioMuted ? 1 : 0);
		}
	}
}
