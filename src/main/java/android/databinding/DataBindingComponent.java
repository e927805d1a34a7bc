package android.databinding;

/**
 * The app's binding component. The data-binding compiler would generate it; this app writes its
 * bindings by hand and uses no binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
