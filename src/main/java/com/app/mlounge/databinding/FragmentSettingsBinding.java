/*
 * Binds the settings screen layout to typed fields, so fragment code can reach its buttons,
 * switches, seek bar, spinners and text views without repeated ID lookups. Callers either inflate
 * the layout through one of the two inflate methods or pass an already inflated tree to bind. Both
 * paths end in bind, which finds each child view by its resource ID and then calls the private
 * constructor. Once built, the binding never changes: every field is final and set once, and
 * getRoot returns the ScrollView the lookups were made against. If any required view is absent,
 * construction throws instead of returning a partly filled binding.
 */
package com.app.mlounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.mlounge.R;

/**
 * A view binding for the fragment_settings.xml layout file.
 * This class holds references to all the views defined in the XML.
 */
public final class FragmentSettingsBinding implements ViewBinding {
    /**
     * Typed as ScrollView because bind casts the root it is given. Passing a root of any other
     * view type to bind therefore fails with a ClassCastException when the binding is built, after
     * all child lookups have succeeded.
     */
    @NonNull
    private final ScrollView rootView;

    // --- All view fields from fragment_settings.xml ---
    @NonNull
    public final Button btnChangePin;
    /**
     * Every public view field is final and is assigned only by the private constructor, which only
     * bind calls. A field therefore keeps pointing at the same view instance for as long as the
     * binding is held, even if the layout is later changed.
     */
    @NonNull
    public final Button btnChooseDownloadLocation;
    @NonNull
    public final Button btnRemovePin;
    @NonNull
    public final Button btnResetDownloadLocation;
    @NonNull
    public final Button btnSetPin;
    /**
     * Although these fields carry a cb prefix, they are typed as SwitchCompat. bind assigns the
     * result of findChildViewById to this type, so the layout must declare a compatible view under
     * each ID or the assignment fails with a ClassCastException.
     */
    @NonNull
    public final SwitchCompat cbDisablePinRequirement;
    @NonNull
    public final SwitchCompat cbShowAdultInLists;
    @NonNull
    public final SwitchCompat cbShowAdultXxx;
    @NonNull
    public final SwitchCompat cbShowAnime;
    @NonNull
    public final SwitchCompat cbShowFavorites;
    @NonNull
    public final SwitchCompat cbShowGames;
    @NonNull
    public final SwitchCompat cbShowLiveTv;
    @NonNull
    public final SwitchCompat cbShowMovies;
    @NonNull
    public final SwitchCompat cbShowTvShows;
    @NonNull
    public final SwitchCompat cbShowWatched;
    /**
     * This is the only SeekBar in the binding. Its range and starting progress come from the
     * layout or from caller code, because nothing in this class sets them.
     */
    @NonNull
    public final SeekBar seekbarControlOpacity;
    /**
     * The two spinners receive no adapter here. Callers must attach one before the spinners show
     * any choices.
     */
    @NonNull
    public final Spinner spinnerDefaultPlayer;
    @NonNull
    public final Spinner spinnerEmulatorAspectRatio;
    /**
     * The switch-prefixed fields are looked up in bind in the same order as they are declared.
     * That order decides which missing ID is reported when several are absent.
     */
    @NonNull
    public final SwitchCompat switchEmulatorAutoLoad;
    @NonNull
    public final SwitchCompat switchEmulatorAutoSave;
    @NonNull
    public final SwitchCompat switchEmulatorVibration;
    @NonNull
    public final SwitchCompat switchHoneygain;
    /**
     * The switchProvider fields form one alphabetical block, starting with the digit-led name. To
     * add another provider switch, a field, a constructor parameter, an assignment, a lookup in
     * bind and an argument in the final constructor call are all needed, each in the same relative
     * position.
     */
    @NonNull
    public final SwitchCompat switchProvider4khdhub;
    @NonNull
    public final SwitchCompat switchProviderEporner;
    @NonNull
    public final SwitchCompat switchProviderFmovies;
    @NonNull
    public final SwitchCompat switchProviderHianime;
    @NonNull
    public final SwitchCompat switchProviderKmmovies;
    @NonNull
    public final SwitchCompat switchProviderMoviesmod;
    @NonNull
    public final SwitchCompat switchProviderMultiembed;
    @NonNull
    public final SwitchCompat switchProviderPrimesrc;
    @NonNull
    public final SwitchCompat switchProviderTorrentio;
    @NonNull
    public final SwitchCompat switchProviderTwoembed;
    @NonNull
    public final SwitchCompat switchProviderUhdmovies;
    @NonNull
    public final SwitchCompat switchProviderVidrock;
    @NonNull
    public final SwitchCompat switchProviderVidzee;
    @NonNull
    public final SwitchCompat switchProviderVixsrc;
    @NonNull
    public final SwitchCompat switchShowTouchControls;
    /**
     * The two text views close the parameter list and the lookup sequence. So a layout that lacks
     * only tv_pin_status is reported under that ID, and only after every other lookup has
     * succeeded.
     */
    @NonNull
    public final TextView tvDownloadPath;
    @NonNull
    public final TextView tvPinStatus;


    /**
     * The parameters are positional and many share the SwitchCompat type. The compiler cannot
     * catch two swapped arguments in the call from bind, so the argument order there must match
     * this list exactly.
     */
    private FragmentSettingsBinding(@NonNull ScrollView rootView,
                                    @NonNull Button btnChangePin,
                                    @NonNull Button btnChooseDownloadLocation,
                                    @NonNull Button btnRemovePin,
                                    @NonNull Button btnResetDownloadLocation,
                                    @NonNull Button btnSetPin,
                                    @NonNull SwitchCompat cbDisablePinRequirement,
                                    @NonNull SwitchCompat cbShowAdultInLists,
                                    @NonNull SwitchCompat cbShowAdultXxx,
                                    @NonNull SwitchCompat cbShowAnime,
                                    @NonNull SwitchCompat cbShowFavorites,
                                    @NonNull SwitchCompat cbShowGames,
                                    @NonNull SwitchCompat cbShowLiveTv,
                                    @NonNull SwitchCompat cbShowMovies,
                                    @NonNull SwitchCompat cbShowTvShows,
                                    @NonNull SwitchCompat cbShowWatched,
                                    @NonNull SeekBar seekbarControlOpacity,
                                    @NonNull Spinner spinnerDefaultPlayer,
                                    @NonNull Spinner spinnerEmulatorAspectRatio,
                                    @NonNull SwitchCompat switchEmulatorAutoLoad,
                                    @NonNull SwitchCompat switchEmulatorAutoSave,
                                    @NonNull SwitchCompat switchEmulatorVibration,
                                    @NonNull SwitchCompat switchHoneygain,
                                    @NonNull SwitchCompat switchProvider4khdhub,
                                    @NonNull SwitchCompat switchProviderEporner,
                                    @NonNull SwitchCompat switchProviderFmovies,
                                    @NonNull SwitchCompat switchProviderHianime,
                                    @NonNull SwitchCompat switchProviderKmmovies,
                                    @NonNull SwitchCompat switchProviderMoviesmod,
                                    @NonNull SwitchCompat switchProviderMultiembed,
                                    @NonNull SwitchCompat switchProviderPrimesrc,
                                    @NonNull SwitchCompat switchProviderTorrentio,
                                    @NonNull SwitchCompat switchProviderTwoembed,
                                    @NonNull SwitchCompat switchProviderUhdmovies,
                                    @NonNull SwitchCompat switchProviderVidrock,
                                    @NonNull SwitchCompat switchProviderVidzee,
                                    @NonNull SwitchCompat switchProviderVixsrc,
                                    @NonNull SwitchCompat switchShowTouchControls,
                                    @NonNull TextView tvDownloadPath,
                                    @NonNull TextView tvPinStatus) {
        // Plain field assignments with no checks. Non-null values rely entirely on bind having
        // rejected every missing view before this constructor is reached.
        this.rootView = rootView;
        this.btnChangePin = btnChangePin;
        this.btnChooseDownloadLocation = btnChooseDownloadLocation;
        this.btnRemovePin = btnRemovePin;
        this.btnResetDownloadLocation = btnResetDownloadLocation;
        this.btnSetPin = btnSetPin;
        this.cbDisablePinRequirement = cbDisablePinRequirement;
        this.cbShowAdultInLists = cbShowAdultInLists;
        this.cbShowAdultXxx = cbShowAdultXxx;
        this.cbShowAnime = cbShowAnime;
        this.cbShowFavorites = cbShowFavorites;
        this.cbShowGames = cbShowGames;
        this.cbShowLiveTv = cbShowLiveTv;
        this.cbShowMovies = cbShowMovies;
        this.cbShowTvShows = cbShowTvShows;
        this.cbShowWatched = cbShowWatched;
        this.seekbarControlOpacity = seekbarControlOpacity;
        this.spinnerDefaultPlayer = spinnerDefaultPlayer;
        this.spinnerEmulatorAspectRatio = spinnerEmulatorAspectRatio;
        this.switchEmulatorAutoLoad = switchEmulatorAutoLoad;
        this.switchEmulatorAutoSave = switchEmulatorAutoSave;
        this.switchEmulatorVibration = switchEmulatorVibration;
        this.switchHoneygain = switchHoneygain;
        this.switchProvider4khdhub = switchProvider4khdhub;
        this.switchProviderEporner = switchProviderEporner;
        this.switchProviderFmovies = switchProviderFmovies;
        this.switchProviderHianime = switchProviderHianime;
        this.switchProviderKmmovies = switchProviderKmmovies;
        this.switchProviderMoviesmod = switchProviderMoviesmod;
        this.switchProviderMultiembed = switchProviderMultiembed;
        this.switchProviderPrimesrc = switchProviderPrimesrc;
        this.switchProviderTorrentio = switchProviderTorrentio;
        this.switchProviderTwoembed = switchProviderTwoembed;
        this.switchProviderUhdmovies = switchProviderUhdmovies;
        this.switchProviderVidrock = switchProviderVidrock;
        this.switchProviderVidzee = switchProviderVidzee;
        this.switchProviderVixsrc = switchProviderVixsrc;
        this.switchShowTouchControls = switchShowTouchControls;
        this.tvDownloadPath = tvDownloadPath;
        this.tvPinStatus = tvPinStatus;
    }

    /**
     * Satisfies the ViewBinding contract with the narrower ScrollView return type, which Java
     * allows as a covariant override. Callers can therefore use scroll-specific methods on the
     * returned view without a cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent and without attaching. The layout's root layout
     * parameters are then not resolved against any container, which is how LayoutInflater treats a
     * null parent.
     */
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used for two things: LayoutInflater uses it to build layout parameters for the
     * root, and it receives the root only when attachToParent is true.
     */
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag passed to LayoutInflater is always false, even when the caller asks to
        // attach. With true, LayoutInflater returns the parent rather than the inflated root, and
        // bind would then search from, and cast, the wrong view.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        // Attaching is done by hand after inflation. The view tree that bind receives is the same
        // either way, so the binding's fields do not depend on this flag.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate overloads finish here, so inflated and pre-existing view trees pass through
        // the same lookup and validation.
        return bind(root);
    }

    /**
     * Works on any view tree that holds these IDs, whether it came from inflate or from a
     * fragment's existing view. Lookups start at rootView and search its descendants.
     */
    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // Looks up every required view; the first missing one is reported by its ID.
        int id;
        // The labelled block works like a guarded sequence. Any failed lookup breaks out past the
        // return to the error code below, and the return runs only when all lookups have
        // succeeded.
        missingId: {
        // The ID is stored in the shared variable before each lookup, so that after a break it
        // still holds the ID that failed. For example, if btn_change_pin and
        // btn_choose_download_location exist but btn_remove_pin does not, the third check breaks
        // with id set to R.id.btn_remove_pin.
        id = R.id.btn_change_pin;
        // findChildViewById returns null when no view with this ID is found, which is the only way
        // a lookup here leads to the break.
        Button btnChangePin = ViewBindings.findChildViewById(rootView, id);
        if (btnChangePin == null) {
            break missingId;
        }

        id = R.id.btn_choose_download_location;
        Button btnChooseDownloadLocation = ViewBindings.findChildViewById(rootView, id);
        if (btnChooseDownloadLocation == null) {
            break missingId;
        }

        id = R.id.btn_remove_pin;
        Button btnRemovePin = ViewBindings.findChildViewById(rootView, id);
        if (btnRemovePin == null) {
            break missingId;
        }

        id = R.id.btn_reset_download_location;
        Button btnResetDownloadLocation = ViewBindings.findChildViewById(rootView, id);
        if (btnResetDownloadLocation == null) {
            break missingId;
        }

        id = R.id.btn_set_pin;
        Button btnSetPin = ViewBindings.findChildViewById(rootView, id);
        if (btnSetPin == null) {
            break missingId;
        }

        // This lookup does not check the type in advance. A view with this ID that is not a
        // SwitchCompat causes a ClassCastException at this assignment instead of the missing-view
        // error below.
        id = R.id.cb_disable_pin_requirement;
        SwitchCompat cbDisablePinRequirement = ViewBindings.findChildViewById(rootView, id);
        if (cbDisablePinRequirement == null) {
            break missingId;
        }

        id = R.id.cb_show_adult_in_lists;
        SwitchCompat cbShowAdultInLists = ViewBindings.findChildViewById(rootView, id);
        if (cbShowAdultInLists == null) {
            break missingId;
        }

        id = R.id.cb_show_adult_xxx;
        SwitchCompat cbShowAdultXxx = ViewBindings.findChildViewById(rootView, id);
        if (cbShowAdultXxx == null) {
            break missingId;
        }

        id = R.id.cb_show_anime;
        SwitchCompat cbShowAnime = ViewBindings.findChildViewById(rootView, id);
        if (cbShowAnime == null) {
            break missingId;
        }

        id = R.id.cb_show_favorites;
        SwitchCompat cbShowFavorites = ViewBindings.findChildViewById(rootView, id);
        if (cbShowFavorites == null) {
            break missingId;
        }

        id = R.id.cb_show_games;
        SwitchCompat cbShowGames = ViewBindings.findChildViewById(rootView, id);
        if (cbShowGames == null) {
            break missingId;
        }

        id = R.id.cb_show_live_tv;
        SwitchCompat cbShowLiveTv = ViewBindings.findChildViewById(rootView, id);
        if (cbShowLiveTv == null) {
            break missingId;
        }

        id = R.id.cb_show_movies;
        SwitchCompat cbShowMovies = ViewBindings.findChildViewById(rootView, id);
        if (cbShowMovies == null) {
            break missingId;
        }

        id = R.id.cb_show_tv_shows;
        SwitchCompat cbShowTvShows = ViewBindings.findChildViewById(rootView, id);
        if (cbShowTvShows == null) {
            break missingId;
        }

        id = R.id.cb_show_watched;
        SwitchCompat cbShowWatched = ViewBindings.findChildViewById(rootView, id);
        if (cbShowWatched == null) {
            break missingId;
        }

        // Same pattern as the other lookups: set the ID, look up the view, and break on null. A
        // layout missing several views reports only the first of them in this sequence.
        id = R.id.seekbar_control_opacity;
        SeekBar seekbarControlOpacity = ViewBindings.findChildViewById(rootView, id);
        if (seekbarControlOpacity == null) {
            break missingId;
        }

        // Both spinner lookups run before any switch-prefixed lookup. An absent spinner is
        // therefore reported even when emulator or provider switches are also missing.
        id = R.id.spinner_default_player;
        Spinner spinnerDefaultPlayer = ViewBindings.findChildViewById(rootView, id);
        if (spinnerDefaultPlayer == null) {
            break missingId;
        }

        id = R.id.spinner_emulator_aspect_ratio;
        Spinner spinnerEmulatorAspectRatio = ViewBindings.findChildViewById(rootView, id);
        if (spinnerEmulatorAspectRatio == null) {
            break missingId;
        }

        id = R.id.switch_emulator_auto_load;
        SwitchCompat switchEmulatorAutoLoad = ViewBindings.findChildViewById(rootView, id);
        if (switchEmulatorAutoLoad == null) {
            break missingId;
        }

        id = R.id.switch_emulator_auto_save;
        SwitchCompat switchEmulatorAutoSave = ViewBindings.findChildViewById(rootView, id);
        if (switchEmulatorAutoSave == null) {
            break missingId;
        }

        id = R.id.switch_emulator_vibration;
        SwitchCompat switchEmulatorVibration = ViewBindings.findChildViewById(rootView, id);
        if (switchEmulatorVibration == null) {
            break missingId;
        }

        id = R.id.switch_honeygain;
        SwitchCompat switchHoneygain = ViewBindings.findChildViewById(rootView, id);
        if (switchHoneygain == null) {
            break missingId;
        }

        // First lookup in the provider block. Each later provider lookup runs only if every
        // earlier one in the method found its view.
        id = R.id.switch_provider_4khdhub;
        SwitchCompat switchProvider4khdhub = ViewBindings.findChildViewById(rootView, id);
        if (switchProvider4khdhub == null) {
            break missingId;
        }

        id = R.id.switch_provider_eporner;
        SwitchCompat switchProviderEporner = ViewBindings.findChildViewById(rootView, id);
        if (switchProviderEporner == null) {
            break missingId;
        }

        id = R.id.switch_provider_fmovies;
        SwitchCompat switchProviderFmovies = ViewBindings.findChildViewById(rootView, id);
        if (switchProviderFmovies == null) {
            break missingId;
        }

        id = R.id.switch_provider_hianime;
        SwitchCompat switchProviderHianime = ViewBindings.findChildViewById(rootView, id);
        if (switchProviderHianime == null) {
            break missingId;
        }

        id = R.id.switch_provider_kmmovies;
        SwitchCompat switchProviderKmmovies = ViewBindings.findChildViewById(rootView, id);
        if (switchProviderKmmovies == null) {
            break missingId;
        }

        id = R.id.switch_provider_moviesmod;
        SwitchCompat switchProviderMoviesmod = ViewBindings.findChildViewById(rootView, id);
        if (switchProviderMoviesmod == null) {
            break missingId;
        }

        id = R.id.switch_provider_multiembed;
        SwitchCompat switchProviderMultiembed = ViewBindings.findChildViewById(rootView, id);
        if (switchProviderMultiembed == null) {
            break missingId;
        }

        id = R.id.switch_provider_primesrc;
        SwitchCompat switchProviderPrimesrc = ViewBindings.findChildViewById(rootView, id);
        if (switchProviderPrimesrc == null) {
            break missingId;
        }

        id = R.id.switch_provider_torrentio;
        SwitchCompat switchProviderTorrentio = ViewBindings.findChildViewById(rootView, id);
        if (switchProviderTorrentio == null) {
            break missingId;
        }

        id = R.id.switch_provider_twoembed;
        SwitchCompat switchProviderTwoembed = ViewBindings.findChildViewById(rootView, id);
        if (switchProviderTwoembed == null) {
            break missingId;
        }

        id = R.id.switch_provider_uhdmovies;
        SwitchCompat switchProviderUhdmovies = ViewBindings.findChildViewById(rootView, id);
        if (switchProviderUhdmovies == null) {
            break missingId;
        }

        id = R.id.switch_provider_vidrock;
        SwitchCompat switchProviderVidrock = ViewBindings.findChildViewById(rootView, id);
        if (switchProviderVidrock == null) {
            break missingId;
        }

        id = R.id.switch_provider_vidzee;
        SwitchCompat switchProviderVidzee = ViewBindings.findChildViewById(rootView, id);
        if (switchProviderVidzee == null) {
            break missingId;
        }

        id = R.id.switch_provider_vixsrc;
        SwitchCompat switchProviderVixsrc = ViewBindings.findChildViewById(rootView, id);
        if (switchProviderVixsrc == null) {
            break missingId;
        }

        id = R.id.switch_show_touch_controls;
        SwitchCompat switchShowTouchControls = ViewBindings.findChildViewById(rootView, id);
        if (switchShowTouchControls == null) {
            break missingId;
        }

        // The download path view is looked up after all switches. Its absence is reported only
        // when every earlier ID resolved.
        id = R.id.tv_download_path;
        TextView tvDownloadPath = ViewBindings.findChildViewById(rootView, id);
        if (tvDownloadPath == null) {
            break missingId;
        }

        // Last lookup in the method. Once it succeeds, all forty-one views, the root included, are
        // known to be non-null.
        id = R.id.tv_pin_status;
        TextView tvPinStatus = ViewBindings.findChildViewById(rootView, id);
        if (tvPinStatus == null) {
            break missingId;
        }

        // The cast turns the generic View root into the ScrollView the field requires. This is the
        // single point where a non-ScrollView root is rejected.
        return new FragmentSettingsBinding((ScrollView) rootView, btnChangePin,
                btnChooseDownloadLocation, btnRemovePin, btnResetDownloadLocation, btnSetPin,
                cbDisablePinRequirement, cbShowAdultInLists, cbShowAdultXxx, cbShowAnime,
                cbShowFavorites, cbShowGames, cbShowLiveTv, cbShowMovies, cbShowTvShows,
                cbShowWatched, seekbarControlOpacity, spinnerDefaultPlayer,
                spinnerEmulatorAspectRatio, switchEmulatorAutoLoad, switchEmulatorAutoSave,
                switchEmulatorVibration, switchHoneygain, switchProvider4khdhub,
                switchProviderEporner, switchProviderFmovies, switchProviderHianime,
                switchProviderKmmovies, switchProviderMoviesmod, switchProviderMultiembed,
                switchProviderPrimesrc, switchProviderTorrentio, switchProviderTwoembed,
                switchProviderUhdmovies, switchProviderVidrock, switchProviderVidzee,
                switchProviderVixsrc, switchShowTouchControls, tvDownloadPath, tvPinStatus);
        }
        // Only reached through a break, so id holds the failing lookup's ID. getResourceName turns
        // it into the full name with package, type and entry, for example a name ending in
        // id/btn_remove_pin in the case traced above.
        String missingId = rootView.getResources().getResourceName(id);
        // Raising NullPointerException here turns a missing view into an immediate failure at bind
        // time. Callers must expect this exception whenever the layout and this class's list of
        // IDs differ.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
