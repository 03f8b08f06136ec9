/*
 * Serves as the app's home screen. It wires the menu tiles and icons to other screens, shows a
 * native ad in the layout and loads an interstitial ad before editor screens open. At start it
 * needs camera and storage permissions; until they are granted it shows a non-cancelable dialog
 * and defers all set-up. With permissions held, it makes sure the seven bundled sticker images are
 * copied into a hidden DCIM folder, running a loading view while that happens. It then calls init,
 * which records the screen size into static fields and Constants and seeds the template database.
 * Two default-preference flags, isDataStored and isSaleAndSportDataStored, make that seeding
 * happen only on the first completed run, and HideTextAnimation swaps the loading view back to the
 * menu once a path finishes.
 */
package com.torvotro.postermaker.postermaker.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.torvotro.postermaker.R;
import com.torvotro.postermaker.logic.demo.view.ComponentInfo;
import com.torvotro.postermaker.logic.textmodule.TextInfo;
import com.torvotro.postermaker.postermaker.create.DatabaseHandler;
import com.torvotro.postermaker.postermaker.create.TemplateInfo;
import com.torvotro.postermaker.postermaker.newClass.MyPosterActivity;
import com.torvotro.postermaker.postermaker.newClass.SelectBGActivity;
import com.torvotro.postermaker.postermaker.utility.Config;
import com.torvotro.postermaker.postermaker.utility.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Request code that permissionDialog passes to requestPermissions and that
     * onRequestPermissionsResult filters on; onActivityResult also reuses it to replay a granted
     * result after the user returns from settings.
     */
    private static final int PERMISSIONS_REQUEST = 100;
    RelativeLayout rlAd, rlPurchase;
    LinearLayout layView;
    AnimationDrawable danim;
    TextView txt_load;
    Typeface ttHeader, ttText;
    /**
     * Filled in onCreate with the resource names bh1 to bh7; its size, 7, is the entry count the
     * sticker folder must reach before the copy step counts as finished.
     */
    ArrayList<String> stkrNameList;
    SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    CheckBilling checkBilling;
    /**
     * ratio, width and height are set by init from the default display size, e.g. 1080 x 1920
     * gives ratio 1080 / 1920 = 0.5625; they are public static so they stay readable after this
     * activity is gone.
     */
    public static float ratio;
    public static int width;
    public static int height;
    SharedPreferences appPreferences;
    boolean adFlag = false;
    int application_id = 324;
    int count = 0;
    private NativeAd nativeAd;
    /**
     * Share image path at the root of external storage; onShare writes the launcher icon here and
     * onActivityResult deletes it when request code 1 returns.
     */
    File file = new File(Environment.getExternalStorageDirectory() + "/appIcon.png");
    String dev_name = "Sample+Apps";
    String device_token = " ";
    int device_type = 1;
    private InterstitialAd interstitialAd;
    /**
     * Set by onClick to the tapped tile: 1 for poster, 2 for template, 3 for photos.
     */
    int index;
    String device_id;
    /**
     * REQUEST_PURCHASE tags the SaleActivity launch so its return reaches afterPurchaseDone;
     * REQUEST_PERMISSION tags the app settings screen opened from permissionDialog.
     */
    private static final int REQUEST_PURCHASE = 10001;
    private static final int REQUEST_PERMISSION = 101;
    public SharedPreferences prefs;
    /**
     * Created during activity construction on the main thread, so posted runnables run on the main
     * looper; runnable keeps the latest posted task so HideTextAnimation can remove it.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    /**
     * isDataStored and isSaleAndSportDataStored mirror the default-preference flags read in
     * onCreate and written by init; isPermissionDenied becomes true after a refused request and
     * makes permissionDialog show its settings button.
     */
    private boolean isDataStored = false;
    private boolean isPermissionDenied = false;
    private boolean isSaleAndSportDataStored = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The interstitial is loaded here once; each tile tap in onClick replaces its listener and
        // calls loadAd again, and the screen opens from that listener's callbacks.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.loadAd();
        // Both video-ad flags are reset to false on every start of this screen.
        Config.SaveBool("video_ad", false, MainActivity.this);
        Config.SaveBool("video_ad_poster", false, MainActivity.this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        checkBilling = new CheckBilling();
        checkBilling.onCreate(getApplicationContext());
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // editor and prefs both point at the MY_PREFS_NAME file, a different file from the default
        // preferences used for the seeding flags; commit writes synchronously on every start.
        editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        editor.putString("rating123", "yes");
        editor.commit();
        // The native ad is added to native_banner_ad_container only from onMediaDownloaded, at the
        // 300 height type; onError does nothing, so a failed load leaves the container empty.
        nativeAd = new NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID");
        // set a listener
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                View adView = NativeAdView.render(MainActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                LinearLayout nativeAdContainer = findViewById(R.id.native_banner_ad_container);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });
        nativeAd.loadAd();
        // The cast only holds if the anim drawable resource is an animation list; the frame
        // animation starts at once and runs while the loading text is shown.
        ImageView imageView = findViewById(R.id.img_drawable);
        imageView.setImageResource(R.drawable.anim);
        danim = (AnimationDrawable) imageView.getDrawable();
        danim.start();
        ttHeader = Constants.getHeaderTypeface(MainActivity.this);
        ttText = Constants.getTextTypeface(MainActivity.this);

        // The seeding flags come from the default preferences, the same file init writes them to,
        // so a completed earlier run is seen here.
        appPreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        isDataStored = appPreferences.getBoolean("isDataStored", false);
        isSaleAndSportDataStored = appPreferences.getBoolean("isSaleAndSportDataStored", false);

        RelativeLayout layPoster = findViewById(R.id.lay_poster);
        layPoster.setOnClickListener(this);
        RelativeLayout layTemplate = findViewById(R.id.lay_template);
        layTemplate.setOnClickListener(this);
        RelativeLayout layPhotos = findViewById(R.id.lay_photos);
        layPhotos.setOnClickListener(this);
        RelativeLayout layMore = findViewById(R.id.lay_more);
        layMore.setOnClickListener(this);
        ImageView iv_share = findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        ImageView iv_rate = findViewById(R.id.iv_rate);
        iv_rate.setOnClickListener(this);
        ImageView iv_sug = findViewById(R.id.iv_sug);
        iv_sug.setOnClickListener(this);

        rlPurchase = findViewById(R.id.rl_purchase);
        rlPurchase.setOnClickListener(this);

        final Typeface typeFaceHeader = Constants.getHeaderTypeface(MainActivity.this);
        TextView txt = findViewById(R.id.app_name);
        txt.setTypeface(typeFaceHeader);
        TextView txt1 = findViewById(R.id.txt1);
        txt1.setTypeface(typeFaceHeader);
        TextView txt2 = findViewById(R.id.txt2);
        txt2.setTypeface(typeFaceHeader);
        TextView txt3 = findViewById(R.id.txt3);
        txt3.setTypeface(typeFaceHeader);
        TextView txt4 = findViewById(R.id.txt4);
        txt4.setTypeface(typeFaceHeader);
        TextView txt5 = findViewById(R.id.txt5);
        txt5.setTypeface(typeFaceHeader);
        TextView txt6 = findViewById(R.id.txt6);
        txt6.setTypeface(typeFaceHeader);
        layView = findViewById(R.id.layView);
        txt_load = findViewById(R.id.txt_load);
        // A new list is already empty, so clear has no effect; the loop adds bh1 through bh7 in
        // that order.
        stkrNameList = new ArrayList<String>();
        stkrNameList.clear();
        for (int i = 1; i <= 7; i++) {
            stkrNameList.add("bh" + i);
        }

        // On API 23 and above, a missing grant for any of the three permissions shows the dialog
        // and returns before the sticker set-up; that set-up then runs from
        // onRequestPermissionsResult or onActivityResult. Below API 23 the check is skipped
        // entirely.
        if (Build.VERSION.SDK_INT >= 23 && (checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)) {
            permissionDialog();
            return;
        }
        // listFiles gives null for a folder that does not exist; the exists check comes before any
        // length read, so the null case goes to downloadStickers.
        File DirectoryPic = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                ".Poster Maker Stickers" + "/" + "category1");
        File[] fileListPi = DirectoryPic.listFiles();
        if (!DirectoryPic.exists()) {
            downloadStickers();
            ViewTextAnimation();
        } else if (fileListPi.length >= stkrNameList.size()) {
            layView.setVisibility(View.GONE);
            txt_load.setVisibility(View.VISIBLE);
            ViewTextAnimation();
            // When seeding already happened on an earlier run, the menu is shown at once.
            // Otherwise InitAsync runs init with "yes" and hides the loading view in its
            // onPostExecute.
            if (isSaleAndSportDataStored) {
                HideTextAnimation();
            } else {
                InitAsync initAsync = new InitAsync();
                initAsync.execute("yes");
            }
        } else {
            downloadStickers();
            ViewTextAnimation();
        }
    }

    /**
     * Posts a task every 400 ms that only reposts itself and changes no views; the loop lasts
     * until HideTextAnimation removes it. Callers switch layView and txt_load themselves.
     */
    private void ViewTextAnimation() {
        int delay = 400;

        handler.postDelayed(runnable = new Runnable() {
            public void run() {
                handler.postDelayed(runnable, delay);
            }
        }, delay);
    }

    /**
     * Stops the repeating task and shows the menu layout in place of the loading text; it touches
     * views, so it must run on the main thread.
     */
    private void HideTextAnimation() {
        handler.removeCallbacks(runnable);
        layView.setVisibility(View.VISIBLE);
        txt_load.setVisibility(View.GONE);
    }

    /**
     * Routes clicks by view id. Every case except the suggestion icon first calls
     * Config.isNetworkAvailableContext and shows a long "internet connection required!" toast when
     * that check fails.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_rate:
                if (Config.isNetworkAvailableContext(MainActivity.this)) {
                    // ACTION_VIEW on the store web link for this app's own package name, so the
                    // link follows the package without being edited.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                            + getApplicationContext().getPackageName())));
                } else {
                    Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_share:
                if (Config.isNetworkAvailableContext(MainActivity.this)) {
                    onShare();
                } else {
                    Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_sug:
                startActivity(new Intent(MainActivity.this, SugationActivity.class));
                break;
            case R.id.lay_more:
                if (Config.isNetworkAvailableContext(MainActivity.this)) {
                    Intent developerIntent = new Intent(Intent.ACTION_VIEW);
                    developerIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=exampledev"));
                    startActivity(developerIntent);
                } else {
                    Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.lay_photos:
                // Each tile replaces the shared interstitial's listener before loadAd, so the most
                // recent tap decides which screen opens. The target starts only from
                // onInterstitialDismissed or onError; onAdLoaded just shows the ad.
                index = 3;
                if (Config.isNetworkAvailableContext(MainActivity.this)) {
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            Log.e("tag", "Interstitial ad displayed.");
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {

                            // Opened after the user closes the ad, and also from onError below, so
                            // a failed ad load still reaches the photos screen.
                            startActivity(new Intent(MainActivity.this, MyPosterActivity.class));

                            Log.e("tag", "Interstitial ad dismissed.");
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            startActivity(new Intent(MainActivity.this, MyPosterActivity.class));
                            Log.e("tag", "Interstitial ad failed to load: " + adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                            Log.d("tag", "Interstitial ad is loaded and ready to be displayed!");

                            interstitialAd.show();

                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Interstitial ad clicked
                            Log.d("tag", "Interstitial ad clicked!");
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Interstitial ad impression logged
                            Log.d("tag", "Interstitial ad impression logged!");
                        }
                    });
                    interstitialAd.loadAd();
                } else {
                    Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.lay_poster:
                // Same ad flow as the photos tile, ending in SelectBGActivity after the ad is
                // dismissed or fails to load.
                index = 1;
                if (Config.isNetworkAvailableContext(MainActivity.this)) {
                    interstitialAd.setAdListener(new InterstitialAdListener() {


                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            startActivity(new Intent(MainActivity.this, SelectBGActivity.class));
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            startActivity(new Intent(MainActivity.this, SelectBGActivity.class));
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            interstitialAd.show();
                        }


                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    interstitialAd.loadAd();
                } else {
                    Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.lay_template:
                // Same ad flow again, ending in PosterCatActivity.
                index = 2;
                if (Config.isNetworkAvailableContext(MainActivity.this)) {
                    interstitialAd.setAdListener(new InterstitialAdListener() {

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            startActivity(new Intent(MainActivity.this, PosterCatActivity.class));

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            startActivity(new Intent(MainActivity.this, PosterCatActivity.class));
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            interstitialAd.show();
                        }


                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    interstitialAd.loadAd();
                } else {
                    Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.rl_purchase:
                if (Config.isNetworkAvailableContext(MainActivity.this)) {
                    // Started for a result so the return goes through onActivityResult to
                    // afterPurchaseDone, whatever resultCode SaleActivity sets.
                    startActivityForResult(new Intent(MainActivity.this, SaleActivity.class), REQUEST_PURCHASE);
                } else {
                    Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Builds a share intent. The launcher icon is decoded and compressed to JPEG at quality 100 in
     * memory, then written to file; createNewFile does not fail when the file already exists, and
     * FileOutputStream truncates it. Any write error is only printed, and the chooser still opens
     * with the store link as text and the file as a stream extra.
     */
    public void onShare() {
        Bitmap image = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        try {
            file.createNewFile();
            try (FileOutputStream fo = new FileOutputStream(file)) {
                fo.write(bytes.toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String shareBodyText = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName(); //It is the app url
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // Request code 1 makes onActivityResult delete the share image once the chooser returns.
        startActivityForResult(Intent.createChooser(sharingIntent, "Share via"), 1);
    }

    /**
     * Back never finishes directly; the activity only closes through the No button of the exit
     * dialog.
     */
    @Override
    public void onBackPressed() {
        exitAlertDialog();
    }

    /**
     * Exit dialog variant without an ad. Yes opens this app's store page, cancels the dialog and
     * shows the thank-you toast; No finishes the activity and then dismisses the dialog.
     */
    private void exitDialog() {
        final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.exit_dialog);
        TextView displayHeader = dialog.findViewById(R.id.txtH);
        displayHeader.setTypeface(ttHeader);
        TextView displayFreeApp = dialog.findViewById(R.id.txt_free);
        displayFreeApp.setTypeface(ttText);

        Button btnYes = dialog.findViewById(R.id.btn_yes);
        btnYes.setTypeface(ttText, Typeface.BOLD);
        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String packageName = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(packageName));
                startActivity(i);
                dialog.cancel();
                Toast.makeText(MainActivity.this, getResources().
                        getString(R.string.thank_toast), Toast.LENGTH_SHORT).show();
            }
        });
        Button btnNo = dialog.findViewById(R.id.btn_no);
        btnNo.setTypeface(ttText, Typeface.BOLD);
        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                MainActivity.this.finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Cancelable exit dialog with a native ad. Yes just dismisses it and stays; No dismisses it,
     * finishes the activity and ends the whole process with System.exit(0).
     */
    public void exitAlertDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.exitalert_dialog);
        dialog.setCancelable(true);
        // Replaces the nativeAd field with a new ad for each back press, so onDestroy destroys
        // only the latest one. The listener below reads the field, which at render time holds this
        // new ad.
        nativeAd = new NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID");
        // set a listener
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                View adView = NativeAdView.render(MainActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                // The ad renders into a container inside this dialog's layout, not the main
                // screen.
                LinearLayout nativeAdContainer = dialog.findViewById(R.id.native_banner_ad_container1);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });
        nativeAd.loadAd();
        final TextView headerText = dialog.findViewById(R.id.header_text);
        headerText.setTypeface(ttHeader);
        final TextView msg = dialog.findViewById(R.id.msg);
        msg.setTypeface(ttText);
        final Button yes = dialog.findViewById(R.id.yes);
        yes.setTypeface(ttText);
        final Button no = dialog.findViewById(R.id.no);
        no.setTypeface(ttText);

        dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MainActivity.this.finish();
                System.exit(0);
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Returning from the app settings screen. The dialog is shown again if any of the three
        // permissions is still missing, checked in the order they were requested; otherwise the
        // set-up runs.
        if (requestCode == REQUEST_PERMISSION) {
            // Below API 23 a return from settings changes nothing, since permissions are granted
            // at install time there.
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkSelfPermission(Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionDialog();
                } else {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED
                            ) {
                        permissionDialog();
                    } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED
                            ) {
                        permissionDialog();
                    } else {
                        // All three were granted in settings: the set-up goes on as after a granted
                        // request.
                        onRequestPermissionsResult(PERMISSIONS_REQUEST, new String[]{Manifest.permission.CAMERA},
                                new int[]{PackageManager.PERMISSION_GRANTED});
                    }
                }
            }
        }

        // Runs on any return from SaleActivity, even when resultCode reports cancellation.
        if (requestCode == REQUEST_PURCHASE) {
            afterPurchaseDone();
        }
        // Code 1 comes only from onShare. file holds the fixed share path from creation, so an
        // instance recreated while the chooser was open deletes the same file.
        if (requestCode == 1) {
            if (file.exists()) {
                Log.e("delete", "====" + file);
                file.delete();
            }
        }

    }

    /**
     * Called after every return from the purchase screen; it has no body, so nothing changes after
     * a purchase.
     */
    public void afterPurchaseDone() {

    }

    /**
     * Destroys the interstitial and whichever native ad nativeAd holds at this point (the one from
     * the last exit dialog, if any) before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        interstitialAd.destroy();
        nativeAd.destroy();
        super.onDestroy();
    }

    /**
     * Non-cancelable, so the user must press OK or settings to leave it. OK requests all three
     * permissions under PERMISSIONS_REQUEST. The settings button appears only after
     * isPermissionDenied is set and opens this app's details screen for REQUEST_PERMISSION.
     */
    public void permissionDialog() {
        final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        dialog.setContentView(R.layout.permissionsdialog);
        dialog.setTitle(getResources().getString(R.string.permission));
        dialog.setCancelable(false);
        Button btnok = dialog.findViewById(R.id.ok);
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST);
                dialog.dismiss();
            }
        });
        if (isPermissionDenied) {
            Button btnSettings = dialog.findViewById(R.id.settings);
            btnSettings.setVisibility(View.VISIBLE);
            btnSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(intent, REQUEST_PERMISSION);
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * grantResults[0] only says the first permission was granted, so all three are checked again
     * through checkSelfPermission. For example, camera granted but storage denied passes the first
     * test, fails the re-check, sets isPermissionDenied and shows the dialog again, now with its
     * settings button.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST) {
            // an interrupted request delivers empty result arrays
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT < 23 || checkSelfPermission(Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED
                        && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                        && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Same three sticker cases as onCreate, except that a full folder always runs
                    // InitAsync with "no", even when the seeding flags are already set; init then
                    // skips the inserts.
                    File DirectoryPic = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                            ".Poster Maker Stickers" + "/" + "category1");
                    File[] fileListPi = DirectoryPic.listFiles();
                    if (!DirectoryPic.exists()) {
                        downloadStickers();
                        ViewTextAnimation();
                    } else if (fileListPi.length >= stkrNameList.size()) {
                        ViewTextAnimation();
                        layView.setVisibility(View.GONE);
                        txt_load.setVisibility(View.VISIBLE);
                        InitAsync initAsync = new InitAsync();
                        initAsync.execute("no");
                    } else {
                        downloadStickers();
                        ViewTextAnimation();
                    }
                } else {
                    isPermissionDenied = true;
                    permissionDialog();
                }
            } else if (Build.VERSION.SDK_INT >= 23 && (checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)) {
                isPermissionDenied = true;
                permissionDialog();
            } else {
                // The first result was not granted, yet all three permissions hold (for example
                // after an empty result array), so the normal set-up runs anyway.
                File DirectoryPic = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                        ".Poster Maker Stickers" + "/" + "category1");
                File[] fileListPi = DirectoryPic.listFiles();
                if (!DirectoryPic.exists()) {
                    downloadStickers();
                    ViewTextAnimation();
                } else if (fileListPi.length >= stkrNameList.size()) {
                    ViewTextAnimation();
                    layView.setVisibility(View.GONE);
                    txt_load.setVisibility(View.VISIBLE);
                    InitAsync initAsync = new InitAsync();
                    initAsync.execute("no");
                } else {
                    downloadStickers();
                    ViewTextAnimation();
                }
            }
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected; onClick checks
     * connectivity through Config instead.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Creates the sticker folder when needed, then starts one SaveStickersAsync for each bh image
     * whose png is missing. fileList is a snapshot taken before any save, so the hide branch fires
     * only for names already present in a folder that already held seven or more entries. Any
     * exception is swallowed, which can leave the loading view running.
     */
    private void downloadStickers() {
        try {
            File imgDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    ".Poster Maker Stickers" + "/" + "category1");
            // If exists is false and mkdirs fails, the toast and return below run. Otherwise the
            // folder exists, so appDirectory, which names the same path, also exists and the first
            // loop is the one taken.
            if (imgDir.exists() || imgDir.mkdirs()) {
                File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                File appDirectory = new File(file, ".Poster Maker Stickers" + "/" + "category1");
                File[] fileList = imgDir.listFiles();
                if (appDirectory.exists()) {
                    for (int i = 0; i < stkrNameList.size(); i++) {
                        File finalLocation = new File(file, ".Poster Maker Stickers" + "/" + "category1" + "/" + stkrNameList.get(i) + ".png");
                        if (!finalLocation.exists()) {
                            SaveStickersAsync saveAsync = new SaveStickersAsync();
                            // The list index goes as a string; the task parses it back and adds
                            // one, so index 0 becomes size 1.
                            saveAsync.execute(stkrNameList.get(i), "" + i);
                        } else if (fileList.length >= stkrNameList.size()) {
                            HideTextAnimation();
                        }
                    }
                } else {
                    for (int i = 0; i < stkrNameList.size(); i++) {
                        File finalLocation = new File(file, ".Poster Maker Stickers" + "/" + "category1" + "/" + stkrNameList.get(i) + ".png");
                        if (!finalLocation.exists()) {
                            SaveStickersAsync saveAsync = new SaveStickersAsync();
                            saveAsync.execute(stkrNameList.get(i), "" + i);
                        } else if (fileList.length >= stkrNameList.size()) {
                            HideTextAnimation();
                        }
                    }
                }
            } else {
                // Log tag is an empty string; the user sees the create_dir_err toast.
                Log.d("", "Can't create directory to save image.");
                Toast.makeText(MainActivity.this, getResources().getString(R.string.create_dir_err), Toast.LENGTH_LONG).show();
                return;
            }
        } catch (Exception e) {

        }
    }


    /**
     * Copies one bundled drawable into the sticker folder per execution. doInBackground looks the
     * image up by name and saves it; onPostExecute, on the main thread, recounts the folder and
     * calls init("yesNo") once it holds seven or more entries. Several tasks can each see the full
     * count, but repeat calls find both flags set and only hide the loading view.
     */
    private class SaveStickersAsync extends AsyncTask<String, String, Boolean> {
        int size = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            boolean isSaved = false;
            String imageName = strings[0];
            size = Integer.parseInt(strings[1]) + 1;
            try {
                // getIdentifier resolves the drawable by name in this package; a null bitmap or an
                // exception leaves isSaved false.
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(imageName, "drawable", getPackageName()));
                if (bmp != null) {
                    isSaved = saveBitmapObject(bmp, imageName);
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
            return isSaved;
        }

        @Override
        protected void onPostExecute(Boolean isSaved) {
            super.onPostExecute(isSaved);
            // Both branches recount the folder, so a failed save still triggers init if the folder
            // is full anyway, for example from files left by an earlier run.
            if (isSaved) {
                File DirectoryPic = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                        ".Poster Maker Stickers" + "/" + "category1");
                File[] fileListPi = DirectoryPic.listFiles();
                if (fileListPi.length >= stkrNameList.size()) {
                    init("yesNo");
                }
            } else {
                File DirectoryPic = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                        ".Poster Maker Stickers" + "/" + "category1");
                File[] fileListPi = DirectoryPic.listFiles();
                if (fileListPi.length >= stkrNameList.size()) {
                    init("yesNo");
                }
            }
        }

        /**
         * Deletes any existing file of the same name first, then writes the bitmap as PNG, whose
         * format ignores the quality value. It returns compress's result, or false on any
         * exception.
         */
        private boolean saveBitmapObject(Bitmap imageBitmap, String imageName) {
            boolean isSaved = false;
            // The folder comes from Constants.getSaveFileLocation, not from the DCIM path built
            // elsewhere in this activity; mkdirs does nothing when it already exists.
            File saveLocation = Constants.getSaveFileLocation("category1");
            saveLocation.mkdirs();
            File file = new File(saveLocation, imageName + ".png");
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream out = new FileOutputStream(file);
                isSaved = imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("testing", "Exception" + e.getMessage());
                isSaved = false;
            }
            return isSaved;
        }
    }

    /**
     * Records screen geometry, then seeds the database according to the two flags. st only
     * controls whether the loading view is hidden here. It can run on the InitAsync worker thread
     * or on the main thread from SaveStickersAsync.
     */
    private void init(String st) {
        Log.e("st is", "" + st);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;
        ratio = (float) width / height;

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        Constants.currentScreenWidth = displaymetrics.widthPixels;
        // Usable height is the full pixel height minus 47 dp converted by ImageUtils.dpToPx, e.g.
        // 1920 minus the converted value.
        Constants.currentScreenHeight = displaymetrics.heightPixels - ImageUtils.dpToPx(MainActivity.this, 47);

        // First completed run: inserts a single 1:1 flower template with four sticker rows and
        // eight text rows, then sets both flags, so the FRIDAY cleanup branch below never runs
        // after a fresh seed.
        if (!isDataStored) {

            DatabaseHandler db = DatabaseHandler.getDbHandler(getApplicationContext());
            // insertTemplateRow returns a long id, which is cast to int and used as the template
            // key for every component and text row that follows.
            int templateID = (int) db.insertTemplateRow(new TemplateInfo("raw_4", "b44", "1:1", "Background", "90", "FREESTYLE", "", "", "o1", 72, 255));
            // Set before the getNew* calls that scale the coordinates below, and matching the
            // "1:1" stored on the template row.
            Constants.aspectRatioWidth = 1;
            Constants.aspectRatioHeight = 1;
            // The integer after "STICKER" here is 0, 1, 8 and 9, and after "TEXT" it is 2 to 7, 10
            // and 11, so together the twelve rows use each value from 0 to 11 once.
            db.insertComponentInfoRow(new ComponentInfo(templateID, Constants.getNewX(17.178528f),
                    Constants.getNewY(607.0f), Constants.getNewWidth(1037.000000f), Constants.getNewHeight(823.000000f),
                    0f, 0f, "g_28", "STICKER", 0, 0, 100, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));
            db.insertComponentInfoRow(new ComponentInfo(templateID, Constants.getNewX(20.678528f),
                    Constants.getNewY(-352.0f), Constants.getNewWidth(1037.00000f), Constants.getNewHeight(823.0f),
                    0f, 0f, "g_28", "STICKER", 1, 0, 100, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));
            db.insertComponentInfoRow(new ComponentInfo(templateID, Constants.getNewX(801.919f),
                    Constants.getNewY(270.0f), Constants.getNewWidth(277.00f), Constants.getNewHeight(305.0f),
                    0f, 0f, "a_5", "STICKER", 8, 0, 0, 0, 0, 0, 0, "", "colored", 100, 0, "", "", "", null, null));
            db.insertComponentInfoRow(new ComponentInfo(templateID, Constants.getNewX(740.5f),
                    Constants.getNewY(213.5f), Constants.getNewWidth(309.00f), Constants.getNewHeight(337.0f),
                    0f, 0f, "a_5", "STICKER", 9, 0, 100, 0, 0, 0, 0, "", "colored", 100, 0, "", "", "", null, null));
            db.insertTextRow(new TextInfo(templateID, "VISIT US AT 002, 2ND STREET EAST, CITY (123) 456 789", "font6.ttf", Color.WHITE,
                    100, Color.BLACK, 0, "0", Color.BLACK, 0,
                    Constants.getNewX(172.0f), Constants.getNewY(804.0f),
                    Constants.getNewWidth(731.0f), Constants.getNewHeight(99.0f), 0.0f,
                    "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
            db.insertTextRow(new TextInfo(templateID, "F R E S H   F L O W E R S   F O R   E V E R Y   O C C A S S I O N", "", Color.WHITE,
                    100, Color.BLACK, 0, "0", Color.BLACK, 0,
                    Constants.getNewX(218.017210f), Constants.getNewY(656.0f),
                    Constants.getNewWidth(647.0f), Constants.getNewHeight(119.0f), 0.0f,
                    "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
            db.insertTextRow(new TextInfo(templateID, "WWW.SAMPLEPETALS.EXAMPLE", "", Color.WHITE,
                    100, Color.BLACK, 0, "0", Color.BLACK, 0,
                    Constants.getNewX(303.0f), Constants.getNewY(903.0f),
                    Constants.getNewWidth(473.0f), Constants.getNewHeight(105.0f), 0.0f,
                    "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
            db.insertTextRow(new TextInfo(templateID, "FLOWERS", "", Color.WHITE,
                    100, Color.BLACK, 0, "0", Color.BLACK, 0,
                    Constants.getNewX(393.0f), Constants.getNewY(190.0f),
                    Constants.getNewWidth(295.0f), Constants.getNewHeight(141.0f), 0.0f,
                    "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
            db.insertTextRow(new TextInfo(templateID, "THE BLOOM", "ffont7.otf", Color.WHITE,
                    100, Color.BLACK, 0, "0", Color.BLACK, 0,
                    Constants.getNewX(125.0f), Constants.getNewY(65.0f),
                    Constants.getNewWidth(819.0f), Constants.getNewHeight(149.0f), 0.0f,
                    "TEXT", 6, 0, 0, 0, 0, 0, "", "", ""));
            db.insertTextRow(new TextInfo(templateID, "F  O  R Y  O  U", "ffont6.ttf", Color.WHITE,
                    100, Color.BLACK, 2, "0", Color.BLACK, 0,
                    Constants.getNewX(377.0f), Constants.getNewY(326.760742f),
                    Constants.getNewWidth(327.0f), Constants.getNewHeight(301.0f), 0.0f,
                    "TEXT", 7, 0, 0, 0, 0, 0, "", "", ""));
            // The last two text rows are the only ones with a non-zero value in the float slot
            // after the height (23.51 and 22.98).
            db.insertTextRow(new TextInfo(templateID, "10 % OFF", "ffont3.ttf", Color.WHITE,
                    100, Color.BLACK, 0, "0", Color.BLACK, 0,
                    Constants.getNewX(816.921082f), Constants.getNewY(270.933716f),
                    Constants.getNewWidth(189.0f), Constants.getNewHeight(173.0f), 23.509659f,
                    "TEXT", 10, 0, 0, 0, 0, 0, "", "", ""));
            db.insertTextRow(new TextInfo(templateID, "1 DAY ONLY", "", Color.WHITE,
                    100, Color.BLACK, 0, "0", Color.BLACK, 0,
                    Constants.getNewX(767.000061f), Constants.getNewY(412.865662f),
                    Constants.getNewWidth(193.0f), Constants.getNewHeight(79.0f), 22.982195f,
                    "TEXT", 11, 0, 0, 0, 0, 0, "", "", ""));
            // Both flags are set in memory and committed to the default preferences, so later
            // starts skip seeding and onCreate can show the menu at once.
            isDataStored = true;
            editor = appPreferences.edit();
            editor.putBoolean("isDataStored", true);
            editor.commit();
            isSaleAndSportDataStored = true;
            editor = appPreferences.edit();
            editor.putBoolean("isSaleAndSportDataStored", true);
            editor.commit();
            // Only the "yesNo" caller hides the loading view from inside init. That caller is
            // SaveStickersAsync.onPostExecute, which runs on the main thread. InitAsync passes
            // "yes" or "no" and hides the view in its own onPostExecute.
            if (st.equals("yesNo"))
                HideTextAnimation();
        } else {

            // Already seeded: when the second flag is also set, this only hides the loading view
            // for the "yesNo" caller.
            if (isSaleAndSportDataStored) {
                if (st.equals("yesNo"))
                    HideTextAnimation();
            } else {
                // Seeded before the second flag existed: templates of type FRIDAY are deleted
                // once, then the flag is saved so the deletion is not repeated.
                deleteOldTemplates("FRIDAY");
                isSaleAndSportDataStored = true;
                editor = appPreferences.edit();
                editor.putBoolean("isSaleAndSportDataStored", true);
                editor.commit();
                if (st.equals("yesNo"))
                    HideTextAnimation();
            }

        }
    }

    /**
     * Delegates to DatabaseHandler.deleteTemplateInfo for the given type, logs the boolean it
     * returns and passes it back.
     */
    private boolean deleteOldTemplates(String templateType) {

        boolean val = DatabaseHandler.getDbHandler(getApplicationContext()).deleteTemplateInfo(templateType);
        Log.i("Delete Friday", "Did Succeed" + val);
        return val;
    }

    /**
     * Runs init off the main thread with the caller's string ("yes" from onCreate, "no" after
     * permissions), then hides the loading view in onPostExecute on the main thread.
     * doInBackground always returns true, so onPostExecute does not look at its argument.
     */
    private class InitAsync extends AsyncTask<String, String, Boolean> {
        String val;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            val = strings[0];
            init(val);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isCreated) {
            super.onPostExecute(isCreated);
            HideTextAnimation();
        }
    }


}
