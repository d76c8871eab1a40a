/*
 * Shows the onboarding screen and gives it a completion callback that marks onboarding finished in
 * the app view model, then navigates to the main route.
 */
package app.placed.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.placed.ui.onboarding.OnboardingScreen

// Onboarding destination: finishing onboarding opens the main route and drops onboarding from the back stack.
internal class OnboardingRouteContent(
    private val appViewModel: AppViewModel,
    private val nav: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        OnboardingScreen(
            onDone =
                remember(appViewModel, nav) {
                    {
                        // Runs before navigate, so the view model records completion before the
                        // route changes.
                        appViewModel.finishOnboarding()
                        nav.navigate("main") {
                            popUpTo("onboarding") { inclusive = true }
                        }
                    }
                },
        )
    }
}
