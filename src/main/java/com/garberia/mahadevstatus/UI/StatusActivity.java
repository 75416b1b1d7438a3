/*
 * Shows one status text at a time over a background image and lets the user restyle, page through,
 * copy, share or save it as a picture. On creation it wires up the views, three horizontal pickers
 * and a background list. It then loads the status list from a stored JSON file and starts at the
 * index passed in the launching intent as "pos". Share, copy and download first show a loaded
 * interstitial ad and record in adCode which action to run when the ad closes. Saving renders the
 * quote layout to a JPEG in the app's "share" folder; sharing sends that file through a
 * FileProvider, while downloading asks for a document location and copies the file there in
 * onActivityResult. Files in that folder are pruned on a background thread when the activity is
 * destroyed.
 */
package com.garberia.mahadevstatus.UI;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garberia.mahadevstatus.R;
import com.garberia.mahadevstatus.adapters.OnDragTouchListener;
import com.garberia.mahadevstatus.adapters.QuoteBackgroundAdapter;
import com.garberia.mahadevstatus.adapters.StatusAdapter;
import com.garberia.mahadevstatus.adapters.TextColorAdapter;
import com.garberia.mahadevstatus.adapters.TypeFacePickerAdapter;
import com.garberia.mahadevstatus.models.StatusModel;
import com.garberia.mahadevstatus.utils.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Acts as its own click, seek bar, list item and background-selection listener, so every UI
 * callback lands in this class and works on the fields below.
 */
public class StatusActivity extends Activity implements StatusAdapter.MyClickListener, View.OnClickListener, QuoteBackgroundAdapter.BackgroundListener, SeekBar.OnSeekBarChangeListener {
    Activity activity;
    String TAG = StatusActivity.class.getSimpleName();
    ImageView ivBackground;
    private TextView tvStatus;
    private ImageView ivPrev,ivNext,ivShare, ivCopy, ivDownload, ivChangeBg, ivFonts, ivFontSize, ivTextColor, ivHindiFonts, ivBack;
    private ImageView ivBgOk,ivFontsOk, ivHindiFontsOk, ivFontSizeOk, ivTextColorOk;
    private LinearLayout llBgHolder,llTextColorHolder, llTopParent, llBottomParent, llFontSizeHolder, llFontsHolder, llHindiFontsHolder;
    private LinearLayout llPrev,llNext, llShare, llCopy, llDownload, llChangeBg, llFonts, llFontSize, llTextColor, llHindiFonts;
    private SeekBar sbTextSize;
    /**
     * Hindi font asset names, 18 entries, handed to the Hindi picker adapter together with a
     * Devanagari preview word.
     */
    public static String[] typefacesHindi = new String[]{
            "hf1.ttf","hf2.ttf","hf3.ttf","hf4.ttf","hf5.ttf","hf6.ttf","hf7.ttf","hf8.ttf","hf9.ttf","hf10.ttf","hf11.ttf"
            ,"hf12.ttf","hf13.ttf","hf14.ttf","hf15.ttf","hf16.ttf","hf17.ttf","hf18.ttf" };

    /**
     * Font asset names, 44 entries, for the main picker. Both pickers write the same
     * typefaceStatus, so the last pick from either list wins.
     */
    public static String[] typefaces = new String[]{
            "font1.ttf"	,
            "font2.ttf"	,
            "font3.ttf"	,
            "font4.ttf"	,
            "font5.ttf"	,
            "font6.ttf"	,
            "font7.ttf"	,
            "font8.ttf"	,
            "font9.ttf"	,
            "font10.ttf",
            "font11.ttf",
            "font12.ttf",
            "font13.ttf",
            "font14.ttf",
            "font15.ttf",
            "font16.ttf",
            "font17.ttf",
            "font18.ttf",
            "font19.ttf",
            "font20.ttf",
            "font21.ttf",
            "font22.ttf",
            "font23.ttf",
            "font24.ttf",
            "font25.ttf",
            "font26.ttf",
            "font27.ttf",
            "font28.ttf",
            "font29.ttf",
            "font30.ttf",
            "font31.ttf",
            "font32.ttf",
            "font33.ttf",
            "font34.ttf",
            "font35.ttf",
            "font36.ttf",
            "font37.ttf",
            "font38.ttf",
            "font39.ttf",
            "font40.ttf",
            "font41.ttf",
            "font42.ttf",
            "font43.ttf",
            "font44.ttf"};

    private RecyclerView rcvFonts, rcvHindiFonts, rcvTextColor, rcvBg;
    private Typeface typefaceStatus;
    Intent intent;
    private OnDragTouchListener onDragTouchListener;
    /**
     * Filled by loadData from the parsed JSON. It stays null when the file is missing or cannot be
     * parsed, which is why next, prev and text share check it before indexing.
     */
    ArrayList<StatusModel.StatusBean> statusBean;
    private StatusModel statusModel;
    private QuoteBackgroundAdapter mBackgroundAdapter;
    private InterstitialAd mInterstitialAd;
    private AdView adView;
    /**
     * Pending action for the interstitial: 1 opens the share dialog and 2 saves the image when the
     * ad closes. 3 is set by copy and 0 is the start value; neither triggers anything extra on
     * close.
     */
    private int adCode = 0;
  /**
   * Drawable ids from R.array.background_images; index 0 is the default background. It is recycled
   * in onDestroy, so no lookups may happen after that.
   */
  TypedArray background_images;
  /**
   * pickFromGallery remembers that the user chose Gallery, so the permission callback knows to
   * open the cropper. hasPermission stays true once every permission has been found granted.
   */
  boolean pickFromGallery=false,hasPermission=false;
  /**
   * Last JPEG written by saveImage. writeToFile copies from this file when the document picker
   * returns, so a later saveImage call changes which image gets copied.
   */
  File file=null;
  /**
   * pos is the starting index from the intent; currentPos is the moving index into statusBean used
   * by next, prev and text share.
   */
  int pos,currentPos;
  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        getActionBar().hide();
        // Runs after setContentView because initControls looks up views in that layout.
        initControls();
    }

    void initControls() {
        activity = this;
        adView = findViewById(R.id.adViewStatus);
        // The banner ad loads at once. The interstitial below is loaded ahead of time so that
        // isLoaded can be checked when a button is tapped.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_category));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Runs the action deferred by onClick, then reloads so the next share, copy or
                // download can show an ad again.
                if (adCode == 1) {
                    ShareClicked();
                } else if (adCode == 2)
                    saveImage(false);
                // Load the next interstitial.

                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        ivPrev = findViewById(R.id.iv_prev);
        ivNext = findViewById(R.id.iv_next);
        ivShare = findViewById(R.id.iv_share);
        ivCopy = findViewById(R.id.iv_copy);
        ivDownload = findViewById(R.id.iv_download);
        ivChangeBg = findViewById(R.id.iv_change_bg);
        ivFonts = findViewById(R.id.iv_font);
        ivHindiFonts = findViewById(R.id.iv_font_hindi);
        ivFontSize = findViewById(R.id.iv_font_size);
        ivTextColor = findViewById(R.id.iv_color_picker);
        ivBackground = findViewById(R.id.ivBackground);

        ivBgOk = findViewById(R.id.iv_bg_ok);
        ivFontsOk = findViewById(R.id.iv_font_ok);
        ivHindiFontsOk = findViewById(R.id.iv_hindi_font_ok);
        ivFontSizeOk = findViewById(R.id.iv_size_ok);
        ivTextColorOk = findViewById(R.id.iv_text_color_ok);

        ivBack = findViewById(R.id.iv_back);
        llPrev= findViewById(R.id.ll_prev);
        llNext= findViewById(R.id.ll_next);
        llShare = findViewById(R.id.ll_share);
        llCopy = findViewById(R.id.ll_copy);
        llDownload = findViewById(R.id.ll_download);
        llChangeBg = findViewById(R.id.ll_change_bg);
        llFonts = findViewById(R.id.ll_font);
        llHindiFonts = findViewById(R.id.ll_font_hindi);
        llFontSize = findViewById(R.id.ll_size);
        llTextColor = findViewById(R.id.ll_color_picker);
        sbTextSize = findViewById(R.id.sb_fontsize);

        llFontsHolder = findViewById(R.id.ll_font_holder);
        llHindiFontsHolder = findViewById(R.id.ll_hindi_font_holder);
        llFontSizeHolder = findViewById(R.id.ll_text_size_holder);
        llTextColorHolder = findViewById(R.id.ll_text_color_holder);
        llBgHolder = findViewById(R.id.ll_bg_holder);

        llTopParent = findViewById(R.id.llTopParent);
        llBottomParent = findViewById(R.id.llBottomParent);

        // Each progress change reaches onProgressChanged and from there updateTextSize.
        sbTextSize.setOnSeekBarChangeListener(this);

        rcvBg = findViewById(R.id.rcvBackgrounds);
        rcvFonts = findViewById(R.id.rcvFonts);
        rcvHindiFonts = findViewById(R.id.rcvHindiFonts);
        rcvTextColor = findViewById(R.id.rcvTextColor);
         // setClickListener only needs the buttons found above; tvStatus is looked up afterwards
         // because the picker callbacks below use it.
         setClickListener();
        tvStatus = findViewById(R.id.tvQuote);
        // Each picker gets its own LinearLayoutManager, because a RecyclerView layout manager can
        // be attached to only one list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rcvFonts.setLayoutManager(layoutManager);
        rcvFonts.setHasFixedSize(true);
        // The adapter gets the font file names and a preview word; a tap returns the built
        // Typeface, which is applied to the status text at once.
        TypeFacePickerAdapter typeFacePickerAdapter = new TypeFacePickerAdapter(activity, typefaces, "Mahadev");
        typeFacePickerAdapter.setOnTypefacePickerClickListener(new TypeFacePickerAdapter.OnTypefacePickerClickListener() {
            @Override
            public void onTypefacePickerClickListener(Typeface typeface) {
                typefaceStatus=typeface;
                tvStatus.setTypeface(typefaceStatus);
            }
        });
        rcvFonts.setAdapter(typeFacePickerAdapter);


        LinearLayoutManager layoutManagerHindi = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rcvHindiFonts.setLayoutManager(layoutManagerHindi);
        rcvHindiFonts.setHasFixedSize(true);
        TypeFacePickerAdapter typeFacePickerAdapterHindi = new TypeFacePickerAdapter(activity, typefacesHindi, "महादेव");
        typeFacePickerAdapterHindi.setOnTypefacePickerClickListener(new TypeFacePickerAdapter.OnTypefacePickerClickListener() {
            @Override
            public void onTypefacePickerClickListener(Typeface typeface) {
                typefaceStatus=typeface;
                tvStatus.setTypeface(typefaceStatus);
            }
        });
        rcvHindiFonts.setAdapter(typeFacePickerAdapterHindi);

        LinearLayoutManager layoutManagerTextColor = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rcvTextColor.setLayoutManager(layoutManagerTextColor);
        rcvTextColor.setHasFixedSize(true);
        // The picked colour goes straight onto tvStatus and is not stored elsewhere, so a saved
        // image simply captures whatever the view shows.
        TextColorAdapter textColorAdapter = new TextColorAdapter(activity);
        textColorAdapter.setOnTextColorClickListener(new TextColorAdapter.OnTextColorClickListener() {
            @Override
            public void onTextColorClickListener(int color) {
                tvStatus.setTextColor(color);
            }
        });
        rcvTextColor.setAdapter(textColorAdapter);

        // Loads the first array entry as the starting background. getResourceId falls back to -1
        // when the entry is not a resource. Glide decodes it as a bitmap, skips the memory cache,
        // keeps the source on disk and sets the image in the callback.
        background_images = getResources().obtainTypedArray(R.array.background_images);
        Glide.with(this).load(background_images.getResourceId(0, -1))
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .skipMemoryCache(true)
                .dontAnimate()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        ivBackground.setImageBitmap(bitmap);
                    }
                });



        // Lets the user drag the quote text around. The same instance is reattached in
        // updateTextSize.
        onDragTouchListener = new OnDragTouchListener(tvStatus, activity);

        tvStatus.setOnTouchListener(onDragTouchListener);

        // Taps in this list come back through onBackgroundSelected with an index into
        // background_images.
        mBackgroundAdapter = new QuoteBackgroundAdapter(this);
        LinearLayoutManager layoutManagerBgs = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rcvBg.setLayoutManager(layoutManagerBgs);
        rcvBg.setAdapter(mBackgroundAdapter);



        // "pos" defaults to 0 when the extra is absent. loadData is called last because it reads
        // currentPos and writes into tvStatus.
        intent = getIntent();
        pos = intent.getIntExtra("pos",0);
        currentPos=pos;

        loadData();
    }

    /**
     * Both the icon and its LinearLayout wrapper are registered, so a tap anywhere on a toolbar
     * button reaches onClick. The five "ok" icons close the open panel.
     */
    private void setClickListener() {
        ivTextColorOk.setOnClickListener(this);
        ivFontSizeOk.setOnClickListener(this);
        ivFontsOk.setOnClickListener(this);
        ivHindiFontsOk.setOnClickListener(this);
        ivBgOk.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivPrev.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivCopy.setOnClickListener(this);
        ivDownload.setOnClickListener(this);
        ivChangeBg.setOnClickListener(this);
        ivFonts.setOnClickListener(this);
        ivHindiFonts.setOnClickListener(this);
        ivFontSize.setOnClickListener(this);
        ivTextColor.setOnClickListener(this);

        llPrev.setOnClickListener(this);
        llNext.setOnClickListener(this);
        llShare.setOnClickListener(this);
        llCopy.setOnClickListener(this);
        llDownload.setOnClickListener(this);
        llChangeBg.setOnClickListener(this);
        llFonts.setOnClickListener(this);
        llHindiFonts.setOnClickListener(this);
        llFontSize.setOnClickListener(this);
        llTextColor.setOnClickListener(this);


    }

    /**
     * Required by StatusAdapter.MyClickListener; item clicks are ignored here.
     */
    @Override
    public void onItemClick(int position, View v) {

    }

    private void showGalleryDialog() {
        // The click handler below matches on these label strings, so renaming an item needs the
        // matching branch changed too.
        final CharSequence[] items = {"Gallery", "Backgrounds", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(StatusActivity.this,R.style.MyDialogTheme);
        builder.setTitle("Choose Photo");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Gallery")) {
                    pickFromGallery = true;
                    // pickFromGallery is recorded before asking, and the cropper opens at once
                    // only when permission is already held, else after the grant.
                    if (requestPerm())
                        pickFromGallery();
                } else if (items[item].equals("Backgrounds")) {
                    // Shows only the background panel and hides the bottom toolbar; ok() brings
                    // the toolbar back.
                    llBgHolder.setVisibility(View.VISIBLE);
                    llTextColorHolder.setVisibility(View.GONE);
                    llFontSizeHolder.setVisibility(View.GONE);
                    llFontsHolder.setVisibility(View.GONE);
                    llHindiFontsHolder.setVisibility(View.GONE);
                    llBottomParent.setVisibility(View.GONE);

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });

        builder.show();
    }

    private void pickFromGallery() {

        // Opens the image cropper with guidelines shown; its result returns to onActivityResult
        // under CROP_IMAGE.
        CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(this);
    }

    /**
     * From API 16 up it asks for read and write external storage. Below that the list is empty and
     * hasPermissions of an empty array returns true. When any permission is missing it requests
     * them with code 1 and returns hasPermission as it stands, which is false unless it was set by
     * an earlier call. The grant arrives later in onRequestPermissionsResult.
     */
    private boolean requestPerm() {
        String[] perm = new String[0];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            perm = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }

        if (!hasPermissions(perm)) {
            ActivityCompat.requestPermissions(StatusActivity.this, perm, 1);
        } else {
            hasPermission = true;
        }
        return hasPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the cropper only for request code 1 while a Gallery choice is pending. It rechecks
        // the real permission state instead of reading grantResults, so the picker opens only when
        // all requested permissions are granted.
        if (requestCode == 1 && pickFromGallery && permissions.length > 0 && hasPermissions(permissions))
            pickFromGallery();
    }

    /**
     * Returns true only when every listed permission is granted; an empty list returns true.
     */
    private boolean hasPermissions(String[] perm) {

        for (String p : perm) {
            if (ActivityCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
            case R.id.ll_share:
                // With a ready ad the share dialog waits for onAdClosed; otherwise it opens at
                // once.
                if(mInterstitialAd.isLoaded()){
                    adCode = 1;
                    mInterstitialAd.show();
                }else
                    ShareClicked();
                break;
            case R.id.iv_copy:
            case R.id.ll_copy:
                // The clipboard gets the status, a blank line and a store link built from the
                // package name, e.g. "...details?id=com.garberia.mahadevstatus". The copy happens
                // before any ad, which is why adCode 3 needs no follow-up on close.
                String statusTxt=tvStatus.getText().toString();
                ClipboardManager clipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);

                String urlAppShare = "\n\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName();
                ClipData clip = ClipData.newPlainText("status", statusTxt + urlAppShare);
                clipboard.setPrimaryClip(clip);

                Utility.toast(activity,"Status Copied");

                if (mInterstitialAd.isLoaded()){

                    adCode = 3;
                    mInterstitialAd.show();
                }
                break;
            case R.id.iv_download:
            case R.id.ll_download:
                // Deferred the same way as share, under adCode 2. saveImage(false) writes the JPEG
                // and then opens the document picker.
                if (mInterstitialAd.isLoaded()){
                    adCode = 2;
                    mInterstitialAd.show();
                }else
                    saveImage(false);
                break;

            case R.id.iv_change_bg:
            case R.id.ll_change_bg:
                showGalleryDialog();
                break;
            case R.id.iv_color_picker:
            case R.id.ll_color_picker:
                // Each panel opener shows its own holder, hides the other four and hides the
                // bottom toolbar, so only one panel is visible at a time.
                llTextColorHolder.setVisibility(View.VISIBLE);
                llBgHolder.setVisibility(View.GONE);
                llFontSizeHolder.setVisibility(View.GONE);
                llFontsHolder.setVisibility(View.GONE);
                llHindiFontsHolder.setVisibility(View.GONE);
                llBottomParent.setVisibility(View.GONE);
                break;
            case R.id.iv_font:
            case R.id.ll_font:
                llFontsHolder.setVisibility(View.VISIBLE);
                llBgHolder.setVisibility(View.GONE);
                llTextColorHolder.setVisibility(View.GONE);
                llFontSizeHolder.setVisibility(View.GONE);
                llHindiFontsHolder.setVisibility(View.GONE);
                llBottomParent.setVisibility(View.GONE);
                break;
            case R.id.iv_font_hindi:
            case R.id.ll_font_hindi:
                llHindiFontsHolder.setVisibility(View.VISIBLE);
                llBgHolder.setVisibility(View.GONE);
                llTextColorHolder.setVisibility(View.GONE);
                llFontSizeHolder.setVisibility(View.GONE);
                llFontsHolder.setVisibility(View.GONE);
                llBottomParent.setVisibility(View.GONE);
                break;
            case R.id.iv_font_size:
            case R.id.ll_size:
                llFontSizeHolder.setVisibility(View.VISIBLE);
                llBgHolder.setVisibility(View.GONE);
                llTextColorHolder.setVisibility(View.GONE);
                llFontsHolder.setVisibility(View.GONE);
                llHindiFontsHolder.setVisibility(View.GONE);
                llBottomParent.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_bg_ok:
            case R.id.iv_font_ok:
            case R.id.iv_hindi_font_ok:
            case R.id.iv_size_ok:
            case R.id.iv_text_color_ok:
                // All five ok icons share ok(), whichever panel is open.
                ok();
                break;
            case R.id.iv_next:
            case R.id.ll_next:
                // At the last status the index stays put, a toast is shown, and the same text is
                // set again. When no statuses were loaded nothing happens, and currentPos must lie
                // within the list's bounds.
                if (statusBean == null)
                    break;
                if (currentPos < statusBean.size() - 1)
                    currentPos++;
                else
                    Utility.toast(activity,"That's all, New status will be added soon");
                tvStatus.setText(statusBean.get(currentPos).getStatus());
                break;
            case R.id.iv_prev:
            case R.id.ll_prev:
                if (statusBean == null)
                    break;
                // At index 0 the index stays 0, a toast is shown and the first status is set
                // again.
                if (currentPos > 0)
                    currentPos--;
                else
                    Utility.toast(activity,"This is the First status, please press next for more");

                tvStatus.setText(statusBean.get(currentPos).getStatus());
                break;


        }
    }

    /**
     * Closes every panel and restores the bottom toolbar, undoing any panel opener.
     */
    private void ok() {
        llBgHolder.setVisibility(View.GONE);
        llTextColorHolder.setVisibility(View.GONE);
        llFontSizeHolder.setVisibility(View.GONE);
        llFontsHolder.setVisibility(View.GONE);
        llHindiFontsHolder.setVisibility(View.GONE);
        llBottomParent.setVisibility(View.VISIBLE);
    }

    private void loadData() {
        try {
            // openFileInput throws FileNotFoundException when the file is missing, so that case
            // ends in the catch below with statusBean left unset, and next, prev and text share
            // then do nothing.
            if (StatusActivity.this.openFileInput("mahadev_status.txt") != null) {
                // The file contents are read through Utility and mapped by Gson into StatusModel.
                // When Gson yields null, statusBean stays unset.
                String str = Utility.readFromFile(activity, "mahadev_status");
                statusModel = new Gson().fromJson(str, StatusModel.class);
                if (statusModel != null) {
                    statusBean = statusModel.getStatus();
                    // Requires currentPos to lie within the list; a "pos" extra past the end would
                    // throw IndexOutOfBoundsException here.
                    tvStatus.setText(statusBean.get(currentPos).getStatus());
                }

            } else {

                Utility.toast(activity,"Records not available.");

            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Utility.toast(activity,"Records not available.");
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Result from the cropper. On RESULT_OK the cropped image URI is loaded into the
        // background, with Glide first showing a thumbnail at 80% of the target size.
        if (requestCode == CROP_IMAGE) {
            if (resultCode == RESULT_OK) {


                if (data != null) {

                    CropImage.ActivityResult result = CropImage.getActivityResult(data);

                    Uri resultUri = result.getUri();

                    if (resultUri != null) {
                        Glide.with(this).load(resultUri).thumbnail(0.8f).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivBackground);

                    }


                }


            } else {
                // Any other result code, such as a cancelled crop, resets the background to the
                // first built-in image, replacing any custom background chosen earlier, and tells
                // the user nothing was picked.
                Glide.with(this).load(background_images.getResourceId(0, -1))
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .skipMemoryCache(true)
                        .dontAnimate()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                ivBackground.setImageBitmap(bitmap);
                            }
                        });

                Toast.makeText(this, "You haven't picked Image",
                        Toast.LENGTH_LONG).show();
            }
        }else if (requestCode == RESULT_SAVE_FILE){
            if (resultCode == Activity.RESULT_OK)
            {
                if (data != null)
                {
                    Uri uri = data.getData();
                    try {
                        writeToFile(uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        // The superclass is called after both request codes have been handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the chosen URI for writing through the content resolver, returns early when no temp
     * file exists, then copies the file in 500-byte chunks. For example, a 1,200-byte file is read
     * as 500, 500 and 200 bytes, and the loop ends when read returns -1.
     */
    public void writeToFile( Uri uri) throws IOException {


        FileOutputStream fileOutputStream = new FileOutputStream(
                getContentResolver().openFileDescriptor(uri, "w").getFileDescriptor());
        if (file == null || !file.exists())
            return;
        FileInputStream in = new FileInputStream(new File(file.getAbsolutePath()));
        byte[] buffer = new byte[500];
        int read = in.read(buffer, 0, buffer.length);

        if (read > 0) {
            do {
                fileOutputStream.write(buffer, 0, read);
                read = in.read(buffer, 0, buffer.length);
            } while (read > 0);

        }

        fileOutputStream.close();
        in.close();
        // The success toast is shown only after both streams are closed.
        Toast.makeText(this, R.string.successfully_saved, Toast.LENGTH_SHORT).show();

    }

    /**
     * saveImage(true) writes the JPEG and returns its path, or null when capture or file creation
     * fails, in which case nothing is shared.
     */
    public void startSharing() {
        final String tmpFileFullPath = saveImage(true);
        if (tmpFileFullPath != null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The FileProvider authority is the package name, so it must match a provider declared
            // for that authority. The read-grant flag lets the receiving app open the content URI.
            Uri bmpUri = FileProvider.getUriForFile(this, getPackageName(), new File(tmpFileFullPath));
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "\n\n" + "Made with " + Utility.getAppUrl(activity));

            try {
                startActivity(Intent.createChooser(shareIntent, "Select One"));
            } catch (final ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Request code for the document picker, compared in onActivityResult.
     */
    private static final int RESULT_SAVE_FILE = 3;
    /**
     * Request code under which the cropper's result is matched in onActivityResult.
     */
    private static final int CROP_IMAGE = 203;

    /**
     * Captures the quote layout as a bitmap, writes it as a JPEG to filesDir/share and returns the
     * absolute path. With isShare false it also opens the system "create document" picker so the
     * user can choose where to keep a copy.
     */
    private String saveImage(boolean isShare) {
        // A random UUID name gives every save a new file, e.g. "<uuid>.jpeg" inside the "share"
        // folder.
        String imgName = UUID.randomUUID().toString();
        File sharePath = new File(activity.getFilesDir(), "share");
        if (!sharePath.exists()) {
            sharePath.mkdir();
        }
        // The watermark view is shown only around the capture so that it is baked into the bitmap.
        // It is hidden again after the compress and picker steps, or when the capture fails.
        View rl_show_watermark = findViewById(R.id.vw_ad);
        rl_show_watermark.setVisibility(View.VISIBLE);
        View quoteView = findViewById(R.id.LtQuote);
        // refresh the drawing cache so the current content is captured
        quoteView.setDrawingCacheEnabled(false);
        quoteView.setDrawingCacheEnabled(true);
        // Bitmap of the LtQuote layout from its drawing cache. It can be null, for example when
        // the view has no size, and that case returns null after hiding the watermark.
        Bitmap bmp = quoteView.getDrawingCache();

        if (bmp == null) {
            rl_show_watermark.setVisibility(View.INVISIBLE);
            Toast.makeText(this, getString(R.string.image_failed), Toast.LENGTH_SHORT).show();
            return null;
        }

        Canvas canvas = new Canvas(bmp);

        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.white));
        paint.setTextSize(30);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawBitmap(bmp, 0f, 0f, paint);

        // Stored in the field so that writeToFile copies this exact image when the picker returns.
        file = new File(sharePath, imgName + ".jpeg");

        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            try {
                FileOutputStream out = new FileOutputStream(file);
                // JPEG at quality 100, the highest setting.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();

                if (!isShare) {
                    // The actual copy happens later in onActivityResult under RESULT_SAVE_FILE;
                    // here only the target is requested, with the temp file name offered as the
                    // title.
                    Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_TITLE, file.getName());

                    try {
                        startActivityForResult(intent, RESULT_SAVE_FILE);
                    } catch (ActivityNotFoundException anf) {
                        Toast.makeText(this, "No activity found to handle the file type!",
                                Toast.LENGTH_SHORT).show();
                    }
                }

                rl_show_watermark.setVisibility(View.INVISIBLE);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // The path is returned for both share and download. null comes only from a null bitmap
            // or an IOException in the outer block.
            return file.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onDestroy() {
        // Pruning starts on its own thread before the TypedArray is recycled; nothing may read
        // background_images after this.
        clearTempFiles();
        background_images.recycle();
        super.onDestroy();


    }


    /**
     * clears the cache files
     */
    public void clearTempFiles() {


        // Runs the file listing and deletes off the UI thread. listFiles returns null when the
        // folder does not exist, hence the guard.
        Thread thread = new Thread() {
            @Override
            public void run() {

                File sharePath = new File(activity.getFilesDir().getAbsolutePath(), "share");

                File[] files = sharePath.listFiles();
                // 3,600,000 ms per hour × 12 = 43,200,000 ms, which fits in an int. It is
                // subtracted from the current time to get the cutoff compared with each file's
                // lastModified.
                long halfDay = 3600000 * 12;
                long halfDayAgo = System.currentTimeMillis() - halfDay;
                if (files != null) {
                    for (File image_to_be_deleted : files) {
                        if (image_to_be_deleted.lastModified() >= halfDayAgo) {
                            image_to_be_deleted.delete();
                        }
                    }
                }
                super.run();
            }
        };
        thread.start();


    }

    /**
     * Offers the status as plain text or as the rendered image.
     */
    public void ShareClicked() {
        final CharSequence[] items = {"Text", "Image"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.MyDialogTheme);
        builder.setTitle("Share As");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The dialog is dismissed before either branch runs.
                dialog.dismiss();
                if (items[item].equals("Text")) {
                    // Text sharing needs a loaded list; without one the choice does nothing.
                    if (statusBean == null)
                        return;
                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.setType("text/plain");
                    String shareMessage = statusBean.get(currentPos).getStatus();
                    share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    share.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    // A second putExtra with the same key replaces the first, so the sent text is
                    // the status followed by the app line and URL.
                    share.putExtra(Intent.EXTRA_TEXT, shareMessage + "\n\nGet this app for more Mahadev status " + Utility.getAppUrl(activity));

                    activity.startActivity(Intent.createChooser(share, "Share via"));
                } else {
                    // Image sharing renders and sends the JPEG through startSharing.
                    startSharing();
                }

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onBackgroundSelected(int pos) {
        // Same Glide path as the initial background load, but for the entry at the tapped index.
        Glide.with(this).load(background_images.getResourceId(pos, -1))
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .skipMemoryCache(true)
                .dontAnimate()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        ivBackground.setImageBitmap(bitmap);
                    }
                });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Called for every progress change, whether it comes from the user or from code.
        updateTextSize(i);
    }

    void updateTextSize(int progress) {
        // Integer division happens before the float conversion, e.g. progress 25 gives 12.0. Only
        // sizes 7 to 59 are applied, i.e. progress 14 to 119; anything outside leaves the text
        // size unchanged.
        float size = progress / 2;
        if (size > 6 && size < 60) {

            tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            tvStatus.setOnTouchListener(onDragTouchListener);
        }
    }

    /**
     * Required by SeekBar.OnSeekBarChangeListener; start and stop of tracking need no action
     * because onProgressChanged already applies each value.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {


    }


}
