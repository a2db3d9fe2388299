/*
 * Shows one video's details, fetched by the id passed in the launching intent, and lets the user
 * play it, download it or toggle it in a local watchlist. onCreate reads the intent extras, finds
 * the views, wires the buttons and starts the network request. Its callback stores the first
 * result in videoDetails, then fills the labels, images and thumbnails; a failure shows the error
 * layout, whose retry button repeats the request. The play, download and add-to-watchlist actions
 * are refused until videoDetails is set, and onDestroy closes the database helper and cancels any
 * pending request.
 */
package com.app.mlounge;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.app.mlounge.api.AdultApiClient;
import com.app.mlounge.api.AdultApiService;
import com.app.mlounge.database.WatchlistDatabaseHelper;
import com.app.mlounge.models.AdultVideo;
import com.app.mlounge.models.AdultVideoDetailsResponse;
import com.app.mlounge.utils.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdultDetailsActivity extends AppCompatActivity {
    
    private static final String TAG = "AdultDetailsActivity";
    /**
     * Required extra; without it onCreate finishes the activity before any view or request is set
     * up.
     */
    public static final String EXTRA_VIDEO_ID = "video_id";
    /**
     * Optional extra shown as the title at once, so the header is not blank while the request is
     * pending.
     */
    public static final String EXTRA_VIDEO_TITLE = "video_title";
    
    // UI Components
    private ImageView backdropImage;
    private ImageView posterImage;
    private TextView titleText;
    private TextView ratingText;
    private TextView durationText;
    private TextView viewsText;
    private TextView dateText;
    private TextView keywordsText;
    
    // Detail Info Cards
    private TextView detailDurationText;
    private TextView detailViewsText;
    private TextView detailRatingText;
    private TextView detailDateText;
    
    // Action Buttons
    private Button backButton;
    private Button watchButton;
    private Button watchlistButton;
    private Button downloadButton;
    
    // Thumbnails
    private LinearLayout thumbsContainer;
    
    // Loading and Error states
    private LinearLayout loadingLayout;
    private LinearLayout errorLayout;
    private TextView errorText;
    private Button retryButton;
    
    // Data
    private AdultApiService apiService;
    /**
     * Null until a request succeeds; every action that needs the title, thumbnail or rating checks
     * it first.
     */
    private AdultVideo videoDetails;
    private WatchlistDatabaseHelper dbHelper;
    private String videoId;
    private String videoTitle;
    /**
     * Kept in a field so onDestroy can cancel the request; each retry replaces it with a new call.
     */
    private Call<List<AdultVideoDetailsResponse>> detailsCall;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adult_details);
        
        // Initialize database helper
        dbHelper = new WatchlistDatabaseHelper(this);
        
        // Get video ID from intent
        Intent intent = getIntent();
        videoId = intent.getStringExtra(EXTRA_VIDEO_ID);
        videoTitle = intent.getStringExtra(EXTRA_VIDEO_TITLE);
        
        // finish() does not stop this method, so the return is needed to skip the setup and the
        // request with a null id.
        if (videoId == null) {
            Logger.e(TAG, "No video ID provided");
            finish();
            return;
        }
        
        // Initialize API service
        apiService = AdultApiClient.getApiService();
        
        // Initialize UI
        initViews();
        // Must come after initViews, because the listeners are set on buttons that are only found
        // there.
        setupClickListeners();
        
        // Load video details
        loadVideoDetails();
    }
    
    /**
     * Assumes the layout contains every id used here; a missing id leaves that field null and a
     * later setText or listener call throws.
     */
    private void initViews() {
        // Images
        backdropImage = findViewById(R.id.background_image);
        posterImage = findViewById(R.id.video_poster);
        
        // Basic Info
        titleText = findViewById(R.id.video_title);
        ratingText = findViewById(R.id.video_rating);
        durationText = findViewById(R.id.video_duration);
        viewsText = findViewById(R.id.video_views);
        dateText = findViewById(R.id.video_date);
        keywordsText = findViewById(R.id.video_keywords);
        
        // Detail Cards
        detailDurationText = findViewById(R.id.detail_duration);
        detailViewsText = findViewById(R.id.detail_views);
        detailRatingText = findViewById(R.id.detail_rating);
        detailDateText = findViewById(R.id.detail_date);
        
        // Buttons
        backButton = findViewById(R.id.back_button);
        watchButton = findViewById(R.id.watch_button);
        watchlistButton = findViewById(R.id.watchlist_button);
        downloadButton = findViewById(R.id.download_button);
        
        // Containers
        thumbsContainer = findViewById(R.id.thumbs_container);
        loadingLayout = findViewById(R.id.loading_layout);
        errorLayout = findViewById(R.id.error_layout);
        errorText = findViewById(R.id.error_text);
        retryButton = findViewById(R.id.retry_button);
        
        // Set initial data
        if (videoTitle != null) {
            // videoTitle was read in onCreate before this call; displayVideoDetails later
            // overwrites it with the server title when that is not null.
            titleText.setText(videoTitle);
        }
    }
    
    private void setupClickListeners() {
        // The watchlist button is not gated here; toggleWatchlist does its own videoDetails check.
        backButton.setOnClickListener(v -> finish());
        
        watchButton.setOnClickListener(v -> {
            if (videoDetails != null) {
                launchAdultPlayer();
            } else {
                Toast.makeText(this, "Please wait for video details to load", Toast.LENGTH_SHORT).show();
            }
        });
        
        watchlistButton.setOnClickListener(v -> toggleWatchlist());
        
        downloadButton.setOnClickListener(v -> {
            if (videoDetails != null) {
                launchAdultDownloader();
            } else {
                Toast.makeText(this, "Please wait for video details to load", Toast.LENGTH_SHORT).show();
            }
        });
        
        retryButton.setOnClickListener(v -> loadVideoDetails());
    }
    
    /**
     * Opens LinksActivity in play mode; the poster extra is null when the video has no default
     * thumbnail.
     */
    private void launchAdultPlayer() {
        Intent playIntent = new Intent(this, LinksActivity.class);
        playIntent.putExtra("video_id", videoId);
        playIntent.putExtra("movie_title", videoDetails.getTitle());
        String posterUrl = videoDetails.getDefaultThumb() != null ? 
            videoDetails.getDefaultThumb().getSrc() : null;
        playIntent.putExtra("poster_path", posterUrl);
        playIntent.putExtra("media_type", "adult");
        startActivity(playIntent);
    }
    
    /**
     * Same extras as launchAdultPlayer, plus download_mode set to true so LinksActivity can tell
     * the two apart.
     */
    private void launchAdultDownloader() {
        Intent downloadIntent = new Intent(this, LinksActivity.class);
        downloadIntent.putExtra("video_id", videoId);
        downloadIntent.putExtra("movie_title", videoDetails.getTitle());
        String posterUrl = videoDetails.getDefaultThumb() != null ? 
            videoDetails.getDefaultThumb().getSrc() : null;
        downloadIntent.putExtra("poster_path", posterUrl);
        downloadIntent.putExtra("media_type", "adult");
        downloadIntent.putExtra("download_mode", true);
        startActivity(downloadIntent);
    }
    
    private void loadVideoDetails() {
        // Also hides the error layout, so a retry swaps the error message back to the spinner.
        showLoadingState();
        
        detailsCall = apiService.getVideoDetails(videoId);
        // Retrofit on Android runs these callbacks on the main thread, so they can update views
        // directly.
        detailsCall.enqueue(new Callback<List<AdultVideoDetailsResponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<AdultVideoDetailsResponse>> call, 
                                 @NonNull Response<List<AdultVideoDetailsResponse>> response) {
                // Only the first element of the returned list is used; a non-2xx code, a null body
                // or an empty list all lead to the generic failure message.
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    AdultVideoDetailsResponse detailsResponse = response.body().get(0);
                    // A successful response without the nested details object counts as an error,
                    // so videoDetails keeps its previous value, which is null on the first
                    // attempt.
                    if (detailsResponse.getJson() != null && detailsResponse.getJson().getDetails() != null) {
                        videoDetails = detailsResponse.getJson().getDetails();
                        displayVideoDetails();
                        hideLoadingState();
                    } else {
                        Logger.e(TAG, "Invalid video data structure");
                        showErrorState("Invalid video data");
                    }
                } else {
                    Logger.e(TAG, "API call failed: " + response.code());
                    showErrorState("Failed to load video details");
                }
            }
            
            @Override
            public void onFailure(@NonNull Call<List<AdultVideoDetailsResponse>> call, @NonNull Throwable t) {
                Logger.e(TAG, "Network error", t);
                showErrorState("Network error: " + t.getMessage());
            }
        });
    }
    
    /**
     * Each field falls back in its own way: the header labels keep their layout text when a value
     * is null, while the detail cards show "Unknown" or "N/A".
     */
    private void displayVideoDetails() {
        if (videoDetails == null) return;
        
        // Update title
        if (videoDetails.getTitle() != null) {
            titleText.setText(videoDetails.getTitle());
        }
        
        // Update rating display
        if (videoDetails.getRate() != null) {
            ratingText.setText(videoDetails.getRate());
        }
        
        // Update duration from lengthMin
        if (videoDetails.getLengthMin() != null) {
            durationText.setText(videoDetails.getLengthMin());
        }
        
        // Update views display
        viewsText.setText(String.format(Locale.getDefault(), "%,d views", videoDetails.getViews()));
        
        // Update date from added
        if (videoDetails.getAdded() != null) {
            try {
                // The input must match the year-month-day hour:minute:second pattern exactly, or
                // parse throws and the catch shows the raw string instead.
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
                Date date = inputFormat.parse(videoDetails.getAdded());
                if (date != null) {
                    dateText.setText(outputFormat.format(date));
                }
            } catch (Exception e) {
                dateText.setText(videoDetails.getAdded());
            }
        }
        
        // Update keywords
        if (videoDetails.getKeywords() != null) {
            keywordsText.setText(videoDetails.getKeywords());
        }
        
        // Update detail cards
        if (videoDetails.getLengthMin() != null) {
            detailDurationText.setText(videoDetails.getLengthMin());
        } else {
            detailDurationText.setText("Unknown");
        }
        detailViewsText.setText(String.format(Locale.getDefault(), "%,d", videoDetails.getViews()));
        // "0.00" is treated as no rating and shows "N/A"; any other value is shown over five, so
        // "4.50" becomes "4.50/5.0".
        if (videoDetails.getRate() != null && !videoDetails.getRate().equals("0.00")) {
            detailRatingText.setText(videoDetails.getRate() + "/5.0");
        } else {
            detailRatingText.setText("N/A");
        }
        
        // Update detail date with proper formatting
        if (videoDetails.getAdded() != null) {
            // Same parsing as the header date, but every branch sets the card text, so it never
            // keeps stale or layout text.
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
                Date date = inputFormat.parse(videoDetails.getAdded());
                if (date != null) {
                    detailDateText.setText(outputFormat.format(date));
                } else {
                    detailDateText.setText(videoDetails.getAdded());
                }
            } catch (Exception e) {
                detailDateText.setText(videoDetails.getAdded());
            }
        } else {
            detailDateText.setText("Unknown");
        }
        
        // Load poster image
        if (videoDetails.getDefaultThumb() != null && videoDetails.getDefaultThumb().getSrc() != null) {
            String posterUrl = videoDetails.getDefaultThumb().getSrc();
            // RoundedCorners takes a radius in pixels, so 8 gives a smaller visual curve on denser
            // screens.
            Glide.with(this)
                .load(posterUrl)
                .transform(new RoundedCorners(8))
                .into(posterImage);
            
            // Also set backdrop with same image
            Glide.with(this)
                .load(posterUrl)
                .into(backdropImage);
        }
        
        // Display thumbnails
        displayThumbnails();
        
        // Update watchlist button state
        updateWatchlistButton();
    }
    
    private void displayThumbnails() {
        // When the list is null or empty, the method returns before clearing the container,
        // leaving it as it was.
        if (videoDetails.getThumbs() == null || videoDetails.getThumbs().isEmpty()) {
            return;
        }
        
        // Clearing first keeps a second successful load from stacking another copy of every
        // thumbnail.
        thumbsContainer.removeAllViews();
        
        for (AdultVideo.Thumbnail thumb : videoDetails.getThumbs()) {
            View thumbView = createThumbnailView(thumb);
            thumbsContainer.addView(thumbView);
        }
    }
    
    private View createThumbnailView(AdultVideo.Thumbnail thumb) {
        // Passing the container with attachToRoot false gives the item the container's layout
        // params without adding it; displayThumbnails adds it.
        View thumbView = LayoutInflater.from(this).inflate(R.layout.item_adult_thumb, thumbsContainer, false);
        
        ImageView posterImageView = thumbView.findViewById(R.id.adult_poster);
        
        // A thumbnail without a source keeps whatever image the item layout defines.
        if (thumb.getSrc() != null) {
            Glide.with(this)
                .load(thumb.getSrc())
                .transform(new RoundedCorners(8))
                .into(posterImageView);
        }
        
        return thumbView;
    }
    
    private void toggleWatchlist() {
        // Both branches need the video's data or a fully loaded screen, so the toggle is refused
        // before any database call.
        if (videoDetails == null) {
            Toast.makeText(this, "Please wait for video details to load", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // The stored state is read from the database on each tap, not tracked in a field, so it
        // matches changes made on other screens.
        if (dbHelper.isAdultVideoInWatchlist(videoId)) {
            // Remove from watchlist
            if (dbHelper.removeAdultVideoFromWatchlist(videoId)) {
                Toast.makeText(this, "Removed from watchlist", Toast.LENGTH_SHORT).show();
                // The label is refreshed only when the database reports success, so a failed write
                // leaves the button showing the old state.
                updateWatchlistButton();
            } else {
                Toast.makeText(this, "Failed to remove from watchlist", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Add to watchlist
            String posterUrl = videoDetails.getDefaultThumb() != null ? 
                videoDetails.getDefaultThumb().getSrc() : null;
            
            // Stores a snapshot of the current title, poster, rating, length and view count next
            // to the id; later changes on the server are not reflected in the saved row.
            if (dbHelper.addAdultVideoToWatchlist(
                videoId, 
                videoDetails.getTitle(), 
                posterUrl, 
                videoDetails.getRate(), 
                videoDetails.getLengthMin(), 
                videoDetails.getViews()
            )) {
                Toast.makeText(this, "Added to watchlist", Toast.LENGTH_SHORT).show();
                updateWatchlistButton();
            } else {
                Toast.makeText(this, "Failed to add to watchlist", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * Called after each successful toggle and at the end of displayVideoDetails, so the label
     * matches the database once details are loaded.
     */
    private void updateWatchlistButton() {
        if (dbHelper.isAdultVideoInWatchlist(videoId)) {
            // One of two fixed labels, set according to whether the id is already in the
            // watchlist.
            watchlistButton.setText("\ud83d\udc9c Watchlist");
        } else {
            watchlistButton.setText("\ud83e\ude75 Watchlist");
        }
    }
    
    private void showLoadingState() {
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }
    
    private void hideLoadingState() {
        // Leaves the error layout alone; showLoadingState has already hidden it at the start of
        // the request.
        loadingLayout.setVisibility(View.GONE);
    }
    
    /**
     * Hides the spinner and shows the message; the rest of the screen keeps whatever the last
     * successful load put there.
     */
    private void showErrorState(String message) {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(message);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dbHelper != null) {
            // Closing the helper here means no database call may follow onDestroy; the button
            // handlers stop with the activity.
            dbHelper.close();
        }
        // A request still in flight is cancelled, so its response never reaches this closed screen.
        if (detailsCall != null) {
            detailsCall.cancel();
        }
    }
}
