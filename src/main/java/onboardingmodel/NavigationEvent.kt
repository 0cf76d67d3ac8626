package onboardingmodel

/**
 * A request from an onboarding list row to move the onboarding flow on (for example to the
 * exam request step), sent through the shared view model or the event bus.
 */
class NavigationEvent
