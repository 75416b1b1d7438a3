/*
 * Shows a swipeable pager of image statuses parsed from a JSON file in private app storage, and
 * lets the user page through them, share the visible page or save it. The pager is only filled
 * after its parent has been laid out, because each page's size comes from the parent's measured
 * width. Sharing and saving both capture the pager into a JPEG under the app's "share" directory;
 * saving then asks the user for a document and onActivityResult copies that JPEG into it through
 * the shared file field. DownloadTask writes a PNG to external storage and either shares it or
 * reports where it went, showing the interstitial ad first if one is loaded; shareOnAdClosed makes
 * the ad listener do the share after the ad closes.
 */
package com.garberia.mahadevstatus.imagestatus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.garberia.mahadevstatus.R;
import com.garberia.mahadevstatus.imagestatus.adapters.ImageStatusAdapter;
import com.garberia.mahadevstatus.imagestatus.adapters.ImageStatusViewPagerAdapter;
import com.garberia.mahadevstatus.imagestatus.models.ImageStatusModel;
import com.garberia.mahadevstatus.utils.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

public class ImageStatusActivity extends Activity implements ImageStatusAdapter.MyClickListener, View.OnClickListener {
    String TAG = ImageStatusActivity.class.getSimpleName();
    ViewPager viewPager;
    LinearLayout llPagerParent;
    LinearLayout llActionBar;
    TextView tvActionTitle;
    ImageView ivActionBack;
    /**
     * Measured size of llPagerParent, set by the layout listener just before loadData runs; zero
     * until then.
     */
    int width;
    int height;
    /**
     * Start page taken from the launching intent's "pos" extra, 0 when absent; applied only once
     * the adapter exists.
     */
    int pos;
    Activity activity;
    String category_name;
    Intent intent;
    ProgressDialog mProgressDialog;
    /**
     * Written by DownloadTask.doInBackground and read later in onPostExecute and in the ad
     * listener's share.
     */
    private String imageId;
    private String imagePath;
    private int[] colors = {R.color.colorAccent, R.color.colorStatusBg, R.color.colorStatusBg1};
    /**
     * Last JPEG written by saveImage; writeToFile copies from it when the document picker returns,
     * so it must still point at the capture the user chose to save.
     */
    File file = null;
    /**
     * Set by DownloadTask for a share; the ad listener shares imagePath and clears it when the ad
     * is closed.
     */
    boolean shareOnAdClosed;
    private ImageView ivPrev;
    private ImageView ivNext;
    private ImageView ivShare;
    private ImageView ivCopy;
    ArrayList<ImageStatusModel.StatusBean> statusBean;
    private ImageStatusModel statusModel;

    private AdView adView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_status);
        // The layout supplies its own bar (llActionBar); tapping it, its back icon or its title
        // all go back through onClick.
        getActionBar().hide();
        init();
    }

    void init() {

        activity = this;

        // The SDK is initialized with the app id before the banner and interstitial requests below
        // are made.
        MobileAds.initialize(this, getString(R.string.app_id));
        adView = findViewById(R.id.adViewStatus);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_category));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // One InterstitialAd shows only once, so a new load starts on close. If DownloadTask set
        // shareOnAdClosed for a share, sharing waits until the ad has been closed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                if (shareOnAdClosed) {
                    ShareCard(imagePath);
                    shareOnAdClosed = false;
                }
            }
        });
        // Used by DownloadTask: shown in onPreExecute, dismissed in onPostExecute; it starts as an
        // indeterminate spinner.
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage("Downloading...");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        Typeface myFontBold = Typeface.createFromAsset(getAssets(), "fonts/AppFont.ttf");
        viewPager = findViewById(R.id.viewpager);
        llPagerParent = findViewById(R.id.llPagerParent);
        llActionBar = findViewById(R.id.llActionBar);
        ivActionBack = findViewById(R.id.ivActionBack);
        tvActionTitle = findViewById(R.id.tvActionTitle);

        tvActionTitle.setTypeface(myFontBold);
        llActionBar.setOnClickListener(this);
        ivActionBack.setOnClickListener(this);
        tvActionTitle.setOnClickListener(this);
        ivPrev = findViewById(R.id.inf_status_iv_prev);
        ivNext = findViewById(R.id.inf_status_iv_next);

        ivShare = findViewById(R.id.inf_status_iv_share);
        ivCopy = findViewById(R.id.inf_status_iv_copy);
        ivPrev.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivCopy.setOnClickListener(this);
        intent = getIntent();
        pos = intent.getIntExtra("pos", 0);
        // Sizes are still zero in onCreate, so loading waits for the first layout pass. The
        // listener removes itself first so loadData runs once; the removal method changed name at
        // Jelly Bean, hence the version check.
        llPagerParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    llPagerParent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    llPagerParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                width = llPagerParent.getMeasuredWidth();
                height = llPagerParent.getMeasuredHeight();
                loadData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llActionBar:
                onBackPressed();
                break;
            case R.id.ivActionBack:
                onBackPressed();
                break;
            case R.id.tvActionTitle:
                onBackPressed();
                break;
            case R.id.inf_status_iv_prev:
                // Prev does nothing on the first page.
                if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
                break;
            case R.id.inf_status_iv_next:
                // Stays on the last page rather than moving past it, and stays put when nothing was
                // loaded.
                if (viewPager.getAdapter() != null && viewPager.getCurrentItem() != viewPager.getAdapter().getCount() - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
                break;
            case R.id.inf_status_iv_copy:
                saveImage(false);
                break;
            case R.id.inf_status_iv_share:
                startSharing();
                break;
            default:
                break;
        }
    }

    /**
     * Captures the pager as it is drawn now and writes it as <id>.png in a folder on external
     * storage. The bitmap is made from the drawing cache while it is enabled, before the cache is
     * turned off again. PNG is lossless, so the quality value of 90 does not change the output. An
     * IOException is only printed, and the root is returned either way.
     */
    public String storeImage(String id) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/MahadevImageStatus");
        myDir.mkdir();
        File file = new File(myDir, id + ".png");
        try {
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            viewPager.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(viewPager.getDrawingCache());
            viewPager.setDrawingCacheEnabled(false);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return root;
    }

    /**
     * Sends the image at imagePath with a caption holding a store link built from this app's
     * package name. The content URI uses the package name as the FileProvider authority, the same
     * one startSharing uses.
     */
    private void ShareCard(String imagePath) {
        Uri uri = null;
        String url = "";
        String packageName = activity.getPackageName();

        try {
            uri = FileProvider.getUriForFile(getApplicationContext(),
                    getPackageName(), new File(imagePath));
            url = "http://play.google.com/store/apps/details?id=" + packageName;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_TEXT, "Har Har Mahadev !" + "\n" + url);
        share.putExtra(Intent.EXTRA_SUBJECT, "Har Har Mahadev !");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share Status!"));
    }

    /**
     * Opens any URL in whatever app handles ACTION_VIEW; any failure, such as no app able to open
     * it, only shows a toast.
     */
    public void OpenApp(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int position, View v) {

    }

    /**
     * Needs width to be measured already, since page sizes come from it.
     */
    private void loadData() {
        try {
            // openFileInput throws FileNotFoundException when the file is absent, so a missing
            // file ends up in the catch below, which tells the user.
            if (openFileInput("mahadev_status_image.txt") != null) {
                String jsonString = Utility.readFromFile(activity, "mahadev_status_image");
                Gson gson = new Gson();
                statusModel = gson.fromJson(jsonString, ImageStatusModel.class);
                // If parsing yields no model, no adapter is set and the pager stays empty; the
                // Next button checks for that case.
                if (statusModel != null) {
                    // viewpager
                    int imageHeight = width + width / 100 * 10;
                    ImageStatusViewPagerAdapter viewPagerAdapter = new ImageStatusViewPagerAdapter(activity, statusModel.getStatus(), imageHeight, width);
                    viewPager.setAdapter(viewPagerAdapter);
                    viewPager.setCurrentItem(pos);
                }
            } else {
                Utility.toast(activity, "Records not available.");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Utility.toast(activity, "Records not available.");
        }
    }

    /**
     * saveImage(true) captures the pager without opening the document picker; null means the
     * capture failed and a toast has already been shown.
     */
    public void startSharing() {
        String uriStr = saveImage(true);
        if (uriStr != null) {
            Intent share = new Intent(Intent.ACTION_SEND);
            Uri imageUri = FileProvider.getUriForFile(this, getPackageName(), new File(uriStr));
            share.setType("image/*");
            // Lets the receiving app read the content URI without having its own access to the
            // app's files.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            share.putExtra(Intent.EXTRA_TEXT, "\n\nMade with " + Utility.getAppUrl(activity));
            try {
                startActivity(Intent.createChooser(share, "Select One"));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call gets a fresh UUID name, so a new capture does not overwrite an earlier one.
     * Returns the JPEG's absolute path, or null when the capture fails or the file cannot be
     * created.
     */
    private String saveImage(boolean isShare) {
        String path = null;
        final String imageName = UUID.randomUUID().toString();
        File sharePath = new File(getFilesDir(), "share");
        if (!sharePath.exists()) {
            sharePath.mkdir();
        }
        View screenView = findViewById(R.id.viewpager);

        // Turning the cache off and on again makes getDrawingCache build a new bitmap of the
        // current page instead of returning an older one.
        screenView.setDrawingCacheEnabled(false);
        screenView.setDrawingCacheEnabled(true);
        // create bitmap screen capture
        Bitmap bitmap = screenView.getDrawingCache();

        if (bitmap == null) {
            Toast.makeText(this, getString(R.string.image_failed), Toast.LENGTH_SHORT).show();
            return null;
        }

        /* Create a Canvas object */
        Canvas bitmapCanvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.white));

        // Text Size
        paint.setTextSize(30);

        // Text Alignment
        paint.setTextAlign(Paint.Align.CENTER);

        // Draw the capture onto its own canvas
        bitmapCanvas.drawBitmap(bitmap, 0, 0, paint);

        // Stored in the field so that writeToFile can find this file once the picker returns.
        file = new File(sharePath, imageName + ".jpeg");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();

                // For a save, the user picks where the copy goes, with the generated name offered
                // as the title; request code 3 routes the answer to writeToFile in
                // onActivityResult.
                if (!isShare) {
                    Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_TITLE, file.getName());
                    try {
                        startActivityForResult(intent, 3);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "No activity found to handle the file type!", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // Set even when opening the stream failed above; it stays null only if creating the
            // file throws.
            path = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 3 leads to a write; a cancelled or empty picker result is ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, "You haven't picked Image", Toast.LENGTH_LONG).show();
            } else if (data != null) {
                Uri resultUri = CropImage.getActivityResult(data).getUri();
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK && data != null) {
                try {
                    writeToFile(data.getData());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the chosen document in "w" mode and copies the last capture into it in 500-byte
     * chunks. read returns -1 at end of stream, so the loop stops there, and an empty source
     * writes nothing. The success toast appears only when the source file exists; IOExceptions go
     * to the caller, which prints them.
     */
    public void writeToFile(Uri actualimageUri) throws IOException {
        FileOutputStream fileOutputStream =
                new FileOutputStream(
                        getContentResolver()
                                .openFileDescriptor(actualimageUri, "w")
                                .getFileDescriptor()
                );

        if (file != null && file.exists()) {
            FileInputStream fileInputStream = new FileInputStream(new File(file.getAbsolutePath()));
            int BUFFER_SIZE = 500;
            byte[] byteBuffer = new byte[BUFFER_SIZE];
            int length = fileInputStream.read(byteBuffer, 0, BUFFER_SIZE);

            if (length > 0) {
                do {
                    fileOutputStream.write(byteBuffer, 0, length);
                    length = fileInputStream.read(byteBuffer, 0, BUFFER_SIZE);

                } while (length > 0);
            }
            fileOutputStream.close();
            fileInputStream.close();
            Toast.makeText(this, R.string.successfully_saved, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes two strings: the image id, then a task code where "1" means share and "2" means save
     * and report. The result is what storeImage returns.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {
        String task;

        @Override
        protected String doInBackground(String... stringlist) {
            // Both values are kept because onPostExecute needs the id to rebuild the path and the
            // code to choose an action.
            task = stringlist[1];
            imageId = stringlist[0];
            imagePath = storeImage(stringlist[0]);
            return imagePath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is already showing while
            // the image is written.
            if (mProgressDialog != null) {
                mProgressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            mProgressDialog.dismiss();
            // storeImage returns only the storage root, so the full path is rebuilt here from the
            // id that doInBackground kept in imageId.
            imagePath = imagePath + "/MahadevImageStatus/" + imageId + ".png";
            // The flag is set before the ad is shown so that onAdClosed does the share; with no ad
            // loaded, the share happens here at once.
            if (task.equalsIgnoreCase("1")) {
                shareOnAdClosed = true;
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    ShareCard(imagePath);
                }
            } else if (task.equalsIgnoreCase("2")) {
                Utility.toast(activity, "Downloaded and saved at " + imagePath);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(values[0]);
        }
    }
}
