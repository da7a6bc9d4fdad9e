package android.databinding;

/**
 * Stands for the interface the data-binding compiler generates. The app's binding adapters are all
 * static, so it has no getters.
 */
public interface DataBindingComponent {
}
