// Stand-in for the DataBindingComponent interface that the data binding compiler generates for an app
// without binding adapters that need instances: empty.
package androidx.databinding;

public interface DataBindingComponent {
}
