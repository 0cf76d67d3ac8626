package onboarding

import kotlinx.coroutines.channels.Channel

/**
 * Requests from onboarding to open the main screen after sign-up; each element is the context
 * to start it from. A rendezvous channel: each send waits until the collector takes it.
 */
object OnboardingModule {
    val channel = Channel<Any>()
}
