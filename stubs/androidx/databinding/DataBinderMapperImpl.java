// Stand-in for the class the Android data-binding compiler generates in each app (no Gradle here):
// DataBindingUtil creates it; it hands on to the app module's mapper, which names the modules' mappers.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new cn.com.ralrobex.watch.DataBinderMapperImpl());
    }
}
