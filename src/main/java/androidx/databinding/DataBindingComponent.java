package androidx.databinding;

/**
 * The component interface a data-binding build generates; the app has no binding adapters, so it
 * declares none.
 */
public interface DataBindingComponent {
}
