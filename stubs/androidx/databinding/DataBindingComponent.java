/*
 * Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler
 * generates for each app (it is not in databinding-runtime). The app's binding adapters are all
 * static, so the generated interface has no getters.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
