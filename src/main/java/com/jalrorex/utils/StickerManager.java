/*
 * Keeps one shared object per process that tracks which companion sticker apps are installed,
 * reads and saves a few settings, and answers feature, advertising and rating checks for the
 * current app. The first getInstance call runs init, which loads saved version and colour values,
 * scans the installed packages for known sticker apps, and tallies how often images were shared.
 * The results are held in instance fields such as installedApps, demoWithoutAd and
 * shouldShowRating, which the public checks then read. Most checks take a Context so they can ask
 * the PackageManager, the current package name or the secure settings. Two bitmap helpers draw a
 * white outline or a blurred drop shadow around a sticker image.
 */
package com.jalrorex.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.jalrorex.sticker2.StickerAppInfo;
import com.testing.unittesting.UsageComparator;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton holder: the private constructor makes getInstance the only way to get an object, and
 * the static lists below are shared by every caller.
 */
public class StickerManager {

	/**
	 * Only getInstance assigns this, so init and its package scan run once for the process
	 * lifetime.
	 */
	private static StickerManager instance;

	public static String[] messagingApps = { "com.kakao.talk", "com.android.mms",
			"com.whatsapp", "com.facebook.orca", "com.facebook.katana",
			"com.google.android.talk", "com.tencent.mm", "com.viber.voip",
			"jp.naver.line.android", "com.bsb.hike", "com.bbm",
			"com.google.android.apps.fireball" };

	/**
	 * Whitelist used by isStickerPackage: refreshInstalledApps keeps only installed packages found
	 * here, so a package missing from this array can never be returned by getInstalledPackage or
	 * getFirstInstalledApp. Every entry of supportedStickerApps also appears here.
	 */
	public static String[] stickerPackages = { "meme.generator.chat.stickers",
			"com.stickotext.main",
			"com.stickotext.pro",
			"stickochat.chat.stickers",
			"stikakaotalks.stickers",
			"app.loveria.stickers",
			"love.valentines.stickers",
			"islamic.eid.stickers",
			"com.stickophoto.main",
			"stickomeme.meme.generator",
			"dog.chat.stickers",
			"stickallo.main",
			"com.stickotext.sallo",
			"diwali.stickers",
			"halloween.stickers",
			"com.festival.stickers",
			"sticko.christmas.stickers"
			
			};

	

	public static String[] memePackages = { "meme.generator.chat.stickers"
																															  };
	
	/**
	 * Order matters: getFirstInstalledApp returns the first installed entry in this order, and
	 * isCurrentAppSupported tests the running app's own package against it.
	 */
	public static String[] supportedStickerApps = { "com.stickotext.pro",
			"com.stickotext.main",
			"stickochat.chat.stickers",
			"stikakaotalks.stickers",
			"com.stickophoto.main",
			"meme.generator.chat.stickers",
			"stickomeme.meme.generator",
			"stickallo.main",
			"com.stickotext.sallo" };;
			
	/**
	 * Of the themed groups, only valentine, eid and dog are placed in packageGroups, so
	 * isKnownPackage recognises just those three.
	 */
	public static String[] valentinePackages = { "love.valentines.stickers",
			"app.loveria.stickers" };
	
	public static String[] eidPackages = { "islamic.eid.stickers" };
	
	public static String[] dogPackages = { "dog.chat.stickers" };
	
	public static String[] diwaliPackages = { "diwali.stickers" };
	
	public static String[] festivalPackages = { "com.festival.stickers" };
	
	public static String[] christmasPackages = { "sticko.christmas.stickers" };
	
	public static String[] halloweenPackages = { "halloween.stickers" };
	
	public static String[] proPackages = { "com.stickotext.pro" };
	
	public static String[] smsPackages = { "com.stickosms" };

	public static String galleryName = "gallery";
	public static String webName = "web";
	
	/**
	 * Once the summed per-app share counts reach this value, checkRatingShareCount clears
	 * demoWithoutAd.
	 */
	private static int demoShareLimit = 7;
	/**
	 * Fallback rating threshold used when "rating_share_count" has never been stored.
	 */
	public static int defaultRatingShareCount=4;
	private boolean isDiwali=false;
	private boolean isHalloween=false;
	/**
	 * Sent as the extra "extra_stickers_data" by broadcastStickers; as an ArrayList it is passed
	 * as a Serializable extra.
	 */
	public static ArrayList<Object> stickersData = new ArrayList<Object>();
	/**
	 * Pruned in place by removeUninstalled, which drops app-dependent, non-built-in entries whose
	 * package is not installed.
	 */
	public static ArrayList<StickerAppInfo> stickerApps = new ArrayList<StickerAppInfo>();

	public static ArrayList<StickerAppInfo> allStickerApps = new ArrayList<StickerAppInfo>();

	private String ownPackageName;
	private SharedPreferences prefs;

	 /**
	  * Filled once by addPackageGroups during init; isKnownPackage searches each array in it.
	  */
	 public ArrayList<String[]> packageGroups= new ArrayList<String[]>();
	 /**
	  * Starts true and can only be switched to false by checkRatingShareCount; shouldShowDemoAd
	  * reads it.
	  */
	 private boolean demoWithoutAd = true;
	 /**
	  * Set by checkRatingShareCount during init, reported by isRatingDue and reset by
	  * clearRatingFlag; it is not recomputed afterwards.
	  */
	 private boolean shouldShowRating = false;

	/**
	 * Unicode code points stored as Integers. Values above 65535, such as 128522, need a surrogate
	 * pair in a Java String (for example via Character.toChars), while entries such as 9757 fit in
	 * one char.
	 */
	public Integer[] smileyCodes = { 128522, 128523, 128524, 128525, 128526,
			128527, 128538, 128539, 128540, 128541, 128542, 128543, 128554,
			128555, 128556, 128557, 128558, 128559, 128587, 128588, 128589,
			128590, 128591, 128082, 128083, 128084, 128087, 128129, 128512,
			128513, 128514, 128515, 128516, 128517, 128518, 128519, 128521,
			128528, 128529, 128530, 128531, 128532, 128533, 128534, 128535,
			128536, 128537, 128544, 128545, 128546, 128547, 128548, 128549,
			128550, 128551, 128552, 128553, 128560, 128561, 128562, 128563,
			128564, 128565, 128566, 128567, 128581, 128582, 128583 };

	public Integer[] celebrationEmojis = { 128163, 128165, 127755, 127756,
			127866, 127867, 127882, 127872, 127873, 127874, 127878, 127879,
			127880, 127881, 128081, 128144 };

	public Integer[] handEmojis = { 128170, 128074, 128075, 128076, 128077,
			128078, 128079, 128070, 128071, 128072, 128073, 128080, 9757, 9994,
			9995, 9996 };

	public Integer[] natureEmojis = { 127802, 127803, 127804, 127807, 127799,
			127800, 127801, 127808, 127809 };

	public Integer[] heartEmojis = { 128139, 128143, 128154, 128155, 128156,
			128157, 128158, 128159, 128145, 128146, 128147, 128148, 128149,
			128150, 128151, 128152 };

	public Integer[] animalEmojis = { 127917, 127886, 128012, 128013, 128014,
			128015, 128027, 128028, 128029, 128030, 128031, 128042, 128043,
			128044, 128045, 128046, 128047, 128058, 128059, 128110, 128111,
			128122, 128123, 128124, 128125, 128126, 128127, 128570, 128571,
			128572, 128573, 128574, 128575, 128586, 127877, 128000, 128001,
			128002, 128003, 128004, 128005, 128006, 128007, 128008, 128009,
			128016, 128017, 128018, 128019, 128020, 128021, 128022, 128023,
			128024, 128025, 128032, 128033, 128034, 128035, 128036, 128037,
			128038, 128039, 128040, 128041, 128048, 128049, 128050, 128051,
			128052, 128053, 128054, 128055, 128056, 128057, 128102, 128103,
			128104, 128105, 128112, 128113, 128114, 128115, 128116, 128117,
			128118, 128119, 128120, 128121, 128128, 128130, 128131, 128134,
			128135, 128520, 128568, 128569, 128576, 128584, 128585 };

	public Integer[] foodEmojis = { 127834, 127835, 127836, 127837, 127838,
			127839, 127850, 127851, 127852, 127853, 127854, 127855, 127868,
			127828, 127829, 127830, 127831, 127841, 127842, 127846, 127847,
			127848, 127849, 127856, 127858, 127859, 127860, 127861, 127863,
			127864, 127865, 127888, 9749

	};

	private String defaultText = "";

	/**
	 * ARGB int; the leading 0xff byte makes the colour fully opaque.
	 */
	private int defaultBgColor=0xffe4e2e2;
	/**
	 * Replaced by the stored "sticker_bg_color" in loadBgColor and updated by setStickerBgColor.
	 */
	private int stickerBgColor = defaultBgColor;

	private boolean ready = false;
	/**
	 * Empty string rather than null until setSelectedPackage is called.
	 */
	private String selectedPackage = "";

	/**
	 * Linear exact-match search that stops at the first hit. An empty array gives false, and a
	 * null searchName throws NullPointerException because equals is called on it. Example:
	 * "dog.chat.stickers" against dogPackages matches at index 0 and returns true.
	 */
	public static boolean containsString(String searchName, String[] packages) {
		boolean exist = false;
		for (int i = 0; i < packages.length; i++) {
			if (searchName.equals(packages[i])) {
				exist = true;
				break;
			}
		}
		return exist;
	}

	/**
	 * Same search as containsString(name, stickerPackages): true only for an exact match in the
	 * whitelist.
	 */
	private boolean isStickerPackage(String name) {
		boolean isSticker = false;
		for (int i = 0; i < stickerPackages.length; i++) {
			if (name.equals(stickerPackages[i])) {
				isSticker = true;
				break;
			}
		}
		return isSticker;
	}

	/**
	 * Runs once from init. Calling it again would add the same arrays twice, which isKnownPackage
	 * would tolerate because it only tests for membership.
	 */
	private void addPackageGroups() {
		packageGroups.add(valentinePackages);
		packageGroups.add(eidPackages);
		packageGroups.add(dogPackages);
	
	}

	/**
	 * Cache of installed whitelisted packages. Each element is used only to carry a packageName.
	 * It is stale until refreshInstalledApps runs again.
	 */
	private List<UsageComparator> installedApps = new ArrayList<UsageComparator>();

	private StickerManager(Context context) {
		init(context);
	}

	/**
	 * The Context given on later calls is ignored once the instance exists; only the first
	 * caller's context drives init.
	 */
	public static StickerManager getInstance(Context context) {
		if (instance == null)
			instance = new StickerManager(context);
		return instance;
	}

	/**
	 * Order matters: loadPreferences sets prefs first, and refreshInstalledApps must come before
	 * buildStickerLists, which queries installedApps through isInInstalledApps.
	 */
	private void init(Context context) {
		loadPreferences(context);
		refreshInstalledApps(context);
		buildStickerLists(context);
		addPackageGroups();
		checkRatingShareCount(context);
	}

	private void loadPreferences(Context context) {
		loadVersionInfo(context);
		loadBgColor(context);
	
	}

	/**
	 * Writes the running app's versionCode and versionName into default preferences only when the
	 * stored code reads as 1, the fallback used when no key exists. commit writes synchronously.
	 * If the package lookup fails, the stack trace is printed and nothing is stored.
	 */
	private void loadVersionInfo(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		int savedVCode = prefs.getInt("version_code", 1);
		String savedVName = prefs.getString("version_name", "1.0");
		System.out.println("hkb got versioncode " + savedVCode);
		System.out.println("hkb got versionname " + savedVName);

		if (savedVCode == 1) { // default value, nothing stored yet
			System.out.println("hkb found default versioncode");
			try {
				PackageInfo pInfo = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
				int curVersionCode = pInfo.versionCode;
				String curVersionName = pInfo.versionName;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("version_code", curVersionCode);
				editor.putString("version_name", curVersionName);
				editor.commit();
				System.out.println("hkb now updated  versioncode " + curVersionCode);
				System.out.println("hkb now updated versionname"
						+ curVersionName);

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the persisted background colour, falling back to defaultBgColor (opaque 0xffe4e2e2)
	 * when no value has been saved.
	 */
	private void loadBgColor(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.stickerBgColor = prefs.getInt("sticker_bg_color", defaultBgColor);
	}

	/**
	 * Each loop builds relative names of the form "folder/fN" numbered from 1; for example, the
	 * first loop yields "h/f1" through "h/f37". After the lists are built, the method reads the
	 * seasonal flags and prunes stickerApps.
	 */
	private void buildStickerLists(Context context) {
		ArrayList<Object> hFaces = new ArrayList<Object>();
		ArrayList<Object> sdFaces = new ArrayList<Object>();
		ArrayList<Object> aFaces = new ArrayList<Object>();
		ArrayList<Object> lFaces = new ArrayList<Object>();
		ArrayList<Object> shFaces = new ArrayList<Object>();
		ArrayList<Object> oFaces = new ArrayList<Object>();
		ArrayList<Object> gFaces = new ArrayList<Object>();

		ArrayList<Object> bdayFaces = new ArrayList<Object>();
		ArrayList<Object> cakeFaces = new ArrayList<Object>();
		ArrayList<Object> giftFaces = new ArrayList<Object>();

		ArrayList<Object> loFaces = new ArrayList<Object>();
		ArrayList<Object> proFaces = new ArrayList<Object>();
		ArrayList<Object> locFaces = new ArrayList<Object>();
		ArrayList<Object> lo1Faces = new ArrayList<Object>();
		ArrayList<Object> chFaces = new ArrayList<Object>();

		ArrayList<Object> lo2Faces = new ArrayList<Object>();

		ArrayList<Object> kiFaces = new ArrayList<Object>();

		ArrayList<Object> huFaces = new ArrayList<Object>();
		ArrayList<Object> htFaces = new ArrayList<Object>();
		ArrayList<Object> fFaces = new ArrayList<Object>();
		ArrayList<Object> tFaces = new ArrayList<Object>();

		ArrayList<Object> mFaces = new ArrayList<Object>();
		ArrayList<Object> n1Faces = new ArrayList<Object>();
		ArrayList<Object> n2Faces = new ArrayList<Object>();
		ArrayList<Object> qFaces = new ArrayList<Object>();
		ArrayList<Object> n3Faces = new ArrayList<Object>();

		ArrayList<Object> m1Faces = new ArrayList<Object>();
		ArrayList<Object> m2Faces = new ArrayList<Object>();
		ArrayList<Object> m3Faces = new ArrayList<Object>();
		ArrayList<Object> m4Faces = new ArrayList<Object>();

		ArrayList<Object> q1Faces = new ArrayList<Object>();

		ArrayList<Object> eidFaces = new ArrayList<Object>();
		ArrayList<Object> islamFaces = new ArrayList<Object>();
		ArrayList<Object> dghFaces = new ArrayList<Object>();
		ArrayList<Object> dgaFaces = new ArrayList<Object>();
		ArrayList<Object> dgsFaces = new ArrayList<Object>();
		ArrayList<Object> demojiFaces = new ArrayList<Object>();
		ArrayList<Object> diFaces = new ArrayList<Object>();
		ArrayList<Object> di1Faces = new ArrayList<Object>();
		ArrayList<Object> karFaces = new ArrayList<Object>();
		ArrayList<Object> hall0Faces = new ArrayList<Object>();
		ArrayList<Object> hall1Faces = new ArrayList<Object>();
		ArrayList<Object> hmask0Faces = new ArrayList<Object>();
		ArrayList<Object> hmask1Faces = new ArrayList<Object>();
		ArrayList<Object> hmask2Faces = new ArrayList<Object>();


		for (int i = 1; i <= 37; i++) {
			hFaces.add("h/f" + i);
		}
		for (int i = 1; i <= 29; i++) {
			aFaces.add("a/f" + i);
		}
		for (int i = 1; i <= 32; i++) {
			sdFaces.add("sd/f" + i);
		}
		for (int i = 1; i <= 14; i++) {
			shFaces.add("sh/f" + i);
		}
		for (int i = 1; i <= 24; i++) {
			gFaces.add("g/f" + i);
		}
		for (int i = 1; i <= 16; i++) {
			lFaces.add("l/f" + i);
		}
		for (int i = 1; i <= 18; i++) {
			oFaces.add("o/f" + i);
		}

		for (int i = 1; i <= 22; i++) {
			bdayFaces.add("bday/f" + i);
		}
		for (int i = 1; i <= 18; i++) {
			giftFaces.add("gift/f" + i);
		}
		for (int i = 1; i <= 14; i++) {
			cakeFaces.add("cake/f" + i);
		}
		for (int i = 1; i <= 25; i++) {
			loFaces.add("lo/f" + i);
		}
		for (int i = 1; i <= 37; i++) {
			proFaces.add("pro/f" + i);
		}
		for (int i = 1; i <= 15; i++) {
			kiFaces.add("ki/f" + i);
		}
		for (int i = 1; i <= 20; i++) {
			lo2Faces.add("lo2/f" + i);
		}
		for (int i = 1; i <= 11; i++) {
			chFaces.add("ch/f" + i);
		}
		for (int i = 1; i <= 22; i++) {
			lo1Faces.add("lo1/f" + i);
		}
		for (int i = 1; i <= 13; i++) {
			locFaces.add("loc/f" + i);
		}

		for (int i = 1; i <= 11; i++) {
			huFaces.add("hu/f" + i);
		}
		for (int i = 1; i <= 33; i++) {
			htFaces.add("ht/f" + i);
		}
		for (int i = 1; i <= 26; i++) {
			fFaces.add("f/f" + i);
		}
		for (int i = 1; i <= 22; i++) {
			tFaces.add("t/f" + i);
		}

		for (int i = 1; i <= 66; i++) {
			mFaces.add("m/f" + i);
		}
		for (int i = 1; i <= 33; i++) {
			n1Faces.add("n1/f" + i);
		}
		for (int i = 1; i <= 35; i++) {
			n2Faces.add("n2/f" + i);
		}
		for (int i = 1; i <= 22; i++) {
			n3Faces.add("n3/f" + i);
		}
		// this set stays empty
		for (int i = 1; i <= 24; i++) {
		}

		for (int i = 1; i <= 8; i++) {
			m1Faces.add("m1/f" + i);
		}

		for (int i = 1; i <= 19; i++) {
			m2Faces.add("m2/f" + i);
		}

		for (int i = 1; i <= 19; i++) {
			m3Faces.add("m3/f" + i);
		}

		for (int i = 1; i <= 6; i++) {
			m4Faces.add("m4/f" + i);
		}


		for (int i = 1; i <= 24; i++) {
			eidFaces.add("eid/f" + i);
		}

		for (int i = 1; i <= 10; i++) {
			islamFaces.add("islam/f" + i);
		}

		for (int i = 1; i <= 19; i++) {
			dghFaces.add("dgh/f" + i);
		}

		for (int i = 1; i <= 22; i++) {
			dgaFaces.add("dga/f" + i);
		}

		for (int i = 1; i <= 17; i++) {
			dgsFaces.add("dgs/f" + i);
		}

		for (int i = 1; i <= 16; i++) {
			demojiFaces.add("demoji/f" + i);
		}
		
		for (int i = 1; i <= 30; i++) {
			diFaces.add("di/f" + i);
		}
		for (int i = 1; i <= 32; i++) {
			di1Faces.add("di1/f" + i);
		}

		for (int i = 1; i <= 16; i++) {
			karFaces.add("kar/f" + i);
		}

		for (int i = 1; i <= 26; i++) {
			hall0Faces.add("hall0/f" + i);
		}
		for (int i = 1; i <= 24; i++) {
			hall1Faces.add("hall1/f" + i);
		}
		for (int i = 1; i <= 19; i++) {
			hmask0Faces.add("hmask0/f" + i);
		}
		for (int i = 1; i <= 23; i++) {
			hmask1Faces.add("hmask1/f" + i);
		}
		for (int i = 1; i <= 11; i++) {
			hmask2Faces.add("hmask2/f" + i);
		}
		
		
		ArrayList<Object> lf_love = new ArrayList<Object>();
		ArrayList<Object> lf_mpb = new ArrayList<Object>();
		ArrayList<Object> lf_valentine = new ArrayList<Object>();
		ArrayList<Object> me_mpb = new ArrayList<Object>();
		ArrayList<Object> ft_malayalam = new ArrayList<Object>();
		ArrayList<Object> av_in = new ArrayList<Object>();
		ArrayList<Object> tb_hi_alllow = new ArrayList<Object>();
		ArrayList<Object> tb_hi_alllow_bold = new ArrayList<Object>();
		ArrayList<Object> tb_hi_kailash = new ArrayList<Object>();
		ArrayList<Object> tb_hi_kailash_bold = new ArrayList<Object>();
		ArrayList<Object> tb_hi_noto = new ArrayList<Object>();
		ArrayList<Object> tb_hi_noto_bold = new ArrayList<Object>();
		ArrayList<Object> tb_be = new ArrayList<Object>();
		ArrayList<Object> ph_valori = new ArrayList<Object>();
		ArrayList<Object> spareFaces = new ArrayList<Object>();

		// Both seasonal flags default to false when no value has been stored.
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		isDiwali = prefs.getBoolean("is_diwali",false);
		isHalloween = prefs.getBoolean("is_halloween",false);
		
		if (!isInInstalledApps("com.stickotext.pro")){
	

	}
		
		if (isKitKat()){
		}
		
		
		
		// remove all the non installed stickers
		removeUninstalled(context);

	}

	/**
	 * After a removal, i is decremented so that the element that shifted into slot i is still
	 * examined. For example, removing index 2 moves the old index 3 to index 2, and i-- followed
	 * by i++ checks index 2 again. Entries that are built in, or that do not require an app, are
	 * always kept.
	 */
	private void removeUninstalled(Context context) {
		for (int i = 0; i < stickerApps.size(); i++) {
			StickerAppInfo stickerAppInfo = stickerApps.get(i);
			if (stickerAppInfo.requiresApp && !stickerAppInfo.isBuiltIn) {
				if (!isAppInstalled(context, stickerAppInfo.packageName)) { // not found
					stickerApps.remove(i);
					i--;
				}
			}
		}
	}

	// sums the share counts of all apps that accept images and sets the demo ad and rating flags
	private void checkRatingShareCount(Context context) {
		// Each package's share count is stored as a long keyed by its package name. A package with
		// several image share activities is added once per ResolveInfo. Example with limit 7 and
		// threshold 4: counts 2 then 3 give totals 2 and 5, so the second step sets
		// shouldShowRating and returns, and demoWithoutAd stays true. Because of that early
		// return, the demo limit is only reached if a single step takes the total from below the
		// threshold to 7 or more.
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/*");
		List<ResolveInfo> shareTargets = packageManager.queryIntentActivities(intent, 0);
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		long nextRatingShareCount = sharedPreferences.getLong("rating_share_count", defaultRatingShareCount);
		ArrayList<Object> shareApps = new ArrayList<Object>();
		long shareCount = 0;
		for (int i = 0; i < shareTargets.size(); i++) {
			String packageName = shareTargets.get(i).activityInfo.packageName;
			long appShareCount = sharedPreferences.getLong(packageName, 0);
			System.out.println(packageName + " count " + appShareCount + "demo sharecount" + shareCount);
			shareCount += appShareCount;
			System.out.println(i + "demo sharecount" + shareCount);
			if (shareCount >= demoShareLimit) {
				demoWithoutAd = false;
			}
			System.out.println("demo nextRatingShareCount" + nextRatingShareCount);
			if (shareCount >= nextRatingShareCount) {
				shouldShowRating = true;
				System.out.println(shouldShowRating + "demo nextRatingShareCount" + nextRatingShareCount);
				return;
			}
		}
		System.out.println("demo isDemoWithoutAD" + demoWithoutAd);
	}

	// draws a white outline around the sticker
	public Bitmap addWhiteOutline(Bitmap originalBitmap) {
		// Integer division happens before the float conversion, so odd sizes truncate the centre;
		// a width of 101 gives x = 50.0.
		float x = originalBitmap.getWidth() / 2;
		float y = originalBitmap.getHeight() / 2;
		int originalBwidth = originalBitmap.getWidth();
		int originalBheight = originalBitmap.getHeight();
		// create a mutable mask bitmap with the same mask
		Bitmap outBitmap = Bitmap.createBitmap(originalBitmap.getWidth(),
				originalBitmap.getHeight(), Bitmap.Config.ALPHA_8);
		// An ALPHA_8 bitmap stores coverage only, so colour drawn into it is discarded and just
		// the silhouette remains.
		Canvas maskCanvas = new Canvas(outBitmap);

		// SRC_IN with white replaces every drawn pixel's colour with white while keeping its
		// alpha, which turns the sticker into a white silhouette.
		ColorFilter filter = new PorterDuffColorFilter(Color.WHITE,
				PorterDuff.Mode.SRC_IN);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColorFilter(filter);

		// save and restore confine the 1.02 scale to the silhouette draw. A 100 px wide image
		// grows to 102 px, leaving about 1 px of outline on each side.
		maskCanvas.save();
		// scale the canvas around the center of the image
		maskCanvas.scale(1.02f, 1.02f, x, y);

		// draw the scaled bitmap filled with WHITE
		maskCanvas.drawBitmap(originalBitmap, 0, 0, paint);
		maskCanvas.restore();

		// draw the original image onto the scaled one
		maskCanvas.drawBitmap(originalBitmap, 0, 0, null);

		Matrix matrix = new Matrix();
		RectF srcRectF = new RectF(0, 0, originalBitmap.getWidth(),
				originalBitmap.getHeight());
		RectF destRectF = new RectF(0, 0, originalBwidth - 10, originalBheight
				- 10);
		matrix.setRectToRect(srcRectF, destRectF, Matrix.ScaleToFit.CENTER);

		// The result has the input's exact size, so any outline scaled past the edges is clipped.
		Bitmap resutBitmap = Bitmap.createBitmap(originalBwidth, originalBheight,
				Bitmap.Config.ARGB_8888);

		Canvas c = new Canvas(resutBitmap);
		// The alpha mask is drawn with the white-filter paint to form the outline, then the
		// full-colour original is drawn on top of it.
		c.drawBitmap(outBitmap, 0, 0, paint);
		c.drawBitmap(originalBitmap, 0, 0, null);
		return resutBitmap;
	}

	/**
	 * The sticker is fitted centred into the output, shrunk by dx and dy so the offset shadow has
	 * room; outerWidth must exceed dx and outerHeight must exceed dy. Example: a 200x100 image
	 * with outer size 220x120 and dx = dy = 10 gives a 210x110 target, a scale of min(1.05, 1.1) =
	 * 1.05, a drawn size of 210x105, and a shadow shifted by 10,10.
	 */
	public Bitmap addShadow(Bitmap originalBitmap, int outerHeight,
			int outerWidth, int color, int radius, float dx, float dy) {

		Bitmap outBitmap = Bitmap.createBitmap(outerWidth, outerHeight,
				Bitmap.Config.ALPHA_8);
		RectF srcRectF = new RectF(0, 0, originalBitmap.getWidth(),
				originalBitmap.getHeight());
		RectF destRectF = new RectF(0, 0, outerWidth - dx, outerHeight - dy);
		Matrix matrix = new Matrix();
		matrix.setRectToRect(srcRectF, destRectF, Matrix.ScaleToFit.CENTER);

		// Copied before translating, so the sticker keeps its untranslated matrix while the shadow
		// uses the shifted one.
		Matrix shadowMatrix = new Matrix(matrix);
		shadowMatrix.postTranslate(dx, dy);

		Canvas canvas = new Canvas(outBitmap);
		Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawBitmap(originalBitmap, matrix, shadowPaint);

		// SRC_OUT produces source alpha multiplied by one minus the existing alpha, so shifted
		// pixels that lie over the sticker's silhouette drop out of the mask.
		shadowPaint
				.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

		canvas.drawBitmap(originalBitmap, shadowMatrix, shadowPaint);

		// Create Blur Mask Filter for the shadow
		BlurMaskFilter shadowFilter = new BlurMaskFilter(radius,
				BlurMaskFilter.Blur.NORMAL);

		// Prepare new paint
		shadowPaint.reset();
		// reset also removed the SRC_OUT transfer mode, so the blurred mask is composed normally
		// onto the result.
		shadowPaint.setAntiAlias(true);
		shadowPaint.setColor(color);
		shadowPaint.setMaskFilter(shadowFilter);
		shadowPaint.setFilterBitmap(true);
		
		Bitmap resutBitmap = Bitmap.createBitmap(outerWidth, outerHeight,
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(resutBitmap);
			
		// Drawing an alpha-only bitmap with a paint tints it with the paint colour, so the mask
		// appears in the given colour, blurred by radius.
		c.drawBitmap(outBitmap, 0, 0, shadowPaint);
		c.drawBitmap(originalBitmap, matrix, null);

		// Only the temporary mask is recycled; the caller keeps ownership of originalBitmap and of
		// the returned bitmap.
		outBitmap.recycle(); 

		return resutBitmap;


	}

	/**
	 * Updates the in-memory colour and persists it with a synchronous commit, so loadBgColor picks
	 * it up at the next init.
	 */
	public void setStickerBgColor(int color, Context context) {
		stickerBgColor = color;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("sticker_bg_color", color);
		editor.commit();

	}

	/**
	 * True on API level 19 and above.
	 */
	public boolean isKitKat() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	/**
	 * Checks the running app's own package, not installed apps, against supportedStickerApps.
	 */
	public boolean isCurrentAppSupported(Context context) {
		boolean isSupported = false;
		for (int i = 0; i < supportedStickerApps.length; i++) {

			if (context.getPackageName().equals(supportedStickerApps[i])) {
				isSupported = true;
				break;
			}
		}
		return isSupported;
	}

	/**
	 * Queries the full installed list on every call and compares names exactly; it does not use or
	 * update the installedApps cache.
	 */
	public boolean isAppInstalled(Context context, String appName) {
		boolean isInstalled;
		PackageManager packageManager = context.getPackageManager();
		List<ApplicationInfo> list = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
		for (int i = 0; i < list.size(); i++) {
			String packaage = list.get(i).packageName;
			if (packaage.equals(appName)) {
				isInstalled = true;
				return isInstalled;
			}
		}
		isInstalled = false;
		return isInstalled;
	}

	/**
	 * The parameter hides the static stickerApps field. Each entry triggers a fresh package query,
	 * and the search stops at the first installed match.
	 */
	public boolean isAnyAppInstalled(Context context, String[] stickerApps) {
		boolean exist = false;

		for (int i = 0; i < stickerApps.length; i++) {

			if (isAppInstalled(context, stickerApps[i])) {
				exist = true;
				break;
			}
		}
		return exist;
	}

	/**
	 * Reads only the cached whitelist from the last refreshInstalledApps call, so a package
	 * outside stickerPackages always gives false here.
	 */
	public boolean isInInstalledApps(String appName) {
		boolean exist = false;
		for (int i = 0; i < installedApps.size(); i++) {
			System.out.println(appName
					+ " here "
					+ installedApps.get(i).packageName);

			if (appName.equals(installedApps.get(i).packageName)) {
				System.out.println("return true");
				exist = true;
				break;
			}
		}
		return exist;
	}

	public String getSelectedPackage() {
		return selectedPackage;
	}

	/**
	 * Refreshes the cache first, then returns packq itself if it is an installed whitelisted
	 * package, or null otherwise.
	 */
	public String getInstalledPackage(Context context, String packq) {

		refreshInstalledApps(context);
		String selPackage;
		boolean exist = false;
		exist = isInInstalledApps(packq);
		if (exist) {
			selPackage = packq;
		} else {
			selPackage = null;
		}
		return selPackage;
	}

	public void setSelectedPackage(String name) {
		this.selectedPackage = name;
	}

	/**
	 * True when the device is below Lollipop or the accessibility service is on, the current app
	 * is in supportedStickerApps, and either this is the pro app or neither the photo app nor the
	 * pro app takes over. Example: running as com.stickotext.main with the pro app installed gives
	 * hasProOrPhotoApp true and isProApp false, so the result is false.
	 */
	public boolean isStickerFeatureEnabled(Context context) {
		
		return ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) || 	(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP && isAccessibilityEnabled(context)))
				&& isCurrentAppSupported(context) && (isProApp(context) || !hasProOrPhotoApp(context)); 

	}
	
	public boolean isRatingDue(){
		return shouldShowRating;
		
	}

	/**
	 * Same app checks as isStickerFeatureEnabled, but it requires Lollipop or later and does not
	 * check the accessibility service.
	 */
	public boolean isLollipopStickerReady(Context context) {
		return ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP))
				&& isCurrentAppSupported(context) && (isProApp(context) || !hasProOrPhotoApp(context));

	}

	/**
	 * Searches only the arrays that addPackageGroups placed in packageGroups.
	 */
	public boolean isKnownPackage(String pack) {
		boolean exist = false;
		for (int i = 0; i < packageGroups.size(); i++) {
			String[] packages = packageGroups.get(i);
			if (containsString(pack, packages)) {
				exist = true;
				break;
			}

		}
		return exist;

	}
	
	/**
	 * Clears the flag only in memory; a new process runs init again and may set it once more.
	 */
	public void clearRatingFlag(){
		shouldShowRating = false;
	}
	
	public boolean isPremiumUnlocked(Context context) {
		boolean isUnlockDue = false;
		return isUnlockDue;
	}

	public boolean isLegacyMode(Context context) {
		boolean isLegacy = false;
		return isLegacy;
	}

	public boolean isProApp(Context context) {
		return context.getPackageName().equals("com.stickotext.pro");

	}

	/**
	 * When running as the photo app, this returns true without any query. Otherwise it checks
	 * whether the pro package is installed, which is also true inside the pro app itself;
	 * isStickerFeatureEnabled therefore also checks isProApp.
	 */
	public boolean hasProOrPhotoApp(Context context) {
		boolean exist;
		if (context.getPackageName().equals("com.stickophoto.main")) {
			exist = true;
		} else {
			exist = isAppInstalled(context, "com.stickotext.pro");
		}
		return exist;
	}

	/**
	 * Never true inside com.stickotext.birthday. Elsewhere it needs the share limit to have
	 * cleared demoWithoutAd, and neither the photo app nor an installed pro app.
	 */
	public boolean shouldShowDemoAd(Context context) {
		boolean isDemoAD = false;
		if (!context.getPackageName().equals("com.stickotext.birthday")) {
			System.out.println("demo "+demoWithoutAd);
			if (!demoWithoutAd && !hasProOrPhotoApp(context)) {
				isDemoAD = true;
			}
		}
		return isDemoAD;
	}

	// get the first installed supported app
	public String getFirstInstalledApp(Context context) {
		
		// The refresh ensures the lookup sees current installs. Returns null when none of the
		// supported apps is installed, and may return the running app itself if it is listed.
		refreshInstalledApps(context);
		String pack = null;
		for (int i = 0; i < supportedStickerApps.length; i++) {

			if (isInInstalledApps(supportedStickerApps[i])) {
				pack = supportedStickerApps[i];
				break;
			}
		}

		return pack;

	}


	/**
	 * Clears and rebuilds the cache from the package manager, keeping only whitelisted packages,
	 * and records the running app's package name.
	 */
	public void refreshInstalledApps(Context context) {
		installedApps.clear();
		ownPackageName = context.getPackageName();
		PackageManager packageManager = context.getPackageManager();
		List<ApplicationInfo> list = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
		for (int i = 0; i < list.size(); i++) {
			String packaage = list.get(i).packageName;
			System.out.println("package is " + packaage);
					if (isStickerPackage(packaage)){
						System.out.println("package is exist" + packaage);
						
						UsageComparator usageComparator = new UsageComparator();
						usageComparator.packageName = packaage;
						installedApps.add(usageComparator);
						
					}

		}
	}

	/**
	 * The context is not used; the value comes from memory, loaded at init or set by
	 * setStickerBgColor.
	 */
	public int getBgColor(Context context) {
		return this.stickerBgColor;
	}

	public void broadcastStickers(Context context) {

		// Implicit broadcast: any receiver registered for this action string gets the list under
		// the key "extra_stickers_data".
		Intent intent = new Intent("shree_ganesh_send_stickers");
		intent.putExtra("extra_stickers_data", stickersData);
		context.sendBroadcast(intent);

	}

	// checks whether our accessibility service is switched on
	public boolean isAccessibilityEnabled(Context context) {
		// Starts at 0, so a missing setting is treated as disabled.
		int accessibilityEnabled = 0;
		// The service's canonical class name is searched for as a substring of each
		// enabled-service entry.
		String accessibilityService = FloatingButtonService.class
				.getCanonicalName();
		try {
			accessibilityEnabled = Settings.Secure.getInt(context
					.getApplicationContext().getContentResolver(),
					Settings.Secure.ACCESSIBILITY_ENABLED);
			System.out.println(" accessibilityEnabled = " + accessibilityEnabled);
		} catch (Settings.SettingNotFoundException e) {
			System.out.println("Error finding setting, default accessibility to not found: "
					+ e.getMessage());
		}
		// The secure setting lists enabled services joined by ':', so each piece is one service
		// component.
		TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(
				':');

		if (accessibilityEnabled == 1) {
			System.out.println("***ACCESSIBILITY IS ENABLED*** -----------------");
			String settingValue = Settings.Secure.getString(context
					.getApplicationContext().getContentResolver(),
					Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
			// The setting can be null when no service has been enabled; the method then falls
			// through to false.
			if (settingValue != null) {
				mStringColonSplitter.setString(settingValue);
				while (mStringColonSplitter.hasNext()) {
					String accessibilityService1 = mStringColonSplitter.next();

					System.out.println("-------------- > accessibilityService :: "
							+ accessibilityService1 + " " + accessibilityService);
					if (accessibilityService1.indexOf(accessibilityService) != -1) {
						System.out
								.println("We've found the correct setting - accessibility is switched on!");
						return true;
					}
				}
			}
		} else {
			System.out.println("***ACCESSIBILITY IS DISABLED***");
		}
		return false;
	}
}
