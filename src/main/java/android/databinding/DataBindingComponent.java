package android.databinding;

/** The component that the data binding library hands to every binding; this app binds no adapters through it. */
public interface DataBindingComponent {
}
