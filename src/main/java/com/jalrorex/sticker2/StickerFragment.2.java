package com.jalrorex.sticker2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.Toast;

import com.jalrorex.ui.SActivity;
import com.jalrorex.ui.custom.StickerRecyclerAdapter;
import com.jalrorex.utils.ImageCallback;
import com.jalrorex.utils.StickerManager;
import com.jalrorex.utils.StickerSetConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Random;

import stickotext.sallo.R;

/**
 * Shows one tab of the sticker screen. Tab 0 lists the entries of smsList, and every later tab
 * shows stickers of smsList[appIndex]. Image and share callbacks are forwarded to SActivity, so
 * the host activity must be an SActivity.
 */
public class StickerFragment extends Fragment implements ImageCallback {
    RecyclerView categoryList;
    public ArrayList<StickerSetConfig> categories = new ArrayList();
    public ArrayList<StickerCategory> smsList = new ArrayList();
    View rootView;
    /**
     * Static, so every instance shares it, and it holds the view from whichever instance ran
     * onCreateView last.
     */
    private static ImageView appInstallImage;
    private int tabIndex;
    private int appIndex;
    private ProgressBar progressBar;
    private static ImageView playDownload;

    private Random random;

    /**
     * The framework re-creates fragments through this no-argument constructor, so all state has to
     * come from the arguments Bundle.
     */
    public StickerFragment() {
    }

    /**
     * Values go in the arguments Bundle so they survive re-creation. The list is stored as
     * Serializable, so its elements must be serializable too.
     */
    public static StickerFragment newInstance(int appIndex, int tabIndex, ArrayList<StickerCategory> smsList) {
        StickerFragment fragment = new StickerFragment();
        Bundle args = new Bundle();
        args.putInt("app_index", appIndex);
        args.putInt("tab_index", tabIndex);

        args.putSerializable("sms_list", smsList);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The ad stays hidden unless the device is connected or connecting and playDownload is not
     * visible. This reads playDownload, so it must run after onCreateView has assigned it.
     */
    private void setupAds(View rootView) {

        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isOnline = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
        String deviceId = "DFEED896DE57B43950D6CE4B32250FB1";
        String deviceId2 = "C61A4A1BD89C799161747D960A1306A5";
        mAdView.setVisibility(View.GONE);
        if (isOnline) {

            if (playDownload.getVisibility() != View.VISIBLE) {
                random = new Random();
                mAdView.setVisibility(View.VISIBLE);
                // The two ids are registered as test devices for this request.
                AdRequest adRequest = new AdRequest.Builder().addTestDevice(deviceId).addTestDevice(deviceId2).build();
                mAdView.loadAd(adRequest);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sticko, container, false);
        Bundle args = getArguments();
        // Tab n > 0 loads group n - 1 of smsList[appIndex]. For example, tabIndex 3 loads group 2.
        this.tabIndex = args.getInt("tab_index");
        this.appIndex = args.getInt("app_index");
        this.smsList = (ArrayList) args.getSerializable("sms_list");
        categoryList = (RecyclerView) rootView.findViewById(R.id.category_list);

        int sticoCoverGridCount = getActivity().getResources().getInteger(R.integer.sticko_coverflow_col_count);
        GridLayoutManager mLayoutManager = new GridLayoutManager(categoryList.getContext(), sticoCoverGridCount);
        categoryList.setLayoutManager(mLayoutManager);
        appInstallImage = (ImageView) rootView.findViewById(R.id.app_install_image);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        playDownload = (ImageView) rootView.findViewById(R.id.play_download);
        AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
        // Hidden by default; only setupAds can make it visible.
        mAdView.setVisibility(View.GONE);
        if (this.tabIndex == 0) {
            AppListAdapter appListAdapter = new AppListAdapter(getActivity(), this.smsList, 0, this);
            categoryList.setAdapter(appListAdapter);
        } else {
            loadCurrentTab();
        }
        return (rootView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Any other result, including a cancelled pick or a missing intent, shows the "not
            // picked" toast.
            if (requestCode == 3000 && resultCode == Activity.RESULT_OK && data != null) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getActivity().getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                // Takes the file path from the DATA column of the first row. An exception here,
                // such as a null cursor or no rows, ends in the generic toast below.
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
                Intent intent = new Intent("image_from_gallery");
                intent.putExtra("bitmap", picturePath);
                intent.setClass(getActivity(), SActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "You haven't picked Image",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {

            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG)
                    .show();
        }

    }

    @Override
    public void onImageReady(Bitmap bitmap) {
        SActivity tActivity = (SActivity) getActivity();
        tActivity.setImage(bitmap);
    }

    @Override
    public void onImageSaved(Bitmap bitmap, String appName) {

        // The bitmap goes to SActivity as Base64 text of a lossless PNG, and the quality 100 has
        // no effect for PNG. Base64 grows the data by 4/3, so a 300000-byte PNG becomes about
        // 400000 characters. Flag 0 is Base64.DEFAULT, which adds line breaks.
        Intent intent = new Intent("image_from_bitmap");
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        String byteString = Base64.encodeToString(byteArray, 0);

        intent.putExtra("bitmap", byteString);
        intent.putExtra("appname", appName);
        intent.setClass(getContext(), SActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Always uses 3 columns and replaces the layout manager set in onCreateView. "meme_image" sets
     * no adapter. "native_emoji" needs index to be valid for smsItem.groups, and any other type
     * shows the whole category.
     */
    public void loadTab(final RecyclerView categoryList, Activity activity, StickerCategory smsItem, int index) {

        categoryList.setLayoutManager(new GridLayoutManager(activity, 3));
        System.out.println("mTabIndex yes here ");
        if (smsItem.type.equals("meme_image")) {
            System.out.println("mTabIndex yes here 0");
        } else if (smsItem.type.equals("native_emoji")) {
            System.out.println("mTabIndex yes here 1");
            categoryList.setAdapter(new StickerRecyclerAdapter(activity,
                    smsItem.groups.get(index), this));
        } else {
            categoryList.setAdapter(new FirebaseGridAdapter(activity,
                    smsItem, this));
        }

    }

    @Override
    public void onViewTransformed(View view, int position, int offset) {
        SActivity tActivity = (SActivity) getActivity();
        tActivity.setOffset(offset);
    }

    @Override
    public void onShareRequested(String urlOfImage, String signature, String stickerName) {
        System.out.println("bhkr onStickerClick customfragmnet click");
        Intent intent = new Intent("image_from_url");
        intent.putExtra("bitmap", urlOfImage);
        intent.putExtra("signature", signature);
        intent.putExtra("appname", stickerName);
        intent.setClass(getContext(), SActivity.class);
        startActivity(intent);
    }

    /**
     * appIndex must index into smsList, and tabIndex must be at least 1 here. Ads are set up only
     * when StickerManager allows the demo ad.
     */
    public void loadCurrentTab() {
        loadTab(categoryList, getActivity(), smsList.get(appIndex), tabIndex - 1);
        if (StickerManager.getInstance(getActivity()).shouldShowDemoAd(getActivity())) {
            setupAds(rootView);
        }
    }

}
