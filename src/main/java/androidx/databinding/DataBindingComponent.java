package androidx.databinding;

/**
 * The app's binding component, as the data binding compiler generates it. Every binding adapter of
 * this app is static, so the component declares no adapter getters; DataBindingUtil passes it (or
 * null) through to the bindings.
 */
public interface DataBindingComponent {
}
