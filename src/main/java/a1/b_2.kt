package a1

/** Holder of the activity an onboarding page moves (OnboardingFragment.navigationHost): a. */
class b_2(@JvmField val a: Any?)
