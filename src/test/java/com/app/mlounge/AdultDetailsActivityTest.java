/*
 * Robolectric tests of the adult details screen against a MockWebServer. Tests queue JSON answers,
 * start the screen with a video id, pump the main looper until loading ends, and check views,
 * toasts, watchlist rows and started intents. The server holds each request until an answer is
 * queued, so a test that queues late can act on the screen while it is still loading.
 */
package com.app.mlounge;

import static com.app.mlounge.TestLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.mlounge.api.AdultApiClient;
import com.app.mlounge.database.WatchlistDatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class AdultDetailsActivityTest {

    /**
     * A one-item array in the nested shape AdultVideoDetailsResponse expects. Its rate, views,
     * added time and two thumbs give the formatted values the first test checks.
     */
    private static final String DETAILS = "[{\"json\": {\"details\": {\"title\": \"Harbour Walk\", \"rate\": \"4.25\","
            + " \"length_min\": \"12:40\", \"views\": 1234, \"added\": \"2024-03-05 14:30:00\", \"keywords\": \"sea\","
            + " \"default_thumb\": {\"src\": \"http://localhost:1/p.jpg\"},"
            + " \"thumbs\": [{\"src\": \"http://localhost:1/1.jpg\"}, {\"src\": \"http://localhost:1/2.jpg\"}]}}}]";

    /**
     * As a JUnit rule, the server starts before each test and shuts down after it, giving each
     * test its own port and queue.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();
    private ActivityController<AdultDetailsActivity> controller;
    private AdultDetailsActivity activity;

    @Before
    public void setUp() {
        // Set before start so the screen's service, which is built on demand, points at this
        // test's server.
        System.setProperty(AdultApiClient.BASE_URL_PROPERTY, server.url("/").toString());
    }

    @After
    public void tearDown() {
        // Cleared so no later test reaches a server that has already shut down.
        System.clearProperty(AdultApiClient.BASE_URL_PROPERTY);
    }

    private void start(String videoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdultDetailsActivity.class)
                .putExtra(AdultDetailsActivity.EXTRA_VIDEO_ID, videoId);
        controller = Robolectric.buildActivity(AdultDetailsActivity.class, intent).setup();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void waitForLoad() throws InterruptedException {
        // Loading is over when its layout is gone, whether the details or the error view came up.
        // waitFor idles the main looper so the posted Retrofit callback can run.
        waitFor(() -> activity.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void showsTheVideoFetchedById() throws Exception {
        server.enqueue(new MockResponse().setBody(DETAILS));
        start("v1");
        waitForLoad();

        // takeRequest returns the first recorded request, showing that the id went into the path
        // as /videos/v1.
        assertEquals("/videos/v1", server.takeRequest().getPath());
        assertEquals("Harbour Walk", text(R.id.video_title));
        // From the fixture: rate "4.25" shows as "4.25/5.0", 1234 views gain a grouping comma, and
        // "2024-03-05 14:30:00" shows as "Mar 05, 2024" in both date fields.
        assertEquals("4.25/5.0", text(R.id.detail_rating));
        assertEquals("1,234 views", text(R.id.video_views));
        assertEquals("Mar 05, 2024", text(R.id.video_date));
        assertEquals("Mar 05, 2024", text(R.id.detail_date));
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.thumbs_container)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.error_layout).getVisibility());
    }

    @Test
    public void emptyListShowsErrorAndRetryLoadsAgain() throws Exception {
        // An empty array is answered first and the details second, so the retry tap gets the
        // second answer.
        server.enqueue(new MockResponse().setBody("[]"));
        server.enqueue(new MockResponse().setBody(DETAILS));
        start("v1");
        waitForLoad();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_layout).getVisibility());
        assertEquals("Failed to load video details", text(R.id.error_text));

        tap(R.id.retry_button);
        waitFor(() -> text(R.id.video_title).equals("Harbour Walk"));
        assertEquals(View.GONE, activity.findViewById(R.id.error_layout).getVisibility());
    }

    @Test
    public void missingDetailsAndNetworkFailureShowTheirMessages() throws Exception {
        // An item with an empty json object leaves details null, which the screen reports as
        // invalid data. The second answer closes the socket before any response, which reaches the
        // callback as a network failure.
        server.enqueue(new MockResponse().setBody("[{\"json\": {}}]"));
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        start("v1");
        waitForLoad();
        assertEquals("Invalid video data", text(R.id.error_text));

        tap(R.id.retry_button);
        waitFor(() -> text(R.id.error_text).startsWith("Network error: "));
    }

    @Test
    public void leavingBeforeTheDetailsArriveCancelsTheRequest() throws Exception {
        // Nothing is queued before the screen is destroyed, so its request is held. Queuing
        // afterwards lets it finish, and the test expects the error view, not the details.
        start("v1");
        controller.pause().stop().destroy();
        server.enqueue(new MockResponse().setBody(DETAILS));
        waitForLoad();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_layout).getVisibility());
    }

    @Test
    public void noVideoIdClosesTheScreen() {
        // Only create() is run, since a screen without EXTRA_VIDEO_ID is expected to finish inside
        // onCreate.
        activity = Robolectric.buildActivity(AdultDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdultDetailsActivity.class)).create().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void watchlistButtonAddsThenRemovesTheVideo() throws Exception {
        start("v1");
        tap(R.id.watchlist_button);
        assertEquals("Please wait for video details to load", ShadowToast.getTextOfLatestToast());

        server.enqueue(new MockResponse().setBody(DETAILS));
        waitForLoad();
        // A second helper on the same database file, reading what the screen wrote; it is closed
        // at the end of the test.
        WatchlistDatabaseHelper db = new WatchlistDatabaseHelper(activity);
        assertFalse(db.isAdultVideoInWatchlist("v1"));
        // The label before adding. After adding it changes to a different prefix, and removing
        // restores this one.
        assertEquals("\ud83e\ude75 Watchlist", text(R.id.watchlist_button));

        tap(R.id.watchlist_button);
        assertEquals("Added to watchlist", ShadowToast.getTextOfLatestToast());
        assertTrue(db.isAdultVideoInWatchlist("v1"));
        assertEquals("\ud83d\udc9c Watchlist", text(R.id.watchlist_button));

        tap(R.id.watchlist_button);
        assertEquals("Removed from watchlist", ShadowToast.getTextOfLatestToast());
        assertFalse(db.isAdultVideoInWatchlist("v1"));
        assertEquals("\ud83e\ude75 Watchlist", text(R.id.watchlist_button));
        db.close();
    }

    @Test
    public void watchAndDownloadOpenTheLinksScreen() throws Exception {
        start("v1");
        tap(R.id.watch_button);
        assertEquals("Please wait for video details to load", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity consumes what it returns, so each later call sees only the starts
        // made since.
        assertNull(shadowOf(activity).getNextStartedActivity());

        server.enqueue(new MockResponse().setBody(DETAILS));
        waitForLoad();
        tap(R.id.watch_button);
        Intent watch = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinksActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals("v1", watch.getStringExtra("video_id"));
        assertEquals("Harbour Walk", watch.getStringExtra("movie_title"));
        assertEquals("http://localhost:1/p.jpg", watch.getStringExtra("poster_path"));
        assertEquals("adult", watch.getStringExtra("media_type"));
        // Watching sends no download_mode extra at all, while downloading sends it as true.
        assertFalse(watch.hasExtra("download_mode"));

        tap(R.id.download_button);
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinksActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("v1", download.getStringExtra("video_id"));
        assertEquals("adult", download.getStringExtra("media_type"));
        assertTrue(download.getBooleanExtra("download_mode", false));
    }
}
