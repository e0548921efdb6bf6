// Stands in for androidx.databinding.DataBindingComponent, which the data binding annotation processor
// generates per app (not served, no processor runs here). The app's binding adapters are all static, so the
// generated interface has no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
