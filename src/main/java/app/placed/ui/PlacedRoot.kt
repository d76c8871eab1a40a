/*
 * Shows a plain background until settings arrive, then hosts the navigation graph inside a
 * shared-transition layout and stacks a voice overlay and a lock cover above it. Launch actions
 * from the view model flow through one effect into either a navigation call or the voice overlay,
 * and they run only after onboarding is done and the lock is cleared. Opening the voice overlay
 * blurs the graph behind it. A finished transcript either seeds the editor draft or starts a
 * search. The photo and surface modifiers read the composition locals provided here and return
 * their receiver unchanged when a scope is absent.
 */
@file:OptIn(ExperimentalSharedTransitionApi::class)

package app.placed.ui

import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavType
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.placed.R
import app.placed.core.design.Label
import app.placed.core.design.LocalReduceMotion
import app.placed.core.design.PlacedIcons
import app.placed.core.design.PlacedTheme
import app.placed.core.design.PrimaryButton
import app.placed.core.design.awaitIgnoredTaps
import app.placed.domain.model.AppSettings
import app.placed.ui.editor.EditorMode
import app.placed.ui.editor.EditorScreen
import app.placed.ui.voice.VoiceOverlay

/**
 * The shared-element scopes. Wrapping the nav host in a SharedTransitionLayout plus an AnimatedVisibilityScope
 * (the scope each destination is composed in) lets a photo on one screen morph into the same photo on another.
 * Both are null everywhere else, so the modifiers below become a no-op outside a nav transition.
 */
val LocalSharedTransitionScope: ProvidableCompositionLocal<SharedTransitionScope?> =
    compositionLocalOf { null }
/**
 * compositionLocalOf (not the static variant) means only readers of this local recompose when a
 * different scope is provided.
 */
val LocalNavAnimatedScope: ProvidableCompositionLocal<AnimatedVisibilityScope?> =
    compositionLocalOf { null }

/**
 * Marks a photo as a shared element. Both screens pass the SAME [key]; while both are live during the nav transition
 * Compose morphs the photo between their bounds, clipped to [shape]. Honors reduced motion by disabling the transition.
 */
@Composable
fun Modifier.sharedPhoto(key: String, shape: Shape): Modifier {
    // Every caller can chain this modifier unconditionally: if either scope is missing, or
    // reduce-motion is set, the receiver comes back untouched and layout is unaffected.
    val scope = LocalSharedTransitionScope.current
    val anim = LocalNavAnimatedScope.current
    if (scope == null || anim == null || LocalReduceMotion.current) return this
    // with(scope) is required because sharedElement and rememberSharedContentState are members of
    // SharedTransitionScope, and this@sharedPhoto picks the receiver modifier rather than the
    // scope.
    return with(scope) {
        this@sharedPhoto.sharedElement(
            sharedContentState = rememberSharedContentState(key = key),
            animatedVisibilityScope = anim,
            clipInOverlayDuringTransition = OverlayClip(shape),
        )
    }
}

/**
 * A shared-BOUNDS morph that turns one surface into the matching one on the next screen (bounds + appearance, not
 * just content). Matched by [key] across the two destinations; off when reduce-motion is on or when there's
 * no shared-transition scope (so it's a no-op everywhere else).
 */
@Composable
fun Modifier.sharedSurface(key: String): Modifier {
    // Unlike sharedPhoto this uses sharedBounds with no overlay clip, so the bounds morph while
    // each screen keeps its own content inside them.
    val scope = LocalSharedTransitionScope.current
    val anim = LocalNavAnimatedScope.current
    if (scope == null || anim == null || LocalReduceMotion.current) return this
    return with(scope) {
        this@sharedSurface.sharedBounds(
            sharedContentState = rememberSharedContentState(key = key),
            animatedVisibilityScope = anim,
        )
    }
}

/**
 * Root composable: chooses onboarding vs. main based on persisted settings,
 * hosts the navigation graph, and presents the cross-screen voice overlay.
 */
@Composable
fun PlacedRoot(
    appViewModel: AppViewModel,
    settings: AppSettings?,
    /**
     * Shows the device biometric/passcode prompt and, on success, calls the given callback.
     */
    authenticate: (onSuccess: () -> Unit) -> Boolean,
) {
    // Returning before rememberNavController means no graph is built until real settings exist, so
    // the start route below is never picked from defaults.
    val colors = PlacedTheme.colors
    if (settings == null) {
        Box(Modifier.fillMaxSize().background(colors.background))
        return
    }

    val nav = rememberNavController()
    // remember has no keys, so the start route is fixed from the first non-null settings; later
    // changes to onboardingDone do not move the graph's start.
    val start = remember { if (settings.onboardingDone) "main" else "onboarding" }

    // Locked while the setting is on and this session hasn't been unlocked; the lock screen is drawn on top.
    val locked = settings.biometricLock && !appViewModel.unlocked
    // A null mode means the overlay is closed; a non-null value both opens the overlay and drives
    // the blur.
    val voice = appViewModel.voiceMode
    // A launch action (e.g. from a shortcut) waiting to be handled.
    val pendingAction by appViewModel.pendingAction.collectAsStateWithLifecycle()
    // Handle the pending action only once the app is onboarded and unlocked, so nothing opens behind the lock screen.
    LaunchedEffect(pendingAction, settings.onboardingDone, locked) {
        // The effect is keyed on the lock state too, so a shortcut tapped while locked first exits
        // at the check below, then reruns and navigates once unlocking flips locked to false.
        val action = pendingAction ?: return@LaunchedEffect
        if (!settings.onboardingDone || locked) return@LaunchedEffect
        // The action is consumed before navigating; the rerun triggered by pendingAction becoming
        // null then stops at the null check, so the action never fires twice.
        appViewModel.consumeAction()
        when (action) {
            // launchSingleTop avoids stacking a second copy when the same destination is already
            // on top.
            LaunchAction.TEXT, LaunchAction.EDITOR -> nav.navigate(Routes.editor(EditorMode.NEW)) { launchSingleTop = true }
            LaunchAction.SEARCH -> nav.navigate(Routes.search()) { launchSingleTop = true }
            LaunchAction.PHOTO -> nav.navigate("camera") { launchSingleTop = true }
            // Voice capture / spoken search open the same overlay the in-app mic uses.
            LaunchAction.VOICE -> appViewModel.openVoice(VoiceMode.SAVE)
            LaunchAction.VOICE_SEARCH -> appViewModel.openVoice(VoiceMode.SEARCH)
        }
    }
    // With the lock turned off, treat the session as unlocked.
    LaunchedEffect(settings.biometricLock) { if (!settings.biometricLock) appViewModel.unlock() }

    // The blur eases from 0 to 24 dp over 280 ms when the overlay opens and back to 0 when it
    // closes, running alongside the overlay's 220 ms fade.
    val blurDp by animateDpAsState(
        targetValue = if (voice != null) 24.dp else 0.dp,
        animationSpec = tween(280),
        label = "voiceBlur",
    )

    // Children draw in order, so the nav graph sits at the bottom, the voice overlay above it and
    // the lock cover on top of both.
    Box(modifier = Modifier.fillMaxSize().background(colors.background)) {
        // The shared-transition layout hosts the nav graph (and provides the shared-element scopes for sharedPhoto).
        // It is blurred while the voice overlay is open.
        SharedTransitionLayout(modifier = Modifier.fillMaxSize().blur(blurDp)) {
            // this is the layout's SharedTransitionScope; descendants read it through
            // LocalSharedTransitionScope in sharedPhoto and sharedSurface.
            CompositionLocalProvider(LocalSharedTransitionScope provides this) {
                PlacedNavHost(nav, start, appViewModel, authenticate)
            }
        }

        AnimatedVisibility(
            visible = voice != null,
            enter = fadeIn(tween(220)),
            exit = fadeOut(tween(220)),
        ) {
            // Freeze the last-opened mode for the whole exit animation: `voice` goes null the
            // moment the overlay closes, before AnimatedVisibility finishes fading out.
            // remember{} captures it once per open.
            val modeForOverlay = remember { voice ?: VoiceMode.SAVE }
            // The overlay is modal: Back closes it rather than navigating underneath.
            BackHandler { appViewModel.closeVoice() }
            // Every exit path calls closeVoice first, so the overlay starts fading before any
            // navigation happens underneath.
            VoiceOverlay(
                mode = modeForOverlay,
                voice = appViewModel.voice,
                onCancel = { appViewModel.closeVoice() },
                onResult = { text ->
                    appViewModel.closeVoice()
                    if (modeForOverlay == VoiceMode.SAVE) {
                        // The draft is stored before navigating, so the editor finds the
                        // transcript when it first composes.
                        appViewModel.setDraftText(text)
                        // Open a new editor with the transcript as its draft, unless the editor is already showing.
                        if (nav.currentDestination?.route != "editor/{mode}?itemId={itemId}") {
                            nav.navigate(Routes.editor(EditorMode.NEW))
                        }
                    } else {
                        // Show the search for the spoken query, replacing any search screen already on the stack.
                        nav.navigate(Routes.search(text)) {
                            // popUpTo with inclusive removes the existing search entry and
                            // everything above it, so Back from the new results goes to whatever
                            // preceded the first search.
                            popUpTo("search?q={q}") { inclusive = true }
                        }
                    }
                },
            )
        }

        // Lock gate renders above everything — nothing behind it is interactive.
        if (locked) {
            // unlock runs only from the success callback, so the cover stays composed until locked
            // turns false.
            LockScreen(onUnlock = { authenticate { appViewModel.unlock() } })
        }
    }
}

/** Whether the device supports the blur modifier (API 31+). */
val supportsBlur: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

/** The nav graph (animations + routes). */
@Composable
private fun PlacedNavHost(
    nav: NavHostController,
    start: String,
    appViewModel: AppViewModel,
    authenticate: (onSuccess: () -> Unit) -> Boolean,
) {
    // One lambda is shared by the main, search and place screens so item routes are built in a
    // single way; the from value is passed straight into the route.
    val openItem: (Long, String) -> Unit = { id, from ->
        nav.navigate(Routes.item(id, from))
    }
    // Forward moves fade in while sliding from a tenth of the width (on a 1080 px wide screen, 108
    // px); popping reverses this by sliding the leaving screen out the same tenth.
    NavHost(
        navController = nav,
        startDestination = start,
        enterTransition = { fadeIn(tween(240)) + slideInHorizontally(tween(340)) { it / 10 } },
        exitTransition = { fadeOut(tween(200)) },
        popEnterTransition = { fadeIn(tween(240)) },
        popExitTransition = { fadeOut(tween(200)) + slideOutHorizontally(tween(340)) { it / 10 } },
    ) {
        composable("onboarding") { with(OnboardingRouteContent(appViewModel, nav)) { invoke(it) } }
        composable("main") { PlacedNavHostMainContent(nav, appViewModel, openItem, authenticate)(this, it) }
        // The default of an empty string lets a bare search route resolve with no query.
        composable(
            "search?q={q}",
            arguments = listOf(navArgument("q") { type = NavType.StringType; defaultValue = "" }),
        ) { PlacedNavHostSearchContent(nav, appViewModel, openItem)(this, it) }
        composable("camera") { PlacedNavHostCameraContent(nav)(this, it) }
        // itemId defaults to 0L when omitted, as for a new entry opened by the launch actions;
        // mode has no default and must always be in the route.
        composable(
            "editor/{mode}?itemId={itemId}",
            arguments = listOf(
                navArgument("mode") { type = NavType.StringType },
                navArgument("itemId") { type = NavType.LongType; defaultValue = 0L },
            ),
        ) {
            EditorScreen(
                onClose = { nav.popBackStack() },
                onCamera = { nav.navigate("camera") },
                onVoice = { appViewModel.openVoice(VoiceMode.SAVE) },
                onDeleted = { nav.popBackStack() },
            )
        }
        // from falls back to "list" when the route omits it.
        composable(
            "item/{id}?from={from}",
            arguments = listOf(
                navArgument("id") { type = NavType.LongType },
                navArgument("from") { type = NavType.StringType; defaultValue = "list" },
            ),
        ) { with(ItemDetailRoute(nav)) { invoke(it) } }
        composable(
            "place/{id}",
            arguments = listOf(navArgument("id") { type = NavType.LongType }),
        ) { with(PlaceDetailRoute(nav, openItem)) { invoke(it) } }
    }
}

/** Full-screen cover shown while the biometric/passcode gate is armed and not unlocked. */
@Composable
private fun LockScreen(onUnlock: () -> Unit) {
    val colors = PlacedTheme.colors
    val activity = LocalActivity.current
    // Prompt as soon as the lock screen appears; Back sends the app to the background.
    LaunchedEffect(Unit) { onUnlock() }
    BackHandler {
        // moveTaskToBack(true) sends the whole task to the background instead of finishing it;
        // with no activity, Back does nothing.
        activity?.moveTaskToBack(true)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .pointerInput(Unit) { awaitIgnoredTaps() },
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.padding(40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // An 88 dp circle on the surface colour, with the 36 dp lock icon centred inside it.
            Box(
                modifier = Modifier
                    .size(88.dp)
                    .clip(CircleShape)
                    .background(colors.surface),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    PlacedIcons.lock,
                    contentDescription = null,
                    modifier = Modifier.size(36.dp),
                    tint = colors.accent,
                )
            }
            Spacer(Modifier.height(24.dp))
            Label(
                stringResource(R.string.lock_title),
                style = PlacedTheme.type.title2,
                align = TextAlign.Center,
            )
            Spacer(Modifier.height(8.dp))
            Label(
                stringResource(R.string.lock_subtitle),
                style = PlacedTheme.type.subhead,
                color = colors.textSecondary,
                align = TextAlign.Center,
            )
            Spacer(Modifier.height(32.dp))
            // The button reuses the same callback as the automatic prompt, so the user can retry
            // after dismissing the system dialog.
            PrimaryButton(
                stringResource(R.string.lock_unlock),
                onClick = onUnlock,
            )
        }
    }
}
