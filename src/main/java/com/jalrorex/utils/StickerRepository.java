/*
 * Singleton that reads remote config values, keeps a listener on the Realtime Database root and
 * turns snapshots into sticker models. fetchConfig comes first: it fetches remote config and then
 * calls loadConfig. loadConfig sets isIndian and locale, calls onRefresh, and attaches a value
 * listener that forwards every root snapshot to the static DatabaseListener. parseApps,
 * parseCategories and parseTempStickers read the "3/apps", "3/category" and "temp" branches of a
 * snapshot. parseCategories also picks each app's entry by the locale that loadConfig stored.
 * Entries titled native_emoji get their packs replaced by four built-in code lists.
 */
package com.jalrorex.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.jalrorex.sticker2.StickerCategory;
import com.jalrorex.sticker2.StickerCategory2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;

import stickotext.sallo.R;

/**
 * Fetches configuration from firebase
 */

public class StickerRepository {
    private Context context;

    /**
     * Created by the first getInstance call and then kept in this static field.
     */
    private static StickerRepository instance;

    private ArrayList<StickerCategory2> categories;
    private ArrayList<StickerSetConfig> appGroups;

    /**
     * Set by loadConfig: true only when the remote value isindian equals indianValue.
     */
    public boolean isIndian = false;


    private String indianValue = "yes"; // remote config value marking an Indian user
    public static String defaultLocale = "general";

    /**
     * The key parseCategories uses to choose an app's entry; loadConfig overwrites it.
     */
    private String locale = defaultLocale;
    public boolean isFree = false;
    private String enabledValue = "yes";
    FirebaseStorage firebaseInstance = FirebaseStorage.getInstance();
    FirebaseDatabase databaseInstance = FirebaseDatabase.getInstance();
    DatabaseReference database;
    /**
     * Static: callbacks reach whichever listener fetchConfig or loadConfig stored last, including
     * callbacks from a value listener registered earlier.
     */
    static DatabaseListener listener;
    ValueEventListener valueListener;
    FirebaseRemoteConfig remoteConfig;
    /**
     * Limits setPersistenceEnabled to the first fetchConfig, before loadConfig creates any
     * reference.
     */
    boolean databaseEnabled = false;
    String packageName = "";
    /**
     * Inserted into getDebugPath; empty unless the constructor matches one of its three package
     * names.
     */
    public String folderPrefix = "";

    private StickerRepository(Context context) {
        this.context = context;
        // Any package other than the three checked keeps the empty prefix.
        packageName = this.context.getPackageName();
        if (packageName.equals("love.valentines.stickers")) {
            folderPrefix = "stickolove/";
        } else if (packageName.equals("com.stickotext.birthday")) {
            folderPrefix = "stickobday/";
        } else if (packageName.equals("diwali.stickers")) {
            folderPrefix = "diwali/";
        }
        initRemoteConfig();
    }

    public static StickerRepository getInstance(Context context) {
        // The context from the first call is kept; later calls ignore their argument.
        if (instance == null) {
            instance = new StickerRepository(context);
        }
        return instance;
    }

    private void loadConfig(DatabaseListener plistener) {
        this.listener = plistener;
        // getString returns the activated value, or an empty string when there is none, which
        // makes isIndian false.
        String indian = remoteConfig.getString("isindian");
        isIndian = indian.equals(indianValue);
        locale = remoteConfig.getString("locale");
        // No remote locale reads as "", which would name the whole locale map, not an entry.
        if (locale.isEmpty()) {
            locale = defaultLocale;
        }
        if (listener != null) {
            // Fires before the database listener is attached, once locale and isIndian hold their
            // new values.
            listener.onRefresh();
        }
        System.out.println(indian + "readconfig is" + locale);


        database = databaseInstance.getReference();
        // keepSynced on the root keeps the whole tree cached locally and refreshed even while no
        // listener is attached.
        database.keepSynced(true); // keep the local copy synced
        // Callbacks go to the static listener as it is at delivery time, which may differ from
        // plistener. The one added by an earlier call is removed first, so each change arrives
        // once.
        if (valueListener != null) {
            database.removeEventListener(valueListener);
        }
        // addValueEventListener returns the listener it was given, which is kept so the next call
        // can remove it. The database calls onDataChange with the current root, then again on each
        // change.
        valueListener = database.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listener.onDataChange(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onCancelled(databaseError);
            }
        });

    }


    /**
     * Replaces the group's stickers with four fixed emoji packs, discarding the categories parsed
     * from the database. The packs, in order, are faces; plants then love; hands then animals;
     * celebration then food. Each has its own drawable.
     */
    private StickerSetConfig addNativeEmojisToGroup(StickerSetConfig config) {

        ArrayList<StickerPack> imageList = new ArrayList<StickerPack>();
        StickerPack stickerPack;
        ArrayList<Integer> codes;
        stickerPack = new StickerPack(0, 0, "native_emoji", "", "key");
        codes = new ArrayList<Integer>();
        String[] mList = new String[]{""};
        // Sizes from the arrays below: the packs hold 68, 9 + 16 = 25, 16 + 100 = 116 and 16 + 33
        // = 49 codes.
        addCodes(codes, this.faceEmojis);
        stickerPack.setEmojiCodes(codes, R.drawable.ic_emoji);

        imageList.add(stickerPack);

        stickerPack = new StickerPack(0, 0, "native_emoji", "", "key");
        codes = new ArrayList<Integer>();
        addCodes(codes, this.plantEmojis);
        addCodes(codes, this.loveEmojis);
        stickerPack.setEmojiCodes(codes, R.drawable.ic_emoji_love);

        imageList.add(stickerPack);

        stickerPack = new StickerPack(0, 0, "native_emoji", "", "key");
        codes = new ArrayList<Integer>();
        addCodes(codes, this.handEmojis);
        addCodes(codes, this.animalEmojis);
        stickerPack.setEmojiCodes(codes, R.drawable.ic_emoji_hand);

        imageList.add(stickerPack);

        stickerPack = new StickerPack(0, 0, "native_emoji", "", "key");
        codes = new ArrayList<Integer>();
        addCodes(codes, this.celebrationEmojis);
        addCodes(codes, this.foodEmojis);
        stickerPack.setEmojiCodes(codes, R.drawable.ic_emoji_beer);

        imageList.add(stickerPack);
        // config is changed in place and returned; its database packs are replaced, not extended.
        config.stickers = imageList;

        return config;

    }

    /**
     * Builds the same four packs as addNativeEmojisToGroup but stores them as a category's packs.
     * The path, count and type set by the caller stay as they are.
     */
    private StickerCategory addNativeEmojisToPack(StickerCategory category) {

        ArrayList<StickerPack> imageList = new ArrayList<StickerPack>();
        StickerPack stickerPack;
        ArrayList<Integer> codes;
        stickerPack = new StickerPack(0, 0, "native_emoji", "", "key");
        codes = new ArrayList<Integer>();
        String[] mList = new String[]{""};
        addCodes(codes, this.faceEmojis);
        stickerPack.setEmojiCodes(codes, R.drawable.ic_emoji);

        imageList.add(stickerPack);

        stickerPack = new StickerPack(0, 0, "native_emoji", "", "key");
        codes = new ArrayList<Integer>();
        addCodes(codes, this.plantEmojis);
        addCodes(codes, this.loveEmojis);
        stickerPack.setEmojiCodes(codes, R.drawable.ic_emoji_love);

        imageList.add(stickerPack);

        stickerPack = new StickerPack(0, 0, "native_emoji", "", "key");
        codes = new ArrayList<Integer>();
        addCodes(codes, this.handEmojis);
        addCodes(codes, this.animalEmojis);
        stickerPack.setEmojiCodes(codes, R.drawable.ic_emoji_hand);

        imageList.add(stickerPack);

        stickerPack = new StickerPack(0, 0, "native_emoji", "", "key");
        codes = new ArrayList<Integer>();
        addCodes(codes, this.celebrationEmojis);
        addCodes(codes, this.foodEmojis);
        stickerPack.setEmojiCodes(codes, R.drawable.ic_emoji_beer);

        imageList.add(stickerPack);
        category.packs = imageList;

        return category;

    }

    public String getDebugPath(String stickerName) {
        // With the empty prefix and name "a.png" this gives <external
        // storage>/stickotext/debug/2/a.png.
        return Environment.getExternalStorageDirectory() + "/stickotext/debug/" + folderPrefix + "2/" + stickerName;
    }

    public ArrayList<StickerSetConfig> parseApps(DataSnapshot grps) {
        Iterable<DataSnapshot> groups = null;

        // i counts apps in iteration order and becomes part of each storage path.
        groups = grps.child("3/apps").getChildren();


        appGroups = new ArrayList<StickerSetConfig>();

        int i = -1;
        for (DataSnapshot group : groups) {
            i++;

            String mTitle = group.child("name").getValue(String.class);
            Log.d("hkb", "app name is : " + group.toString());
            String packageNames = group.child("package").getValue(String.class);
            // These values, and each category's count and date, are unboxed straight into
            // primitives, so every app and category node is expected to carry them.
            boolean isExternal = group.child("external").getValue(Boolean.class);
            boolean show = group.child("show").getValue(Boolean.class);


            int date = group.child("date").getValue(Integer.class);
            String sticker_path = "";
            Log.d("hkb", date + "app name is : " + mTitle);

            // The third app iterated, i = 2, gives "2/app/2/".
            sticker_path = "2/app/" + i + "/";
            String[] mList = new String[]{packageNames};

            ArrayList<StickerPack> imageList = new ArrayList<StickerPack>();
            int j = -1;
            for (DataSnapshot dcategory : group.child("category").getChildren()) {
                j++;
                int count = dcategory.child("count").getValue(Integer.class);

                int dater = dcategory.child("date").getValue(Integer.class);


                Log.d("hkb", dater + "category name is : " + dcategory.toString());
                // The second category of that app, j = 1, gives "2/app/2/category/1/".
                String categoryPath = "2/app/" + i + "/category/" + j + "/";

                StickerPack stickerPack = new StickerPack(count, 5, mTitle, categoryPath, dater + "");
                imageList.add(stickerPack);

            }


            StickerSetConfig config = new StickerSetConfig(imageList, sticker_path, mTitle);
            // The package name goes in as a one-element array, and the app's own date as a string.
            config.configure(mList, isExternal, show, "" + date);

            if (mTitle.equals("native_emoji")) {
                appGroups.add(addNativeEmojisToGroup(config));
            } else {
                appGroups.add(config);
            }
        }

        // appGroups is rebuilt on every call, not appended to.
        return appGroups;
    }

    public void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Developer mode is switched off here, and fetchConfig calls this again before each fetch.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
        remoteConfig.setConfigSettings(configSettings);

    }

    public void fetchConfig(Context context, DatabaseListener plistener) {

        // The static listener is set before the fetch, so it is in place when loadConfig runs from
        // the completion callback.
        listener = plistener;
        if (!databaseEnabled) {

            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
            databaseEnabled = true;
        }
        initRemoteConfig();
        // fetch takes seconds, so values fetched less than 36 s ago come from cache.
        // initRemoteConfig has just turned developer mode off, so the zero branch is not taken.
        long cacheExpiration = 36;
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            // New values take effect only on success. loadConfig runs either way,
                            // so a failed fetch proceeds with the values that were already active.
                            remoteConfig.activateFetched();
                        }
                        loadConfig(plistener);
                    }
                });
    }

    /**
     * Code lists joined into the native emoji packs; each is appended in its array order.
     */
    private Integer[] animalEmojis = new Integer[]{127917, 127886, 128012, 128013, 128014, 128015, 128027, 128028,
            128029, 128030, 128031, 128042, 128043, 128044, 128045, 128046, 128047, 128058, 128059, 128110, 128111,
            128122, 128123, 128124, 128125, 128126, 128127, 128570, 128571, 128572, 128573, 128574, 128575, 128586,
            127877, 128000, 128001, 128002, 128003, 128004, 128005, 128006, 128007, 128008, 128009, 128016, 128017,
            128018, 128019, 128020, 128021, 128022, 128023, 128024, 128025, 128032, 128033, 128034, 128035, 128036,
            128037, 128038, 128039, 128040, 128041, 128048, 128049, 128050, 128051, 128052, 128053, 128054, 128055,
            128056, 128057, 128102, 128103, 128104, 128105, 128112, 128113, 128114, 128115, 128116, 128117, 128118,
            128119, 128120, 128121, 128128, 128130, 128131, 128134, 128135, 128520, 128568, 128569, 128576, 128584,
            128585
    };
    private Integer[] foodEmojis = new Integer[]{
            127834, 127835, 127836, 127837, 127838, 127839, 127850, 127851, 127852, 127853, 127854,
            127855, 127868, 127828, 127829, 127830, 127831, 127841, 127842, 127846, 127847, 127848, 127849, 127856,
            127858, 127859, 127860, 127861, 127863, 127864, 127865, 127888, 9749
    };
    private Integer[] handEmojis = new Integer[]{
            128170, 128074, 128075, 128076, 128077, 128078, 128079, 128070, 128071, 128072, 128073,
            128080, 9757, 9994, 9995, 9996};


    private Integer[] loveEmojis = new Integer[]{
            128139, 128143, 128154, 128155, 128156, 128157, 128158, 128159, 128145, 128146, 128147,
            128148, 128149, 128150, 128151, 128152};

    private Integer[] plantEmojis = new Integer[]{
            127802, 127803, 127804, 127807, 127799, 127800, 127801, 127808, 127809};

    private Integer[] celebrationEmojis = new Integer[]{
            128163, 128165, 127755, 127756, 127866, 127867, 127882, 127872, 127873, 127874, 127878,
            127879, 127880, 127881, 128081, 128144
    };
    private Integer[] faceEmojis = new Integer[]{

            128522, 128523, 128524, 128525, 128526, 128527, 128538, 128539, 128540, 128541, 128542,
            128543, 128554, 128555, 128556, 128557, 128558, 128559, 128587, 128588, 128589, 128590, 128591, 128082,
            128083, 128084, 128087, 128129, 128512, 128513, 128514, 128515, 128516, 128517, 128518, 128519, 128521,
            128528, 128529, 128530, 128531, 128532, 128533, 128534, 128535, 128536, 128537, 128544, 128545, 128546,
            128547, 128548, 128549, 128550, 128551, 128552, 128553, 128560, 128561, 128562, 128563, 128564, 128565,
            128566, 128567, 128581, 128582, 128583
    };

    /**
     * Appends in order with no de-duplication; list is changed in place.
     */
    public void addCodes(ArrayList<Integer> list, Integer[] pList) {

        for (int i = 0; i < pList.length; i++) {
            list.add(pList[i]);
        }
    }

    /**
     * Flattens all categories' items into a new list, leaving out items of type gallery or web and
     * hidden ones. Returns an empty list before parseCategories has run.
     */
    public ArrayList<com.jalrorex.sticker2.StickerCategory> getVisibleStickers() {
        ArrayList<com.jalrorex.sticker2.StickerCategory> list = new ArrayList<com.jalrorex.sticker2.StickerCategory>();
        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {

                StickerCategory2 category = categories.get(i);
                for (int j = 0; j < category.categories.size(); j++) {
                    if (!category.categories.get(j).type.equals("gallery")) {
                        if (!category.categories.get(j).type.equals("web")) {
                            if (!category.categories.get(j).hidden) {
                                list.add(category.categories.get(j));

                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    public ArrayList<ArrayList<GraphImage>> parseTempStickers(DataSnapshot frame) {

        Iterable<DataSnapshot> circleList = null;
        // Each child of temp is one layout; each of its children maps onto a GraphImage through
        // getValue(Class), which fills the class's fields from the node's fields.
        DataSnapshot circle = frame.child("temp");
        circleList = circle.getChildren();
        circle.getChildren();

        ArrayList<ArrayList<GraphImage>> frameCircleList = new ArrayList<ArrayList<GraphImage>>();
        for (DataSnapshot dataSnapshot : circleList) {
            Iterable<DataSnapshot> stickerList = null;
            stickerList = dataSnapshot.getChildren();

            ArrayList<GraphImage> stickers = new ArrayList<GraphImage>();
            for (DataSnapshot stick : stickerList) {
                GraphImage graphItem = stick.getValue(GraphImage.class);

                System.out.println("viral get sticker graphItem " + graphItem);

                stickers.add(graphItem);

            }
            // A child with no stickers still adds an empty list, so positions match the children
            // of temp.
            frameCircleList.add(stickers);

        }
        return frameCircleList;
    }

    public ArrayList<StickerCategory2> parseCategories(DataSnapshot categoryList) {

        System.out.println("hkbcat dataSnapshot" + categoryList);
        DataSnapshot catListSnapshot = categoryList.child("3/category");

        System.out.println("hkbcat catListSnapshot" + catListSnapshot);

        Iterable<DataSnapshot> categoryList2 = null;

        categoryList2 = catListSnapshot.getChildren();

        // Replaced on each call; getVisibleStickers reads this list.
        categories = new ArrayList<StickerCategory2>();

        for (DataSnapshot category : categoryList2) {
            System.out.println("hkbcat category" + category);
            DataSnapshot appCatList = category.child("app");
            System.out.println("hkbcat category app " + appCatList);
            System.out.println("hkbcat category name " + category.child("name"));

            String mTitle = category.child("name").getValue(String.class);


            Iterable<DataSnapshot> appList = appCatList.getChildren();
            ArrayList<com.jalrorex.sticker2.StickerCategory> imageList = new ArrayList<com.jalrorex.sticker2.StickerCategory>();

            int i = -1;
            for (DataSnapshot packageApp : appList) {

                i++;
                System.out.println("hkbcat appIndex" + i);
                DataSnapshot localeAppList = packageApp.child("locale");

                Log.d("hkbcat", "localeAppList : " + localeAppList);
                String usedLocale = locale;
                // With locale "xx" and no "xx" entry, the app falls back to defaultLocale. If that
                // is missing too, the app is left out.
                DataSnapshot localeApp = localeAppList.child(usedLocale);
                System.out.println(locale + "<---hkbcat localeApp " + localeApp);
                System.out.println("hkbcat localeApp.getValue() " + localeApp.getValue());
                if (localeApp.getValue() == null) {
                    usedLocale = defaultLocale;
                    localeApp = localeAppList.child(usedLocale);
                    System.out.println("hkbcat localeApp " + localeApp);
                    System.out.println("hkbcat inside localeApp.getValue() " + localeApp.getValue());
                    if (localeApp.getValue() == null) {
                        continue;
                    }

                }
                Log.d("hkbcat", "final localeApp is : " + localeApp);
                // An entry without a package keeps "self".
                String packageNames = "self";
                String mTitle2 = localeApp.child("name").getValue(String.class);
                Log.d("hkbcat", "app name is : " + mTitle2);
                DataSnapshot appPackage = localeApp.child("package");
                if (appPackage.getValue() != null) {
                    packageNames = appPackage.getValue(String.class);
                }
                DataSnapshot appShow = localeApp.child("display");
                // A missing display value means the app is shown; only an explicit false leaves it
                // out.
                if (appShow.getValue() != null) {
                    boolean show = appShow.getValue(Boolean.class);
                    if (show == false) {
                        continue;
                    }
                }
                DataSnapshot appImageType = localeApp.child("type");
                System.out.println("hkbcat appImageType" + appImageType);
                // An entry without a type keeps 0.
                int imageType = 0;
                if (appImageType.getValue() != null) {
                    imageType = appImageType.getValue(Integer.class);
                }
                // date and count are unboxed directly, so an entry chosen by locale must carry
                // both.
                int date = localeApp.child("date").getValue(Integer.class);
                String sticker_path = "";
                Log.d("hkbcat", date + "app name is : " + mTitle2);

                // The locale actually used goes into the path. After a fallback, an app named
                // "cats" gets "2/general/cats/".
                sticker_path = "2/" + usedLocale + "/" + mTitle2 + "/";
                int mCount = localeApp.child("count").getValue(Integer.class);

                com.jalrorex.sticker2.StickerCategory stickerCategory = new com.jalrorex.sticker2.StickerCategory(sticker_path, mTitle2, mCount, imageType);
                stickerCategory.setPackageInfo(packageNames, date + "");
                // the pro app does not list the stickotext pro category itself

                if (packageName.equals("com.stickotext.pro")) {
                    if (mTitle2.equals("stickotext_pro")) {
                        continue;
                    }
                }
                // Titled native_emoji: its packs are replaced by the built-in code lists before it
                // is added.
                if (mTitle2.equals("native_emoji")) {
                    imageList.add(addNativeEmojisToPack(stickerCategory));
                } else {
                    imageList.add(stickerCategory);
                }
            }

            StickerCategory2 stickerCategory = new StickerCategory2(mTitle);
            stickerCategory.setCategories(imageList);
            // A category whose apps were all skipped is left out of the result.
            if (imageList.size()>0) {
                categories.add(stickerCategory);
            }
        }

        System.out.println("hkbcat " + categories.size());


        return categories;

    }
}
