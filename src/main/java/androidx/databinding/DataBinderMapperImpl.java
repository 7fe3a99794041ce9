package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name: it hands every lookup on to the app's
 * com.weldatra.advodroid.DataBinderMapperImpl, which adds its own dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.weldatra.advodroid.DataBinderMapperImpl());
  }
}
