/*
 * Builds one tab of the sticker browser, in one of two modes chosen by the "picker" argument. In
 * normal mode onCreateView reads tab, app and category indexes and a list of StickerCategory2
 * groups. Tab 0 lists all groups through CategoryAdapter, and later tabs show a grid for one
 * StickerCategory. handleExternalApp then replaces that grid with an install-or-open screen when
 * the category belongs to another package. Picker mode, through onCreatePickerView, works on a
 * flat StickerCategory list instead. The view fields found during creation are shared by
 * handleExternalApp, setupAds and the listener callbacks, so creation must run before any of them.
 */
package com.jalrorex.sticker2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.jalrorex.ui.SActivity;
import com.jalrorex.ui.custom.ShareView;
import com.jalrorex.ui.custom.StickerRecyclerAdapter;
import com.jalrorex.utils.ImageCallback;
import com.jalrorex.utils.StickerManager;
import com.jalrorex.utils.StickerSetConfig;
import com.jalrorex.utils.TextListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

import stickotext.sallo.R;

/**
 * Fragment for one tab of a sticker category. The indexes and list from newInstance choose what it
 * shows. It also handles share, text and image callbacks from its adapters and its share view.
 * Built by the 3-argument newInstance it is the sticker picker tab hosted by SActivity: tab 0 lists
 * the entries of appList, and every later tab shows stickers of appList[appIndex]. Image and offset
 * callbacks then go to SActivity, so the host activity must be an SActivity.
 */
public class StickerFragment extends Fragment implements TextListener, ImageCallback {


    /**
     * appInstallImage, playDownload and progressBar are looked up in both creation paths.
     * handleExternalApp toggles them and setupAds reads playDownload's visibility, so they must be
     * assigned before either runs.
     */
    private ImageView appInstallImage;
    private ImageView playDownload;
    private ImageView newSticker;
    public ArrayList<StickerSetConfig> stickerSetConfigs = new ArrayList<StickerSetConfig>();
    /**
     * Replaced by the "sms_list" argument in onCreateView; in normal mode a category is always
     * reached as smsList.get(catIndex).categories.get(appIndex).
     */
    public ArrayList<StickerCategory2> smsList = new ArrayList<StickerCategory2>();
    RecyclerView categoryList;
    /**
     * Root of the default Firebase Storage bucket; handleExternalApp resolves each category's
     * download image under it.
     */
    StorageReference storageRef = FirebaseStorage.getInstance().getReference();
    private Random random;
    private ImageView autoSticker;
    private RelativeLayout autoStickerContainerOut;
    private RelativeLayout autoStickerContainerIns;
    private FirebaseAnalytics analytics;
    private ShareView shareView;
    private ProgressBar progressBar;
    private int tabIndex;
    /**
     * In normal mode catIndex selects a group in smsList and appIndex selects a category within
     * it; picker mode reads only appIndex, as an index into appList.
     */
    private int appIndex, catIndex;
    /**
     * Assigned only in onCreatePickerView, where loadCurrentTab passes it to setupAds;
     * onCreateView uses a local variable of the same name.
     */
    View rootView;
    public ArrayList<StickerCategory> appList = new ArrayList();
    /**
     * getBoolean returns false when the key is absent, so only the 3-argument newInstance turns
     * picker mode on.
     */
    private boolean picker;

    public StickerFragment() {
    }

    /**
     * Builds a normal-mode tab. The list is stored with putSerializable, so StickerCategory2 and
     * everything it holds must be Serializable.
     */
    public static StickerFragment newInstance(int appIndex, int tabIndex, int catIndex, ArrayList<StickerCategory2> smsList) {
        StickerFragment fragment = new StickerFragment();
        Bundle args = new Bundle();
        args.putInt("app_index", appIndex);
        args.putInt("tab_index", tabIndex);
        args.putInt("cat_index", catIndex);
        args.putSerializable("sms_list", smsList);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Sets "picker" to true and stores no "cat_index", because picker mode never reads one.
     */
    public static StickerFragment newInstance(int appIndex, int tabIndex, ArrayList<StickerCategory> smsList) {
        StickerFragment fragment = new StickerFragment();
        Bundle args = new Bundle();
        args.putInt("app_index", appIndex);
        args.putInt("tab_index", tabIndex);
        args.putBoolean("picker", true);
        args.putSerializable("sms_list", smsList);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Starts by showing the grid and hiding the install views, so the grid is the result unless
     * the category is external and the tab is not 0. In that case the download image is loaded
     * from basePath + "ic_download.png", with the category signature as Glide's cache key, so a
     * changed signature makes Glide fetch the image again.
     */
    private void handleExternalApp(final StickerCategory category) {
        System.out.println("handle handleExternalApp 0");

        appInstallImage.setVisibility(View.GONE);
        playDownload.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        categoryList.setVisibility(View.VISIBLE);
        if (tabIndex == 1 && appIndex == 3) {

        }
        if (appIndex == 0) {

        }

        if (category.external && tabIndex != 0) {

            StorageReference
                    model = storageRef.child(category.basePath + "ic_download.png");
            Glide.with(getActivity()).using(new FirebaseImageLoader()).load(model)
                    .signature(new StringSignature(category.signature))
                    .listener(new RequestListener<StorageReference, GlideDrawable>() {
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, StorageReference model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            // Returning false in both callbacks lets Glide go on to set the image
                            // or the error drawable in the usual way.
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, StorageReference model, Target<GlideDrawable> target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(appInstallImage);


            // These run right after the image request is set up, so the progress bar stays visible
            // until a callback above hides it.
            appInstallImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            playDownload.setVisibility(View.VISIBLE);
            categoryList.setVisibility(View.GONE);
            playDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // A null result opens the store page for packageName; otherwise the installed
                    // package's SGridActivity is started by its explicit component name.
                    String installedPackage = StickerManager.getInstance(getActivity()).getInstalledPackage(
                            getActivity(), category.packageName
                    );
                    System.out.println(" installedPackage is " + installedPackage);
                    if (installedPackage == null) {

                        Intent i2 = new Intent(Intent.ACTION_VIEW);
                        i2.setData(
                                Uri.parse("https://play.google.com/store/apps/details?id=" + category.packageName)
                        );

                        getActivity().startActivity(i2);
                        System.out.println(category.external + "handle handleExternalApp " + category.packageName);
                    } else {

                        Intent i = new Intent(Intent.ACTION_MAIN);
                        // The class name is fixed, so the external package must contain an
                        // activity of exactly this name that other apps are allowed to start.
                        i.setComponent(new ComponentName(installedPackage, "com.jalrorex.s.SGridActivity"));
                        getActivity().startActivity(i);
                    }
                }
            });
        }


    }


    private void pickImageFromGallery() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhoto.setType("image/*");
        startActivityForResult(pickPhoto, 3000);
    }

    /**
     * The banner stays hidden unless a network is connected or connecting and the install button
     * is not showing, so playDownload's visibility must already be final when this runs.
     */
    private void setupAds(View rootView) {


        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        final AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);

        if (isConnected && playDownload.getVisibility() != View.VISIBLE) {
            random = new Random();
            mAdView.setVisibility(View.VISIBLE);
            // Devices added with addTestDevice receive test ads instead of live ones.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("DF9602DF6A44373FF630C81B9D9F0292")
                    .addTestDevice("C66CDE99AB9CAEA756EE154FAA1EE22A")
                    .build();
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * In normal mode every view lookup and listener is set up before the tab branch, because
     * handleExternalApp and setupAds read the fields assigned here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle args = getArguments();
        picker = args.getBoolean("picker");
        if (picker) {
            return onCreatePickerView(inflater, container);
        }
        View rootView = inflater.inflate(R.layout.fragment_section_dummy, container, false);
        analytics = FirebaseAnalytics.getInstance(getActivity());

        tabIndex = args.getInt("tab_index");
        appIndex = args.getInt("app_index");
        catIndex = args.getInt("cat_index");
        smsList = (ArrayList<StickerCategory2>) args.getSerializable("sms_list");
        categoryList = (RecyclerView) rootView.findViewById(R.id.category_list);

        autoSticker = (ImageView) rootView.findViewById(R.id.auto_sticker);

        autoStickerContainerOut = (RelativeLayout) rootView.findViewById(R.id.auto_sticker_container_out);
        // Tapping outside the inner container hides the auto-sticker preview that onImageReady
        // shows.
        autoStickerContainerOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoStickerContainerOut.setVisibility(View.GONE);
            }
        });

        autoStickerContainerIns = (RelativeLayout) rootView.findViewById(R.id.auto_sticker_container_ins);
        autoStickerContainerIns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swallows taps so they don't reach the outer container.
            }
        });

        shareView = (ShareView) rootView.findViewById(R.id.share_view);
        shareView.setShareListner(this);


        newSticker = (ImageView) rootView.findViewById(R.id.new_sticker);
        newSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (analytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("appname", "blank");
                    analytics.logEvent("blank_sticker", bundle);
                }
                // SActivity receives the custom action "blank_sticker"; the explicit class means
                // no intent filter is needed to resolve it.
                Intent i = new Intent("blank_sticker");
                i.setClass(getContext(), SActivity.class);
                getActivity().startActivity(i);
            }
        });

        // One column, so each row spans the full width, as a CategoryAdapter group does on tab 0;
        // loadGridTab and loadTab replace this manager on the other tabs.
        GridLayoutManager layoutManager = new GridLayoutManager(categoryList.getContext(), 1);
        categoryList.setLayoutManager(layoutManager);


        appInstallImage = (ImageView) rootView.findViewById(R.id.app_install_image);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        playDownload = (ImageView) rootView.findViewById(R.id.play_download);

        AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
        // Both start hidden; tab 0 shows newSticker below, and setupAds may show the banner on
        // other tabs.
        mAdView.setVisibility(View.GONE);
        newSticker.setVisibility(View.GONE);

        // Tab 0 lists every group. Tab 1, or any later tab whose category is "native_emoji", goes
        // to loadGridTab with index tabIndex - 1, so tabIndex 3 on a "native_emoji" category shows
        // packs.get(2). Tab 2 of any other type goes to loadTab, and higher tabs of other types
        // set no adapter.
        if (tabIndex == 0) {
            categoryList.setAdapter(new CategoryAdapter(getActivity(), smsList, this));
            newSticker.setVisibility(View.VISIBLE);
            System.out.println(smsList.size() + " mTabIndex inside " + tabIndex);

        } else if (tabIndex == 1 || smsList.get(catIndex).categories.get(appIndex).type.equals("native_emoji")) {

            System.out.println(" mTabIndex inside " + tabIndex);
            loadGridTab(categoryList, getActivity(), smsList.get(catIndex).categories.get(appIndex), tabIndex - 1);
            // The banner is offered only for categories from this app, and only when
            // StickerManager allows the demo ad; setupAds then applies its own network check.
            if (StickerManager.getInstance(getActivity()).shouldShowDemoAd(getActivity()) && !smsList.get(catIndex).categories.get(appIndex).external) {
                setupAds(rootView);
            }

        } else if (tabIndex == 2) {

            System.out.println(" mTabIndex inside " + tabIndex);
            loadTab(categoryList, getActivity(), smsList.get(catIndex).categories.get(appIndex), tabIndex - 2);
            if (StickerManager.getInstance(getActivity()).shouldShowDemoAd(getActivity()) && !smsList.get(catIndex).categories.get(appIndex).external) {
                setupAds(rootView);
            }

        }


        // Runs for every tab, including tab 0, so catIndex and appIndex must be valid even there.
        // It shows the grid, and for an external category on a tab other than 0 it covers the grid
        // with the install screen.
        handleExternalApp(smsList.get(catIndex).categories.get(appIndex));


        return rootView;
    }

    /**
     * Picker mode: the first layout manager takes its column count from the
     * sticko_coverflow_col_count integer resource. Tab 0 lists appList through AppListAdapter, and
     * any other tab goes to loadCurrentTab, whose loadPickerTab sets a 3-column manager instead.
     */
    private View onCreatePickerView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_sticko, container, false);
        Bundle args = getArguments();
        // Tab n > 0 loads group n - 1 of appList[appIndex]. For example, tabIndex 3 loads group 2.
        this.tabIndex = args.getInt("tab_index");
        this.appIndex = args.getInt("app_index");
        this.appList = (ArrayList) args.getSerializable("sms_list");
        categoryList = (RecyclerView) rootView.findViewById(R.id.category_list);

        int sticoCoverGridCount = getActivity().getResources().getInteger(R.integer.sticko_coverflow_col_count);
        GridLayoutManager mLayoutManager = new GridLayoutManager(categoryList.getContext(), sticoCoverGridCount);
        categoryList.setLayoutManager(mLayoutManager);
        appInstallImage = (ImageView) rootView.findViewById(R.id.app_install_image);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        playDownload = (ImageView) rootView.findViewById(R.id.play_download);
        AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);
        if (this.tabIndex == 0) {
            AppListAdapter appListAdapter = new AppListAdapter(getActivity(), this.appList, 0, this);
            categoryList.setAdapter(appListAdapter);
        } else {
            loadCurrentTab();
        }
        return (rootView);
    }

    /**
     * Acts only on the gallery pick started with request code 3000. Any other request code, a
     * cancelled pick or missing data shows the "You haven't picked Image" toast, and an exception
     * while reading the cursor, such as a null cursor, shows "Something went wrong".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        try {
            if (requestCode == 3000) {
                if (resultCode == Activity.RESULT_OK && data != null) {

                    Uri selectedImage = data.getData();
                    // MediaStore.Images.Media.DATA is the file path column, so SActivity gets a
                    // path string in the "bitmap" extra, not the Uri.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getActivity().getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    // Only the first row is read, because the pick returns a single image.
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String imgDecodableString = cursor.getString(columnIndex);
                    cursor.close();

                    Intent i = new Intent("image_from_gallery");
                    i.putExtra("bitmap", imgDecodableString);
                    i.setClass(getActivity(), SActivity.class);
                    startActivity(i);

                    return;

                }
            }
            Toast.makeText(getActivity(), "You haven't picked Image",
                    Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * In normal mode the bitmap goes into the auto-sticker overlay, which stays up until the outer
     * container is tapped; onShareTargetPicked later draws this same view to share it.
     */
    @Override
    public void onImageReady(Bitmap bitmap) {
        if (picker) {
            SActivity tActivity = (SActivity) getActivity();
            tActivity.setImage(bitmap);
            return;
        }
        autoSticker.setImageBitmap(bitmap);
        autoStickerContainerOut.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the image as a Base64 PNG string in the "bitmap" extra. PNG is lossless, so the
     * quality value 100 has no effect.
     */
    @Override
    public void onImageSaved(Bitmap bitmap, String name) {
        Intent i = new Intent("image_from_bitmap");
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        i.putExtra("bitmap", Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT));
        i.putExtra("appname", name);

        i.setClass(getContext(), SActivity.class);
        getActivity().startActivity(i);
    }

    /**
     * Uses two columns for every layout value. "meme_image" leaves the grid without an adapter,
     * "native_emoji" shows packs.get(tabIndex), and any other type shows the whole category
     * through LocalGridAdapter.
     */
    public void loadTab(RecyclerView grid, Activity activity, StickerCategory stickerCategory, int tabIndex) {
        int spanCount = 2;
        if (stickerCategory.layout == 1) {
            spanCount = 2;
        }
        grid.setLayoutManager(new GridLayoutManager(activity, spanCount));

        System.out.println("mTabIndex yes here ");
        if (stickerCategory.type.equals("meme_image")) {
            System.out.println("mTabIndex yes here 0");

        } else if (stickerCategory.type.equals("native_emoji")) {
            System.out.println("mTabIndex yes here 1");
            grid.setAdapter(new StickerRecyclerAdapter(activity, stickerCategory.packs.get(tabIndex), this));

        } else {
            grid.setAdapter(new LocalGridAdapter(getActivity(), stickerCategory, this));

        }

    }

    /**
     * In picker mode only appIndex is used, and it goes to SActivity.selectCategory. Otherwise the
     * category smsList[catIndex][appIndex] decides what happens. The gallery type opens the image
     * picker and the web type starts SActivity. Any other type finishes the host and opens a
     * sticker grid: inside the other package when the category is external and installed, or the
     * local SGridActivity otherwise.
     */
    @Override
    public void onItemClick(final View view, int catIndex, int appIndex) {
        if (picker) {
            SActivity tActivity = (SActivity) getActivity();
            tActivity.selectCategory(appIndex);
            return;
        }

        System.out.println("dbg onStickerClick catIndex" + catIndex + "app index " + appIndex);

        StickerCategory stickerCategory = smsList.get(catIndex).categories.get(appIndex);

        System.out.println(stickerCategory.packageName + "handle sticker onItemClick" + StickerManager.galleryName);

        if (stickerCategory.type.equals(StickerManager.galleryName)) {
            pickImageFromGallery();
        } else if (stickerCategory.type.equals(StickerManager.webName)) {

            Intent i = new Intent("intent_action_web");
            i.setClass(getActivity(), SActivity.class);
            startActivity(i);

        } else {
            // finish() only schedules the activity to close, so getActivity() is still usable for
            // the calls that follow in this method.
            getActivity().finish();
            String installedPackage = StickerManager
                    .getInstance(getActivity()).getInstalledPackage(getActivity(), stickerCategory.packageName);
            System.out.println(" getExternalAppInstalledPKG " + installedPackage);
            if (stickerCategory.external && installedPackage != null) {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setComponent(new ComponentName(installedPackage, "com.jalrorex.s.SGridActivity"));
                getActivity().overridePendingTransition(R.anim.page_slide_in_right,
                        R.anim.page_slide_out_left);
                getActivity().startActivity(i);
            } else {
                // The action is whatever getSelectedPackage returns, and the two index extras name
                // the category in smsList terms.
                Intent i = new Intent(StickerManager.getInstance(getActivity()).getSelectedPackage());
                i.putExtra("app_index", appIndex);
                i.putExtra("cat_index", catIndex);
                i.setClass(getActivity(), SGridActivity.class);
                getActivity().overridePendingTransition(R.anim.page_slide_in_right,
                        R.anim.page_slide_out_left);
                getActivity().startActivity(i);
            }
        }
    }

    /**
     * Forwards a remote sticker to SActivity. Its storage path goes in the "bitmap" extra.
     */
    @Override
    public void onShareRequested(String imagePath, String signature, String appName) {
        System.out.println("dbg onStickerClick customfragmnet click");

        Intent i = new Intent("image_from_url");
        i.putExtra("bitmap", imagePath);
        i.putExtra("signature", signature);
        i.putExtra("appname", appName);
        i.setClass(getContext(), SActivity.class);
        startActivity(i);

    }

    /**
     * Same steps as loadTab, but with three columns, or two when layout is 1, and with
     * FirebaseGridAdapter for any type other than "meme_image" and "native_emoji".
     */
    public void loadGridTab(RecyclerView grid, Activity activity, StickerCategory stickerCategory, int tabIndex) {
        int spanCount = 3;
        if (stickerCategory.layout == 1) {
            spanCount = 2;
        }
        grid.setLayoutManager(new GridLayoutManager(activity, spanCount));

        System.out.println("mTabIndex yes here ");
        if (stickerCategory.type.equals("meme_image")) {
            System.out.println("mTabIndex yes here 0");

        } else if (stickerCategory.type.equals("native_emoji")) {
            System.out.println("mTabIndex yes here 1");
            grid.setAdapter(new StickerRecyclerAdapter(activity, stickerCategory.packs.get(tabIndex), this));

        } else {
            grid.setAdapter(new FirebaseGridAdapter(activity, stickerCategory, this));

        }

    }

    /**
     * Always uses 3 columns and replaces the layout manager set in onCreatePickerView.
     * "meme_image" sets no adapter. "native_emoji" needs index to be valid for smsItem.packs, and
     * any other type shows the whole category.
     */
    public void loadPickerTab(final RecyclerView categoryList, Activity activity, StickerCategory smsItem, int index) {

        categoryList.setLayoutManager(new GridLayoutManager(activity, 3));
        System.out.println("mTabIndex yes here ");
        if (smsItem.type.equals("meme_image")) {
            System.out.println("mTabIndex yes here 0");
        } else if (smsItem.type.equals("native_emoji")) {
            System.out.println("mTabIndex yes here 1");
            categoryList.setAdapter(new StickerRecyclerAdapter(activity,
                    smsItem.packs.get(index), this));
        } else {
            categoryList.setAdapter(new FirebaseGridAdapter(activity,
                    smsItem, this));
        }

    }

    /**
     * appIndex must index into appList, and tabIndex must be at least 1 here. Ads are set up only
     * when StickerManager allows the demo ad.
     */
    public void loadCurrentTab() {
        loadPickerTab(categoryList, getActivity(), appList.get(appIndex), tabIndex - 1);
        if (StickerManager.getInstance(getActivity()).shouldShowDemoAd(getActivity())) {
            setupAds(rootView);
        }
    }

    @Override
    public void onShareTargetPicked(String shareTo) {
        Bitmap bitmap;

        bitmap = Bitmap.createBitmap(autoSticker.getWidth(), autoSticker.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        autoSticker.draw(canvas);

        random = new Random();
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/temp.png");
            // Any earlier temp.png is replaced, so only the latest shared image stays on disk; a
            // failure anywhere from here to startActivity is only printed.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream ostream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
            ostream.flush();
            ostream.close();

            Intent sharerIntent = new Intent(Intent.ACTION_SEND);
            sharerIntent.setType("image/*");
            sharerIntent.setPackage(shareTo);
            sharerIntent.putExtra(
                    Intent.EXTRA_STREAM, Uri.parse("file://" + file));

            if (StickerManager.getInstance(getActivity()).shouldShowDemoAd(getActivity())) {
                // nextInt(3) returns 0, 1 or 2, so the extra text is added to about one share in
                // three when demo ads are allowed.
                if (random.nextInt(3) == 1)
                    sharerIntent.putExtra(Intent.EXTRA_TEXT, "promo.example");
            }

            startActivity(sharerIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
