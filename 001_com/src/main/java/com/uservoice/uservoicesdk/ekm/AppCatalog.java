package com.uservoice.uservoicesdk.ekm;

import android.text.TextUtils;

import com.uservoice.uservoicesdk.util.CommonUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The class to define all categories which are used to manage app feedback.
 * 
 * 
 */
public final class AppCatalog {

	/**
	 * The enum type of all CSC categories.
	 * 
	 */
	public enum CSC {
		/**
		 * Catalog names get a "CSC-" prefix, e.g. Pairing_USB gives "CSC-Pairing&USB".
		 */
		Pairing_USB("Pairing&USB"), 
		Camera("Camera"), 
		ContactASUS("ContactASUS"), 
		Call("Call"), 
		LTE_GPS("3G/LTE/WIFI/GPS"), 
		Sound("Sound"), 
		Display_Touch("Display&Touch"), 
		SIMCard("SIMCard"), 
		Case_Button("Case&Button"), 
		Battery("Battery"), 
		System("System"), 
		Software("Software"),
		Pad_Pairing_USB("Pad-Pairing&USB"), 
		Pad_Camera("Pad-Camera"), 
		Pad_ContactASUS("Pad-ContactASUS"), 
		Pad_LTE_GPS("Pad-3G/LTE/WIFI/GPS"), 
		Pad_Sound("Pad-Sound"), 
		Pad_Display_Touch("Pad-Display&Touch"),
		Pad_SIMCard("Pad-SIMCard"),
		Pad_Case_Button("Pad-Case&Button"),
		Pad_Battery("Pad-Battery"),
		Pad_System("Pad-System"),
		Pad_Software("Pad-Software"),
		Pad_Keyboard("Pad-KeyboardDockingStation"),
		Top10("Top10"),
		Test("Test"),
		;

		private String catalogName;

		private CSC(String catalogName) {
			this.catalogName = catalogName;
		}
		
		private String getCatalogName() {
			return "CSC-" + catalogName;
		}
	}

	/**
	 * The enum type of all ZenUI categories.
	 * 
	 */
	public enum ZenUI {
		/***
		 * Backup&Restore tool on ZenUI.
		 */
		AppBackup("com.teltario.backuprestore"),

		AudioWizard("com.teltario.maxxaudio.audiowizard"),

		/***
		 * Power management tool.
		 */
		AutoStartManager("com.teltario.mobilemanager"),

		Browser("com.teltario.browser"),

		Calculator("com.teltario.calculator"),

		Calendar("com.teltario.calendar"),

		Camera("com.teltario.camera"),

		Clock("com.teltario.deskclock"),

		Contacts("com.teltario.contacts"),

		CoverView("com.teltario.flipcover2","com.teltario.flipcover3"),

		DoItLater("com.teltario.task"),

		/***
		 * Easy launcher.
		 */
		EasyMode("com.teltario.easylauncher"),

		Email("com.teltario.email"),

		FileManager("com.teltario.filemanager"),

		FlashLight("com.teltario.flashlight"),

		Gallery("com.teltario.gallery"),

		/**
		 * General IME package name.
		 */
		IME("com.teltario.ime"),

		KidsMode("com.teltario.kidslauncher"),

		Launcher("com.teltario.launcher"),

		Message("com.teltario.message"),

		MiniMovie("com.teltario.microfilm"),

		Music("com.teltario.music"),

		MyWater("com.teltario.livewallpaper.asusmywater"),

		PartyLink("com.teltario.wifip2p.networkgrouping"),

		/***
		 * PC link.
		 */
		PCLink("com.teltario.linkrim"),

		Phone("com.teltario.asusincallui"),

		PhotoCollage("com.teltario.collage"),

		PowerSaver("com.teltario.powersaver"),

		QuickMemo("com.teltario.quickmemo"),

		ShareLink("com.teltario.sharerim"),

		SnapView("asus.software.snapview"),

		SoundRecorder("com.teltario.soundrecorder"),

		Splendid("com.teltario.splendid"),

		SuperNote("com.teltario.supernote"),

		Theme("com.teltario.themeapp"),

		Weather("com.teltario.weathertime"),

		Wellness("com.teltario.wellness"),

		/**
		 * ZenFit category.
		 */
		ZenFit("zenfit"),

		WhatsNext("com.teltario.sitd.whatsnext"),

		ZenCircle("com.teltario.zencircle"),

		/**
		 * ZenMotion category, which has no real package name.
		 */
		ZenMotion("zenmotion"),

		Others("others"),

		AsusSupport("com.teltario.userfeedback"),

		News("news"),

		ZenWatchManager("com.teltario.watchmanager"),
		ZenWatchMusic("com.teltario.wearablemusic"),
		ZenWatchRemoteCamera("com.teltario.rcamera2"),
		Zstylus("zstylus", "asus.hardware.pen"),
		GameCenter("tw.com.allsdk.asus.gamecenter"),
		GameGenie("com.teltario.gamewidget"),
		
		/**
		 * Constants without arguments get a single empty package name, not an empty array.
		 */
		Top10, 

		Test("test"), 
		Unknown
		;

		private String[] packageNames;

		private ZenUI() {
			this("");
		}
		private ZenUI(String... names) {
			packageNames = names;
		}

		/**
		 * Built from the constant name, so renaming a constant changes its catalog name.
		 * "ZenUI-Camera" and "CSC-Camera" stay distinct through their prefixes.
		 */
		private String getCatalogName() {
			return "ZenUI-" + this.name();
		}

		/**
		 * Returns the constant's own array, so writing into it changes later lookups for all
		 * callers.
		 */
		public final String[] getPackageNames() {
			return this.packageNames;
		}
	}

	private AppCatalog() {}

	public static String getAppCatalogName(CSC category) {
		return category.getCatalogName();
	}

	public static String getAppCatalogName(ZenUI ui) {
		return ui.getCatalogName();
	}

	/**
	 * Get the Map which use package name as key to find ZenUI element.
	 * 
	 * @return The Map which use package name as key to find ZenUI element.
	 */
	public static Map<String, ZenUI> getPackageNameZenUIMap() {
		// Every entry, including the empty name of Top10 and Unknown, is added. A name seen twice
		// keeps the constant declared last, so "" maps to Unknown.
		final Map<String, ZenUI> map = new HashMap<String, ZenUI>();
		for (ZenUI zenUI : ZenUI.values()) {
			final List<String> packageNames = Arrays.asList(zenUI.getPackageNames());
			if (!CommonUtils.isCollectionEmpty(packageNames)) {
				for (String name : packageNames) {
					map.put(name, zenUI);
				}
			}
		}
		return map;
	}

	/**
	 * Get the ZenUI specified by catalog name.
	 * 
	 * @param catalogName
	 *            The catalog name.
	 * @return the ZenUI specified by catalog name, Unknown if not found.
	 */
	public static ZenUI getZenUIByCatalogName(String catalogName) {
		// Lookup ignores case, so "zenui-camera" finds Camera. Null or empty input gives Unknown.
		if (!TextUtils.isEmpty(catalogName)) {
			for (ZenUI zenUI : ZenUI.values()) {
				if (zenUI.getCatalogName().equalsIgnoreCase(catalogName)) {
					return zenUI;
				}
			}
		}
		return ZenUI.Unknown;
	}

	/**
	 * Get the ZenUI specified by package name.
	 * 
	 * @param packageName
	 *            The package name.
	 * @return The ZenUI specified by package name, Unknown if not found.
	 */
	public static ZenUI getZenUIByPackageName(String packageName) {
		// Null or empty input gives Unknown before the empty names in the table can match. Among
		// several matches, the first declared constant wins.
		if (!TextUtils.isEmpty(packageName)) {
			for (ZenUI zenUI : ZenUI.values()) {
				final List<String> packageNames = Arrays.asList(zenUI.getPackageNames());
				if (!CommonUtils.isCollectionEmpty(packageNames) 
						&& packageNames.contains(packageName)) {
					return zenUI;
				}
			}
		}
		return ZenUI.Unknown;
	}

	/**
	 * Check the categoryName is Faq CSC or not.
	 * 
	 * @param categoryName
	 *            the CSC catalog name.
	 * @return True if the parameter represents Faq CSC, false otherwise.
	 */
	public static boolean isCSCCatalog(String categoryName) {
		// Locale.US keeps lowercasing independent of the device locale. Null or empty input is
		// treated as "" and returns false.
		final String prefix = "CSC-".toLowerCase(Locale.US);
		categoryName = (TextUtils.isEmpty(categoryName) ? 
				"" : categoryName.toLowerCase(Locale.US));
		return categoryName.startsWith(prefix);
	}

	/**
	 * Check the app catalogName is ZenUI's or not.
	 * 
	 * @param catalogName
	 *            The App catalog name.
	 * @return True if the catalog name is ZenUI, false otherwise.
	 */
	public static boolean isZenUICatalog(String catalogName) {
		final String prefix = "ZenUI-".toLowerCase(Locale.US);
		catalogName = (TextUtils.isEmpty(catalogName) ? 
				"" : catalogName.toLowerCase(Locale.US));
		return catalogName.startsWith(prefix);
	}
}
