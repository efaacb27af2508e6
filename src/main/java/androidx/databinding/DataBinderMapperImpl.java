package androidx.databinding;

/**
 * The app's merged binding mapper, which DataBindingUtil instantiates by this name: it adds every
 * module's mapper (addMapper also adds each one's dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * One mapper per feature module; a module left out of this list has none of its layouts bound
   * through DataBindingUtil.
   */
  DataBinderMapperImpl() {
    addMapper(new com.melrolio.torrelia.DataBinderMapperImpl());
    addMapper(new com.melrolio.torrelia.features.note.DataBinderMapperImpl());
    addMapper(new com.melrolio.torrelia.features.review.DataBinderMapperImpl());
    addMapper(new com.melrolio.torrelia.features.logs.DataBinderMapperImpl());
    addMapper(new com.melrolio.torrelia.features.notion_selector.DataBinderMapperImpl());
    addMapper(new com.melrolio.torrelia.features.premium.DataBinderMapperImpl());
    addMapper(new com.melrolio.torrelia.features.toast.DataBinderMapperImpl());
  }
}
