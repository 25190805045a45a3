/*
 * Registers the app's mapper once, at construction, so DataBindingUtil lookups reach the app's
 * layouts and their dependency mappers.
 */
package androidx.databinding;

/**
 * Entry point that androidx.databinding.DataBindingUtil instantiates by name; normally generated
 * by the data binding compiler. It adds the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.seltelix.wherewego.DataBinderMapperImpl());
  }
}
