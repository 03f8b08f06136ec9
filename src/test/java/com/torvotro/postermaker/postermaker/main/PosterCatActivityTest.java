/*
 * Exercises PosterCatActivity against a local PosterServer fed from posters.json, whose URL
 * reaches ApiClient through a system property set before each test. The rows are read as the
 * visible texts of the outer RecyclerView: for each category a title, "See more" and one "name
 * ratio" label per poster. Each test waits for the asynchronous loads and then compares those
 * texts. The tall 900x1200dp screen lets every row and poster be laid out as a child view, which
 * cell and the child counts rely on.
 */
package com.torvotro.postermaker.postermaker.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvotro.postermaker.R;
import com.torvotro.postermaker.postermaker.callApi.ApiClient;
import com.torvotro.postermaker.postermaker.utility.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import posterserver.PosterServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The template browser against the poster server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w900dp-h1200dp")
public class PosterCatActivityTest {
    /**
     * Each list holds a category's title, its See more link and its posters; all() joins them in
     * the order the rows should appear.
     */
    private static final List<String> SALE = Arrays.asList("Sale", "See more", "sale_square 1:1",
            "sale_portrait 3:4", "sale_wide 16:9");
    private static final List<String> BIRTHDAY = Arrays.asList("Birthday", "See more", "birthday_square 1:1",
            "birthday_story 9:16", "birthday_portrait 3:4", "birthday_balloons 1:1");
    private static final List<String> FOOD = Arrays.asList("Food", "See more", "food_menu 4:3", "food_flyer 3:4");
    private PosterServer server;

    @Before
    public void startServer() throws Exception {
        server = new PosterServer("stubs/server/posters.json");
        // Set before any activity is built, so the first list request already goes to this server.
        System.setProperty(ApiClient.SERVER_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared together with stopping the server, so nothing after this test is pointed at a
        // dead address.
        System.clearProperty(ApiClient.SERVER_PROPERTY);
    }

    private static List<String> rows(PosterCatActivity activity) {
        return AppHost.visibleTexts(activity.recyclerView);
    }

    private static List<String> concat(List<String> first, List<String> second) {
        // A new ArrayList is needed because lists from Arrays.asList are fixed-size, and addAll on
        // them would throw.
        List<String> both = new ArrayList<>(first);
        both.addAll(second);
        return both;
    }

    private static List<String> all() {
        return concat(concat(SALE, BIRTHDAY), FOOD);
    }

    /**
     * Waits for the rows to show what is expected, and then checks that they do.
     */
    private static void assertRows(List<String> expected, PosterCatActivity activity) {
        // waitUntil's outcome is ignored; if the wait runs out, the assertEquals below still fails
        // with a readable difference.
        AppHost.waitUntil(() -> expected.equals(rows(activity)));
        assertEquals(expected, rows(activity));
    }

    private static PosterCatActivity open() {
        PosterCatActivity activity = Robolectric.buildActivity(PosterCatActivity.class).setup().get();
        assertRows(all(), activity);
        return activity;
    }

    private static View cell(PosterCatActivity activity, int row, int poster) {
        // row is the index in the outer list and poster the index within that row's rv_snap; only
        // laid-out children exist.
        RecyclerView posters = activity.recyclerView.getChildAt(row).findViewById(R.id.rv_snap);
        return posters.getChildAt(poster);
    }

    @Test
    public void openingShowsARowPerCategoryAndTheCategoriesInTheFilterPanel() {
        PosterCatActivity activity = open();
        activity.ivCatFilter.performClick();
        // The filter panel fills asynchronously, so the test waits for three entries before
        // comparing names.
        AppHost.waitUntil(() -> AppHost.visibleTexts(activity.rvCatList).size() == 3);
        assertEquals(Arrays.asList("Sale", "Birthday", "Food"), AppHost.visibleTexts(activity.rvCatList));
    }

    @Test
    public void theCategoryFilterShowsOnlyThatCategoryAndAllBringsAllBack() {
        PosterCatActivity activity = open();
        activity.ivCatFilter.performClick();
        assertEquals(View.VISIBLE, activity.rlCatFilter.getVisibility());
        activity.ivCatFilter.performClick();
        assertEquals(View.GONE, activity.rlCatFilter.getVisibility());

        activity.ivCatFilter.performClick();
        AppHost.waitUntil(() -> activity.rvCatList.getChildCount() == 3);
        // Child 1 of the category list is Birthday, matching the server's order.
        activity.rvCatList.getChildAt(1).performClick();
        assertEquals(View.GONE, activity.rlCatFilter.getVisibility());
        // While the interstitial loads, no row is left whose "see more" would read the cleared list.
        assertEquals(0, activity.recyclerView.getChildCount());
        assertRows(BIRTHDAY, activity);

        activity.ivCatFilter.performClick();
        // cvCatAll must restore every category, not only the one picked last.
        activity.cvCatAll.performClick();
        assertRows(all(), activity);
    }

    @Test
    public void theRatioFilterShowsOnlyThatRatioAndAllBringsAllBack() {
        PosterCatActivity activity = open();
        activity.ivRatioFilter.performClick();
        assertEquals(View.VISIBLE, activity.llRatioFilter.getVisibility());
        // The 4:3 card is hidden even though Food has a 4:3 poster.
        assertEquals(View.GONE, activity.cv43.getVisibility());
        activity.cv11.performClick();
        // With 1:1 chosen, Food has no matching poster, so its whole row disappears instead of
        // showing empty.
        assertRows(Arrays.asList("Sale", "See more", "sale_square 1:1", "Birthday", "See more", "birthday_square 1:1",
                "birthday_balloons 1:1"), activity);
        assertEquals(View.GONE, activity.llRatioFilter.getVisibility());

        activity.ivRatioFilter.performClick();
        activity.cvAll.performClick();
        assertRows(all(), activity);
    }

    @Test
    public void offlineAtOpeningAsksForAConnectionAndTheFilterCardsStillRespond() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        PosterCatActivity activity = Robolectric.buildActivity(PosterCatActivity.class).setup().get();
        assertEquals("internet connection required!", ShadowToast.getTextOfLatestToast());
        // Even with the list load skipped offline, every filter card must already have its click
        // listener.
        for (View card : new View[]{activity.cvCatAll, activity.cvAll, activity.cv11, activity.cv34}) {
            assertTrue(card.hasOnClickListeners());
        }
    }

    @Test
    public void seeMoreShowsTheCategoryInADialogThatBackCloses() {
        PosterCatActivity activity = open();
        activity.recyclerView.getChildAt(1).findViewById(R.id.tv_see_more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the category name in upper case, while the row title reads Birthday.
        assertEquals("BIRTHDAY", ((TextView) dialog.findViewById(R.id.tv_cat_name)).getText().toString());
        RecyclerView grid = dialog.findViewById(R.id.rv_sub_list);
        AppHost.waitUntil(() -> grid.getChildCount() == 4);
        // sublist(2, 6) drops the title and See more, leaving the four birthday posters.
        assertEquals(BIRTHDAY.subList(2, 6), AppHost.visibleTexts(grid));
        dialog.findViewById(R.id.tv_back).performClick();
        assertFalse(dialog.isShowing());
    }

    private static Intent openedPoster(PosterCatActivity activity) {
        AppHost.waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void aTappedPosterOpensWithItsIdsBeforeAndAfterARewardedVideo() {
        PosterCatActivity activity = open();
        // Row 0 is Sale and cell 1 its second poster, which posters.json gives id 102 in category
        // 1.
        cell(activity, 0, 1).performClick();
        Intent poster = openedPoster(activity);
        assertEquals(PosterActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals(102, poster.getIntExtra("pos_id", 0));
        assertEquals(1, poster.getIntExtra("cat_id", 0));
        assertFalse(poster.getBooleanExtra("loadUserFrame", true));
        PosterActivity opened = Robolectric.buildActivity(PosterActivity.class, poster).setup().get();
        // The opened PosterActivity must render its poster id, category and type from the intent
        // extras.
        assertEquals("Poster 102 of category 1 (MY_TEMP)",
                ((TextView) opened.findViewById(R.id.txt_poster)).getText().toString());

        // Marks the rewarded video as watched. The next tap (row 2 is Food, cell 0 its first
        // poster, id 301) must open directly with Temp_Type MY_TEMP.
        Config.SaveBool("video_ad_poster", true, activity);
        cell(activity, 2, 0).performClick();
        poster = openedPoster(activity);
        assertEquals(301, poster.getIntExtra("pos_id", 0));
        assertEquals(3, poster.getIntExtra("cat_id", 0));
        assertEquals("MY_TEMP", poster.getStringExtra("Temp_Type"));
    }

    @Test
    public void aRewardSavesTheFlagAndRefreshesTheRows() {
        PosterCatActivity activity = open();
        final boolean[] refreshed = {false};
        // onChanged fires for notifyDataSetChanged, not for item-range notifications, so the test
        // expects a full refresh.
        activity.snapAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshed[0] = true;
            }
        });
        activity.onRewarded(null);
        assertTrue(Config.GetBool("video_ad_poster", activity));
        assertTrue(refreshed[0]);
    }

    @Test
    public void aRefusedListCallLeavesTheRowsAsTheyWere() {
        PosterCatActivity activity = open();
        RecyclerView.Adapter<?> shown = activity.recyclerView.getAdapter();
        // catID is set by hand because getPosterList builds its request for the current category.
        activity.catID = 3;
        activity.getPosterList("a key the server did not issue");
        // The adapter is expected to be replaced even after a refusal; the texts must still match
        // the full list.
        AppHost.waitUntil(() -> activity.recyclerView.getAdapter() != shown);
        assertEquals(all(), rows(activity));
    }
}
