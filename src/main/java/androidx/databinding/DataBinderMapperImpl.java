package androidx.databinding;

/**
 * The app's data-binding mapper that DataBindingUtil creates, as the data-binding compiler
 * generates it: it hands every layout to the app module's merged mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.sh.sc.session.DataBinderMapperImpl());
    }
}
