// Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime, not served): the
// component type that inflation and binding classes pass along. The app declares no instance
// binding adapters, so the component carries no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
