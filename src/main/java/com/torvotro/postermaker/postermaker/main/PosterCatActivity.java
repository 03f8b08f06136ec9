/*
 * Shows a fullscreen, filterable list of poster templates grouped by category, and puts ads in
 * front of most user actions. Each server fetch is two chained Retrofit calls: a key is requested
 * first, and its value is passed to the real list request. One chain fills the category filter
 * panel and the other fills the poster rows. The poster request reads the shared catID and ratio
 * fields when it is sent, so filter handlers set those fields first and then restart the chain.
 * Ratio cards, category picks and poster opens all load one shared interstitial, whose listener is
 * replaced per action and runs that action when the ad is dismissed or fails.
 */
package com.torvotro.postermaker.postermaker.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.torvotro.postermaker.R;
import com.torvotro.postermaker.model.PosterCategoryList;
import com.torvotro.postermaker.model.PosterData;
import com.torvotro.postermaker.model.PosterDataList;
import com.torvotro.postermaker.model.PosterKey;
import com.torvotro.postermaker.model.PosterWithList;
import com.torvotro.postermaker.model.Snap1;
import com.torvotro.postermaker.postermaker.adapter.PosterSnapAdapter;
import com.torvotro.postermaker.postermaker.adapter.SeeMorePosterListAdapter;
import com.torvotro.postermaker.postermaker.callApi.ApiClient;
import com.torvotro.postermaker.postermaker.callApi.ApiInterface;
import com.torvotro.postermaker.postermaker.newAdapter.SelectCatFilterAdapter;
import com.torvotro.postermaker.postermaker.utility.Config;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the rewarded video listener itself, so every rewarded callback lands on this
 * activity. The activity is also passed as a constructor argument to PosterSnapAdapter,
 * SeeMorePosterListAdapter and SelectCatFilterAdapter.
 */
public class PosterCatActivity extends AppCompatActivity
        implements RewardedVideoAdListener {

    RecyclerView recyclerView;
    Dialog dialog;
    /**
     * Written only by openPosterActivity, which stores the category and poster ids of the last
     * poster it was asked to open.
     */
    int indexcat, indexpost;
    boolean adFlag = false;
    /**
     * Category filter sent with every poster list request. It starts at 0, which is also the value
     * the "all categories" card sets.
     */
    int catID = 0;

    /**
     * The only request code onActivityResult acts on.
     */
    private static final int REQUEST_PURCHASE = 10001;
    /**
     * One instance shared by every ad-gated action. Each action installs its own listener just
     * before loadAd, so a newer tap replaces the listener of an earlier one that is still loading.
     */
    private InterstitialAd interstitialAd;
    private AdView adView;

    PosterSnapAdapter snapAdapter;
    RecyclerView rvCatList;
    RelativeLayout rlCatFilter;
    LinearLayout llRatioFilter;
    RelativeLayout rlAd;

    /**
     * State of the two filter panels: 1 means hidden, so the next tap on the icon opens the panel;
     * 2 means shown, so the next tap closes it.
     */
    int openCatFlag = 1;
    int openRatioFlag = 1;
    ImageView ivCatFilter,ivRatioFilter;

    /**
     * Rows from the most recent poster response. Their indexes match the adapter positions that
     * setupAdapter creates, and itemClickSeeMoreAdapter relies on that match.
     */
    ArrayList<PosterDataList> posterDatas = new ArrayList<>();
    ArrayList<PosterData> posterDatasCatList = new ArrayList<>();
    /**
     * Aspect filter sent with every poster list request: "0" for the "all" card, otherwise a
     * string such as "3:4".
     */
    String ratio="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws when the
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_poster_cat);

        //rewarded video ad
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is attached before the first load, so load results already reach this
        // activity.
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        //fb banner ad
        adView = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        //fb inter ad
        interstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        // Preloaded once here, but every gated action calls loadAd again after installing its
        // listener.
        interstitialAd.loadAd();


        //category filter list
        rvCatList = findViewById(R.id.rv_cat_list);
        // First of two key-then-fetch chains. This one fills the category filter list.
        // getPosKeyAndPosterList below fills the poster list.
        getPosKeyAndCatList();

        //select cat and ratio
        rlCatFilter = findViewById(R.id.rl_select_cat);
        ivCatFilter = findViewById(R.id.iv_cat_sel);
        // Opening the category panel first hides the ratio panel and resets its flag, so the two
        // panels are never shown together. llRatioFilter is assigned further down, but this
        // handler only runs on a tap after onCreate has returned, so the field is set by then.
        ivCatFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openCatFlag == 1) {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag = 1;

                    rlCatFilter.setVisibility(View.VISIBLE);
                    openCatFlag = 2;
                } else {
                    rlCatFilter.setVisibility(View.GONE);
                    openCatFlag = 1;
                }

            }
        });

        llRatioFilter = findViewById(R.id.rl_select_ratio);
        ivRatioFilter = findViewById(R.id.iv_ratio_sel);
        ivRatioFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openRatioFlag == 1) {
                    rlCatFilter.setVisibility(View.GONE);
                    openCatFlag = 1;

                    llRatioFilter.setVisibility(View.VISIBLE);
                    openRatioFlag = 2;
                } else {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag = 1;
                }

            }
        });


        // A single dialog is reused for every "see more" tap; itemClickSeeMoreAdapter replaces its
        // content each time.
        dialog = new Dialog(this, R.style.DialogTheme);

        recyclerView = findViewById(R.id.recycler);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // The first poster request goes out with catID 0 and ratio "0", the same values the two
        // "all" cards set.
        getPosKeyAndPosterList();

        // Restored from the saved bundle on recreation and defaults to true on a fresh start;
        // onSaveInstanceState writes it back under ORIENTATION.
        if (savedInstanceState == null) {
            mHorizontal = true;
        } else {
            mHorizontal = savedInstanceState.getBoolean(ORIENTATION);
        }

        cvCatAll = findViewById(R.id.cv_cat_all);
        cvAll = findViewById(R.id.cv_image_all);
        cv11 = findViewById(R.id.cv_image1);
        cv34 = findViewById(R.id.cv_image2);
        cv43 = findViewById(R.id.cv_image3);
        cv916 = findViewById(R.id.cv_image4);
        cv169 = findViewById(R.id.cv_image5);

        // Only the All, 1:1 and 3:4 cards start visible. The other three still get listeners in
        // clickRatio, but no code in this class makes them visible again.
        cv43.setVisibility(View.GONE);
        cv916.setVisibility(View.GONE);
        cv169.setVisibility(View.GONE);

        // Without a network at creation time the user is told, and the filter cards still get
        // their listeners, so they work once the network is back.
        if (!Config.isNetworkAvailableContext(PosterCatActivity.this)) {
            Toast.makeText(PosterCatActivity.this,"internet connection required!", Toast.LENGTH_LONG).show();
        }
        // Must run after the findViewById calls above, because it dereferences every card field.
        clickRatio();

    }

    CardView cvCatAll, cvAll, cv11, cv34, cv43, cv916, cv169;

    /**
     * The two "all" cards refetch immediately. Each ratio card goes through the interstitial
     * instead: it installs a listener, loads the ad, shows it once loaded, and applies its ratio
     * when the ad is dismissed or errors. For example, a tap on 9:16 after picking category 5
     * sends a poster request with key, 1, 5 and "9:16".
     */
    void clickRatio() {

        // Resets only the category. The current ratio is kept, so a 3:4 filter still applies after
        // "all categories".
        cvCatAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                rlCatFilter.setVisibility(View.GONE);
                openCatFlag = 1;

                catID = 0;
                getPosKeyAndPosterList();

            }
        });
        // Resets only the ratio. The current catID is kept.
        cvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llRatioFilter.setVisibility(View.GONE);
                openRatioFlag = 1;
                ratio = "0";
                getPosKeyAndPosterList();
            }
        });

        cv11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // onInterstitialDismissed and onError both apply the filter, so a failed ad load
                // still lets the user's choice through.
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        llRatioFilter.setVisibility(View.GONE);
                        openRatioFlag = 1;
                        ratio = "1:1";
                        getPosKeyAndPosterList();

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        llRatioFilter.setVisibility(View.GONE);
                        openRatioFlag = 1;
                        ratio = "1:1";
                        getPosKeyAndPosterList();

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Showing happens only after a successful load. The filter is applied
                        // later, from the dismiss callback.
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                interstitialAd.loadAd();


            }
        });

        cv34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        llRatioFilter.setVisibility(View.GONE);
                        openRatioFlag = 1;
                        ratio = "3:4";
                        getPosKeyAndPosterList();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        llRatioFilter.setVisibility(View.GONE);
                        openRatioFlag = 1;
                        ratio = "3:4";
                        getPosKeyAndPosterList();

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                interstitialAd.loadAd();

            }
        });
        cv43.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        llRatioFilter.setVisibility(View.GONE);
                        openRatioFlag = 1;
                        ratio = "4:3";
                        getPosKeyAndPosterList();

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        llRatioFilter.setVisibility(View.GONE);
                        openRatioFlag = 1;
                        ratio = "4:3";
                        getPosKeyAndPosterList();

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                interstitialAd.loadAd();



            }
        });

        cv916.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        llRatioFilter.setVisibility(View.GONE);
                        openRatioFlag = 1;
                        ratio = "9:16";
                        getPosKeyAndPosterList();

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        llRatioFilter.setVisibility(View.GONE);
                        openRatioFlag = 1;
                        ratio = "9:16";
                        getPosKeyAndPosterList();

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                interstitialAd.loadAd();

            }
        });

        cv169.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        llRatioFilter.setVisibility(View.GONE);
                        openRatioFlag = 1;
                        ratio = "16:9";
                        getPosKeyAndPosterList();

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        llRatioFilter.setVisibility(View.GONE);
                        openRatioFlag = 1;
                        ratio = "16:9";
                        getPosKeyAndPosterList();

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                interstitialAd.loadAd();

            }
        });

    }

    /**
     * Bundle key under which mHorizontal is saved and restored.
     */
    public static final String ORIENTATION = "orientation";
    private boolean mHorizontal;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ORIENTATION, mHorizontal);
    }

    /**
     * Closes the category panel, stores the chosen id, and empties the visible list right away.
     * The new poster list is fetched only after the interstitial is dismissed or fails.
     */
    public void filterCatName(String cat_id) {

        rlCatFilter.setVisibility(View.GONE);
        openCatFlag = 1;
        // A non-numeric cat_id throws NumberFormatException here. At that point the panel is
        // already closed, but catID and the list are unchanged.
        catID = Integer.parseInt(cat_id);

        // The shown rows are cleared with the cached list, so no "see more" indexes it until
        // getPosterList stores fresh data.
        posterDatas.clear();
        // Rebuilds the adapter from the now empty list, so the old rows disappear while the ad is
        // loading or showing.
        setupAdapter();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                getPosKeyAndPosterList();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                getPosKeyAndPosterList();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();

    }

    /**
     * Builds a fresh adapter on every call instead of updating the old one, adding one Snap1 per
     * category row from its name, poster list and parsed id. When called from getPosterList, a
     * non-numeric cat_id throws inside that callback's try, so the exception is printed and the
     * new adapter is never attached.
     */
    private void setupAdapter() {

        snapAdapter = new PosterSnapAdapter(this);
        Log.e("thumbnail_bg", "===" + posterDatas.size());

        for (int i = 0; i < posterDatas.size(); i++) {
            snapAdapter.addSnap(new Snap1(1, posterDatas.get(i).getCat_name(), posterDatas.get(i).getPoster_list()
                    , Integer.parseInt(posterDatas.get(i).getCat_id())));
        }
        recyclerView.setAdapter(snapAdapter);

    }

    /**
     * adapterPosition must be a valid index into the current posterDatas. It is used both for the
     * category id and for the poster list shown in a three-column grid. After filterCatName clears
     * the list, any position throws until new data arrives.
     */
    public void itemClickSeeMoreAdapter(int adapterPosition, String catName) {

        Log.e("position list", "====" + adapterPosition);
        // setContentView on the reused dialog discards the views of any previous "see more"
        // content, so the lookups below always find fresh views.
        dialog.setContentView(R.layout.dialog_see_more);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        TextView tvCatName = dialog.findViewById(R.id.tv_cat_name);


        TextView tvBack = dialog.findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // A null catName throws a NullPointerException at toUpperCase before the dialog is shown.
        tvCatName.setText("" + catName.toUpperCase());
        RecyclerView rvSubList = dialog.findViewById(R.id.rv_sub_list);
        rvSubList.setLayoutManager(new GridLayoutManager(this, 3));
        rvSubList.setAdapter(new SeeMorePosterListAdapter(Integer.parseInt(posterDatas.get(adapterPosition).getCat_id()),
                posterDatas.get(adapterPosition).getPoster_list(), this));
        dialog.show();

    }

    public void closeDialog() {
        dialog.dismiss();
    }


    /**
     * Stores the requested ids first, then checks the network. Without a network only a toast
     * appears, with no ad and no navigation. With a network, PosterActivity starts with the ids,
     * loadUserFrame false and Temp_Type "MY_TEMP", once the interstitial is dismissed or fails.
     */
    public void openPosterActivity(final int pos_id, final int cat_id) {

        indexcat = cat_id;
        indexpost = pos_id;

        if (Config.isNetworkAvailableContext(PosterCatActivity.this)) {


            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Intent intent1 = new Intent(PosterCatActivity.this, PosterActivity.class);
                    intent1.putExtra("pos_id", pos_id);
                    intent1.putExtra("cat_id", cat_id);
                    intent1.putExtra("loadUserFrame", false);
                    intent1.putExtra("Temp_Type", "MY_TEMP");
                    // Request code 1124 is not one onActivityResult acts on. Only REQUEST_PURCHASE
                    // reaches afterPurchaseDone.
                    startActivityForResult(intent1, 1124);

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Intent intent1 = new Intent(PosterCatActivity.this, PosterActivity.class);
                    intent1.putExtra("pos_id", pos_id);
                    intent1.putExtra("cat_id", cat_id);
                    intent1.putExtra("loadUserFrame", false);
                    intent1.putExtra("Temp_Type", "MY_TEMP");
                    startActivityForResult(intent1, 1124);

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            interstitialAd.loadAd();

        } else {
            Toast.makeText(PosterCatActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
        }
    }


    /*Reward ad */
    private RewardedVideoAd mRewardedVideoAd;

    /**
     * If a rewarded video is loaded, only the video is shown and no poster opens from this call;
     * the result arrives through onRewarded. Otherwise it falls through to the interstitial path
     * of openPosterActivity with the same ids.
     */
    public void openSaleActivity(int pos_id, int cat_id) {

        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            openPosterActivity(pos_id, cat_id);
        }
    }

    /**
     * Restarts the poster chain by fetching a key with argument 1 and handing it to getPosterList.
     * A null body, for example on an HTTP error, throws inside the try and is only printed, so the
     * list stays as it was. Calls made twice in a row run in parallel, and whichever poster
     * response arrives last decides the rows.
     */
    public void getPosKeyAndPosterList() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<PosterKey> call = apiInterface.getPosterKey(1);
        call.enqueue(new Callback<PosterKey>() {
            @Override
            public void onResponse(Call<PosterKey> call, Response<PosterKey> response) {
                try {
                    getPosterList(response.body().getKey());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterKey> call, Throwable t) {
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    /**
     * catID and ratio are read when the request is built, not when the response arrives, so a
     * filter change made while a request is in flight affects only the next request.
     */
    public void getPosterList(String key) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<PosterWithList> call = apiInterface.getPosterCatListFull
                (key, 1, catID,ratio);
        call.enqueue(new Callback<PosterWithList>() {
            @Override
            public void onResponse(Call<PosterWithList> call, Response<PosterWithList> response) {
                try {

                    // The field is pointed at the response's own list rather than copying its
                    // items into the old list.
                    posterDatas = response.body().getData();
                    Log.e("pos cat ArrayList", "==" + posterDatas.size());
                    setupAdapter();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterWithList> call, Throwable t) {
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    /**
     * Same key request as getPosKeyAndPosterList, but it feeds the category filter list instead of
     * the poster list.
     */
    public void getPosKeyAndCatList() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<PosterKey> call = apiInterface.getPosterKey(1);
        call.enqueue(new Callback<PosterKey>() {
            @Override
            public void onResponse(Call<PosterKey> call, Response<PosterKey> response) {
                try {
                    getPosterCatList(response.body().getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterKey> call, Throwable t) {
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    /**
     * Sends the key with argument 1 and, on success, puts the returned categories into the filter
     * panel, passing this activity to the adapter.
     */
    public void getPosterCatList(String key) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<PosterCategoryList> call = apiInterface.getPosterCatList(key, 1);
        call.enqueue(new Callback<PosterCategoryList>() {
            @Override
            public void onResponse(Call<PosterCategoryList> call, Response<PosterCategoryList> response) {
                try {
                    posterDatasCatList = response.body().getData();
                    // A new layout manager and adapter are attached on every successful response,
                    // which replaces whatever the panel showed before.
                    rvCatList.setLayoutManager(new LinearLayoutManager(PosterCatActivity.this));
                    rvCatList.setAdapter(new SelectCatFilterAdapter(posterDatasCatList, PosterCatActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterCategoryList> call, Throwable t) {
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, including the one used for PosterActivity, fall through with only
        // the superclass handling.
        if (requestCode == REQUEST_PURCHASE) {
            afterPurchaseDone();

        }
    }

    public void afterPurchaseDone() {

    }


    /*Rewarded Video*/
    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * A shown rewarded video is not reused, so a new one is requested here. Until that load
     * succeeds, isLoaded is false and openSaleActivity goes straight to openPosterActivity.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    /**
     * Stores "video_ad_poster" as true through Config, then asks the current snap adapter to
     * redraw every row.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        Config.SaveBool("video_ad_poster", true, this);
        snapAdapter.notifyDataSetChanged();

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onResume() {
        // The rewarded ad is forwarded the activity's resume, pause and destroy events so it can
        // track them; the banner and interstitial are destroyed with the activity.
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    /**
     * Releases all three ad objects before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Every load uses a new, empty AdRequest for the same ad unit. The first call comes from
     * onCreate, and each later one from onRewardedVideoAdClosed.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("YOUR_ADMOB_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }
}
