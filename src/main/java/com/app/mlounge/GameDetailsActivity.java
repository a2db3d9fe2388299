/*
 * Shows one game passed in through Intent extras and lets the user download its ROM into
 * app-private storage, delete it, or open it in EmulatorActivity. onCreate reads the extras,
 * rejects a missing name or filename or a filename that resolves outside the games directory, then
 * runs initViews, populateData and setupClickListeners in that order, since the later two use the
 * view fields the first one sets. Whether the game counts as downloaded comes from the file on
 * disk in checkDownloadStatus, which runs again on resume and after each download or delete.
 * Downloads run on a single background thread and post progress and results back with
 * runOnUiThread.
 */
package com.app.mlounge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.mlounge.utils.Logger;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GameDetailsActivity extends AppCompatActivity {
    private static final String TAG = "GameDetailsActivity";
    
    /**
     * Intent keys for callers. Only the name and filename are required. The downloaded flag and
     * local path extras are replaced as soon as checkDownloadStatus looks at the disk.
     */
    public static final String EXTRA_GAME_NAME = "game_name";
    public static final String EXTRA_GAME_FILENAME = "game_filename";
    public static final String EXTRA_GAME_DOWNLOAD_URL = "game_download_url";
    public static final String EXTRA_GAME_SIZE = "game_size";
    public static final String EXTRA_GAME_PLATFORM = "game_platform";
    public static final String EXTRA_GAME_REGION = "game_region";
    public static final String EXTRA_GAME_LOCAL_PATH = "game_local_path";
    public static final String EXTRA_GAME_IS_DOWNLOADED = "game_is_downloaded";
    public static final String EXTRA_GAME_COVER_URL = "game_cover_url";
    
    private ImageView backdropImage;
    private ImageView gameCover;
    private TextView gameTitle;
    private TextView gamePlatform;
    private TextView gameSize;
    private TextView gameFilename;
    private TextView downloadStatus;
    private TextView gameDescription;
    private Button backButton;
    private Button playButton;
    private Button downloadButton;
    private LinearLayout downloadProgressLayout;
    private ProgressBar downloadProgress;
    private TextView downloadProgressText;
    private View loadingOverlay;
    
    private String gameName;
    private String gameFileName;
    private String downloadUrl;
    private String fileSize;
    private String platform;
    private String region;
    private String localPath;
    private String coverUrl;
    private boolean isDownloaded;
    /**
     * Set on the UI thread before the task is submitted and cleared on the UI thread on both
     * success and failure, so a second tap on Download is refused meanwhile.
     */
    private boolean isDownloading = false;
    
    /**
     * A single thread runs the download tasks one after another. It is shut down in onDestroy.
     */
    private ExecutorService executorService;
    /**
     * Every ROM path built here is under this directory, and the canonical check in onCreate keeps
     * the filename from leading outside it.
     */
    private File gamesDir;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_details);
        
        executorService = Executors.newSingleThreadExecutor();
        // The directory is games/snes under internal storage whatever the platform extra says. The
        // result of mkdirs is not checked.
        gamesDir = new File(getFilesDir(), "games/snes");
        if (!gamesDir.exists()) {
            gamesDir.mkdirs();
        }
        
        Intent intent = getIntent();
        gameName = intent.getStringExtra(EXTRA_GAME_NAME);
        gameFileName = intent.getStringExtra(EXTRA_GAME_FILENAME);
        downloadUrl = intent.getStringExtra(EXTRA_GAME_DOWNLOAD_URL);
        fileSize = intent.getStringExtra(EXTRA_GAME_SIZE);
        platform = intent.getStringExtra(EXTRA_GAME_PLATFORM);
        region = intent.getStringExtra(EXTRA_GAME_REGION);
        localPath = intent.getStringExtra(EXTRA_GAME_LOCAL_PATH);
        isDownloaded = intent.getBooleanExtra(EXTRA_GAME_IS_DOWNLOADED, false);
        coverUrl = intent.getStringExtra(EXTRA_GAME_COVER_URL);
        
        // The filename later builds the paths for writing and deleting, so a name such as "../x"
        // that resolves outside gamesDir ends the activity here. This happens before any view is
        // bound.
        if (gameName == null || gameFileName == null
                || !isInsideDir(gamesDir, new File(gamesDir, gameFileName))) {
            Toast.makeText(this, "Invalid game data", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        
        initViews();
        populateData();
        setupClickListeners();
        
        Logger.d(TAG, "Opened details for: " + gameName);
    }
    
    /**
     * Canonical paths resolve ".." and symlinks before the prefix test. The separator is appended
     * so that a sibling such as "games/snesx/a" does not match "games/snes". A name like "."
     * resolves to gamesDir itself, lacks the trailing separator and is rejected. An IOException
     * also counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
    
    private void initViews() {
        backdropImage = findViewById(R.id.background_image);
        gameCover = findViewById(R.id.game_cover);
        gameTitle = findViewById(R.id.game_title);
        gamePlatform = findViewById(R.id.game_platform);
        gameSize = findViewById(R.id.game_size);
        gameFilename = findViewById(R.id.game_filename);
        downloadStatus = findViewById(R.id.download_status);
        gameDescription = findViewById(R.id.game_description);
        backButton = findViewById(R.id.back_button);
        playButton = findViewById(R.id.play_button);
        downloadButton = findViewById(R.id.download_button);
        downloadProgressLayout = findViewById(R.id.download_progress_layout);
        downloadProgress = findViewById(R.id.download_progress);
        downloadProgressText = findViewById(R.id.download_progress_text);
        loadingOverlay = findViewById(R.id.loading_overlay);
    }
    
    /**
     * The cover URL is loaded twice, once as the cover and once as the backdrop, each with its own
     * placeholder. Without a URL only the cover gets the default icon, and the backdrop keeps
     * whatever the layout gives it.
     */
    private void populateData() {
        gameTitle.setText(gameName);
        gamePlatform.setText(getPlatformDisplayName(platform));
        gameSize.setText(fileSize != null ? fileSize : "Unknown");
        gameFilename.setText(gameFileName);
        
        checkDownloadStatus();
        
        if (coverUrl != null && !coverUrl.isEmpty()) {
            Glide.with(this)
                .load(coverUrl)
                .placeholder(R.drawable.ic_menu_games)
                .error(R.drawable.ic_menu_games)
                .into(gameCover);
            
            Glide.with(this)
                .load(coverUrl)
                .placeholder(R.drawable.tv_banner_trans)
                .error(R.drawable.tv_banner_trans)
                .into(backdropImage);
        } else {
            Glide.with(this)
                .load(R.drawable.ic_menu_games)
                .placeholder(R.drawable.ic_menu_games)
                .into(gameCover);
        }
        
        // Set description
        gameDescription.setText("First download the game and then press Play. Enjoy!\n\nOn Android TV to bring up the game menu use select on your controller or use your okay button/back button on the TV Remote.");
    }
    
    /**
     * Disk existence is the single source of truth for isDownloaded and localPath, which the play
     * and delete handlers rely on. Because downloads write to a ".part" name, this stays false
     * until the final rename.
     */
    private void checkDownloadStatus() {
        File romFile = new File(gamesDir, gameFileName);
        isDownloaded = romFile.exists();
        localPath = isDownloaded ? romFile.getAbsolutePath() : null;
        
        if (isDownloaded) {
            downloadStatus.setText("✅ Downloaded");
            downloadStatus.setVisibility(View.VISIBLE);
            downloadButton.setText("🗑️ Delete");
            playButton.setEnabled(true);
            playButton.setAlpha(1.0f);
        } else {
            downloadStatus.setVisibility(View.GONE);
            downloadButton.setText("⬇️ Download");
            playButton.setEnabled(false);
            playButton.setAlpha(0.5f);
        }
    }
    
    /**
     * Matching ignores case, so "GBA" gives "Game Boy Advance". An unlisted value is upper-cased,
     * so "psx" shows as "PSX".
     */
    private String getPlatformDisplayName(String platform) {
        if (platform == null) return "Unknown";
        switch (platform.toLowerCase()) {
            case "snes": return "Super Nintendo";
            case "nes": return "Nintendo";
            case "gba": return "Game Boy Advance";
            case "genesis": return "Sega Genesis";
            default: return platform.toUpperCase();
        }
    }
    
    private void setupClickListeners() {
        backButton.setOnClickListener(v -> finish());
        
        // Both flags must hold. They are kept in step by checkDownloadStatus.
        playButton.setOnClickListener(v -> {
            if (isDownloaded && localPath != null) {
                launchEmulator();
            } else {
                Toast.makeText(this, "Please download the game first", Toast.LENGTH_SHORT).show();
            }
        });
        
        // One button does both jobs. Its label, which checkDownloadStatus sets from the same
        // isDownloaded flag, tells the user which one it will do.
        downloadButton.setOnClickListener(v -> {
            if (isDownloaded) {
                deleteGame();
            } else {
                downloadGame();
            }
        });
    }
    
    /**
     * The file is checked again because it may have been removed since the last status check. The
     * emulator receives the path as "rom_path" and the title as "game_name".
     */
    private void launchEmulator() {
        if (localPath == null || !new File(localPath).exists()) {
            Toast.makeText(this, "ROM file not found", Toast.LENGTH_SHORT).show();
            return;
        }
        
        Logger.d(TAG, "Launching emulator for: " + localPath);
        
        Intent intent = new Intent(GameDetailsActivity.this, EmulatorActivity.class);
        intent.putExtra("rom_path", localPath);
        intent.putExtra("game_name", gameName);
        startActivity(intent);
    }
    
    /**
     * The guards and UI changes run on the UI thread before the background task starts. The button
     * stays disabled until that task posts its success or failure.
     */
    private void downloadGame() {
        if (isDownloading) {
            Toast.makeText(this, "Download already in progress", Toast.LENGTH_SHORT).show();
            return;
        }
        
        if (downloadUrl == null) {
            Toast.makeText(this, "Download URL not available", Toast.LENGTH_SHORT).show();
            return;
        }
        
        isDownloading = true;
        downloadButton.setEnabled(false);
        downloadProgressLayout.setVisibility(View.VISIBLE);
        downloadProgress.setProgress(0);
        downloadProgressText.setText("Downloading... 0%");
        
        Logger.d(TAG, "Starting download from: " + downloadUrl);
        
        executorService.execute(() -> {
            HttpURLConnection connection = null;
            InputStream input = null;
            FileOutputStream output = null;
            
            try {
                URL url = new URL(downloadUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.connect();
                
                int responseCode = connection.getResponseCode();
                // Any status other than 200 becomes an exception, which the catch below turns into
                // cleanup and a failure toast.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    throw new Exception("Server returned HTTP " + responseCode);
                }
                
                // When the length is unknown, getContentLength returns -1. Progress updates are
                // then skipped, and the bar stays at 0 until the download finishes.
                int fileLength = connection.getContentLength();
                input = connection.getInputStream();
                
                // Bytes go to a ".part" file that takes the ROM's name only when complete, so a
                // status check during the download does not count a partial file as downloaded.
                File outputFile = new File(gamesDir, gameFileName);
                File partFile = new File(gamesDir, gameFileName + ".part");
                output = new FileOutputStream(partFile);
                
                byte[] buffer = new byte[8192];
                long total = 0;
                int count;
                
                while ((count = input.read(buffer)) != -1) {
                    total += count;
                    output.write(buffer, 0, count);
                    
                    if (fileLength > 0) {
                        // total is a long, so total * 100 cannot overflow. For example, 524288 of
                        // 2097152 bytes gives 52428800 / 2097152 = 25.
                        int progress = (int) (total * 100 / fileLength);
                        final long finalTotal = total;
                        // One UI update is posted per buffer read. progress and finalTotal are
                        // copied into effectively final locals so the lambda can capture them.
                        runOnUiThread(() -> {
                            downloadProgress.setProgress(progress);
                            String sizeText = String.format("Downloading... %d%% (%s / %s)",
                                progress, formatFileSize(finalTotal), formatFileSize(fileLength));
                            downloadProgressText.setText(sizeText);
                        });
                    }
                }
                
                // The stream is closed before the rename so every byte is in the file. The second
                // close in finally has no further effect.
                output.flush();
                output.close();
                // renameTo reports failure by returning false. Throwing sends that case to the
                // catch, which deletes the .part file.
                if (!partFile.renameTo(outputFile)) {
                    throw new IOException("Could not save " + gameFileName);
                }
                // This is assigned on the worker thread, and checkDownloadStatus on the UI thread
                // then sets it again from disk.
                localPath = outputFile.getAbsolutePath();
                
                Logger.d(TAG, "Download complete: " + localPath);
                
                runOnUiThread(() -> {
                    isDownloading = false;
                    isDownloaded = true;
                    downloadButton.setEnabled(true);
                    downloadProgressLayout.setVisibility(View.GONE);
                    checkDownloadStatus();
                    Toast.makeText(this, "Download complete!", Toast.LENGTH_SHORT).show();
                });
                
            } catch (Exception e) {
                Logger.e(TAG, "Download failed: " + e.getMessage(), e);
                // Remove the partial file
                if (output != null) {
                    // A non-null output means the .part file was created. If the failure came
                    // earlier, there is nothing to remove.
                    new File(gamesDir, gameFileName + ".part").delete();
                }
                runOnUiThread(() -> {
                    isDownloading = false;
                    downloadButton.setEnabled(true);
                    downloadProgressLayout.setVisibility(View.GONE);
                    Toast.makeText(this, "Download failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
                });
            } finally {
                // Closing and disconnecting run on both paths, and errors while closing are
                // ignored so they cannot mask the result already posted.
                try {
                    if (input != null) input.close();
                    if (output != null) output.close();
                    if (connection != null) connection.disconnect();
                } catch (Exception ignored) {}
            }
        });
    }
    
    /**
     * localPath comes from checkDownloadStatus. If it is null or the file is already gone, nothing
     * happens and no message is shown. After a successful delete, the status check resets the
     * buttons.
     */
    private void deleteGame() {
        if (localPath != null) {
            File file = new File(localPath);
            if (file.exists()) {
                if (file.delete()) {
                    Logger.d(TAG, "Deleted ROM: " + localPath);
                    Toast.makeText(this, "Game deleted", Toast.LENGTH_SHORT).show();
                    isDownloaded = false;
                    localPath = null;
                    checkDownloadStatus();
                } else {
                    Toast.makeText(this, "Failed to delete game", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    
    /**
     * Units are binary: 1536 bytes gives "1.5 KB" and 3145728 gives "3.0 MB". String.format uses
     * the default locale, so the decimal mark can be a comma.
     */
    private String formatFileSize(long bytes) {
        if (bytes < 1024) return bytes + " B";
        if (bytes < 1024 * 1024) return String.format("%.1f KB", bytes / 1024.0);
        return String.format("%.1f MB", bytes / (1024.0 * 1024.0));
    }
    
    /**
     * This picks up files added or removed while the activity was paused. A finish() in onCreate
     * skips onResume, so this never runs with unbound views.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkDownloadStatus();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow drops queued tasks and interrupts the worker thread running a download.
        if (executorService != null) {
            executorService.shutdownNow();
        }
    }
}
