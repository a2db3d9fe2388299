/*
 * Robolectric tests of the game details screen. Each test builds the screen from name, file name,
 * platform and download URL extras, then checks its labels, its downloaded state, downloads served
 * by a MockWebServer, playing and deleting. Downloads finish off the main thread, so waitFor pumps
 * the main looper until their posted results show. The ROM is expected under the app's files
 * directory in games/snes, named by the file name extra.
 */
package com.app.mlounge;

import static com.app.mlounge.TestLooper.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class GameDetailsActivityTest {

    private final File rom = new File(RuntimeEnvironment.getApplication().getFilesDir(), "games/snes/quest.smc");
    @Rule
    public final MockWebServer server = new MockWebServer();
    private ActivityController<GameDetailsActivity> controller;
    private GameDetailsActivity activity;

    /**
     * Every intent points its download at the mock server's /quest.smc. Tests override single
     * extras by putting them again, including null.
     */
    private Intent intent(String name, String fileName) {
        return new Intent(RuntimeEnvironment.getApplication(), GameDetailsActivity.class)
                .putExtra(GameDetailsActivity.EXTRA_GAME_NAME, name)
                .putExtra(GameDetailsActivity.EXTRA_GAME_FILENAME, fileName)
                .putExtra(GameDetailsActivity.EXTRA_GAME_PLATFORM, "snes")
                .putExtra(GameDetailsActivity.EXTRA_GAME_DOWNLOAD_URL, server.url("/quest.smc").toString());
    }

    private void start(Intent intent) {
        controller = Robolectric.buildActivity(GameDetailsActivity.class, intent).setup();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void showsTheGameAndItsDownloadedState() throws Exception {
        start(intent("Quest", "quest.smc"));
        assertEquals("Quest", text(R.id.game_title));
        assertEquals("Super Nintendo", text(R.id.game_platform));
        // With no size extra the size reads Unknown. The platform snes shows as Super Nintendo,
        // and n64 as N64.
        assertEquals("Unknown", text(R.id.game_size));
        assertEquals("quest.smc", text(R.id.game_filename));
        assertEquals("⬇️ Download", text(R.id.download_button));
        assertFalse(activity.findViewById(R.id.play_button).isEnabled());

        // Writing three bytes first makes the next screen find the game already downloaded, even
        // with the platform extra changed to n64.
        Files.write(rom.toPath(), new byte[]{1, 2, 3});
        start(intent("Quest", "quest.smc").putExtra(GameDetailsActivity.EXTRA_GAME_PLATFORM, "n64")
                .putExtra(GameDetailsActivity.EXTRA_GAME_SIZE, "3 B"));
        assertEquals("N64", text(R.id.game_platform));
        assertEquals("3 B", text(R.id.game_size));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.download_status).getVisibility());
        assertEquals("🗑️ Delete", text(R.id.download_button));
        assertTrue(activity.findViewById(R.id.play_button).isEnabled());
    }

    @Test
    public void invalidGameDataClosesTheScreen() {
        // A file name climbing out with ../, a null name and a null file name must each give the
        // same toast and finish. Only create() runs, as the screen stops there.
        for (Intent bad : new Intent[]{intent("Quest", "../x.smc"), intent(null, "quest.smc"), intent("Quest", null)}) {
            activity = Robolectric.buildActivity(GameDetailsActivity.class, bad).create().get();
            assertEquals("Invalid game data", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void downloadThenPlayThenDelete() throws Exception {
        // 20000 bytes ending in 7, so a short or zero-filled file fails the byte comparison.
        // Throttling to 5000 bytes per 300 ms spreads the body over about 1.2 s, long enough to
        // see progress text and to pause and resume midway.
        byte[] bytes = new byte[20000];
        bytes[19999] = 7;
        server.enqueue(new MockResponse().setBody(new Buffer().write(bytes)).throttleBody(5000, 300, TimeUnit.MILLISECONDS));
        start(intent("Quest", "quest.smc"));
        tap(R.id.play_button);
        assertEquals("Please download the game first", ShadowToast.getTextOfLatestToast());

        tap(R.id.download_button);
        waitFor(() -> text(R.id.download_progress_text).contains("KB /"));
        // Pausing and resuming mid-download must neither enable play nor break the transfer, which
        // still completes with every byte.
        controller.pause().resume();
        assertFalse(activity.findViewById(R.id.play_button).isEnabled());
        waitFor(() -> "Download complete!".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(bytes, Files.readAllBytes(rom.toPath()));
        assertTrue(activity.findViewById(R.id.play_button).isEnabled());
        assertEquals("🗑️ Delete", text(R.id.download_button));

        tap(R.id.play_button);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmulatorActivity.class.getName(), play.getComponent().getClassName());
        // Play passes the ROM's absolute path and the game name to the emulator screen.
        assertEquals(rom.getAbsolutePath(), play.getStringExtra("rom_path"));
        assertEquals("Quest", play.getStringExtra("game_name"));

        // The same button now deletes: the file goes, play is disabled again, and the label
        // returns to Download.
        tap(R.id.download_button);
        assertFalse(rom.exists());
        assertFalse(activity.findViewById(R.id.play_button).isEnabled());
        assertEquals("⬇️ Download", text(R.id.download_button));
    }

    @Test
    public void failedDownloadsLeaveNoFile() throws Exception {
        // Two failures are queued: a 404, then a chunked body whose socket drops partway through.
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setChunkedBody(new Buffer().write(new byte[20000]), 1000)
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        start(intent("Quest", "quest.smc"));
        tap(R.id.download_button);
        waitFor(() -> "Download failed: Server returned HTTP 404".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(rom.exists());

        tap(R.id.download_button);
        // The button is enabled again once the failed download ends. The count of two shows that
        // no other toast came between the failures.
        waitFor(() -> activity.findViewById(R.id.download_button).isEnabled());
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download failed: "));
        assertFalse(rom.exists());
        assertFalse(activity.findViewById(R.id.play_button).isEnabled());

        // A null download URL is reported right at the tap, so no waitFor is needed.
        start(intent("Quest", "quest.smc").putExtra(GameDetailsActivity.EXTRA_GAME_DOWNLOAD_URL, (String) null));
        tap(R.id.download_button);
        assertEquals("Download URL not available", ShadowToast.getTextOfLatestToast());
    }
}
