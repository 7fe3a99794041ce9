// Stand-in for androidx.compose.material (Compose material 2), which the registry does not serve:
// the opt-in marker the app's @OptIn / @ExperimentalMaterialApi annotations name. The stand-ins in
// this package hand their work on to material3 / foundation.
package androidx.compose.material

/**
 * Marks material API that may change. The app annotates functions with it without their callers
 * opting in, so using a marked declaration only warns.
 */
@RequiresOptIn(
    message = "This material API is experimental and is likely to change or to be removed in the future.",
    level = RequiresOptIn.Level.WARNING,
)
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.TYPEALIAS,
)
annotation class ExperimentalMaterialApi
