package androidx.databinding;

/**
 * The app's binding component: one getter per instance binding adapter, and the app has none.
 */
public interface DataBindingComponent {
}
