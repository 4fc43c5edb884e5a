package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name; a data-binding build generates it, this one
 * is kept by hand and hands on to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // DataBindingUtil only finds the app's bindings through mappers added here.
    addMapper(new com.caldeza.zehnder.consumer.DataBinderMapperImpl());
  }
}
