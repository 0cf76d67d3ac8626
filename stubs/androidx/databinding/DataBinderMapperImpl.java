// Stand-in for androidx.databinding.DataBinderMapperImpl, the class the data-binding compiler
// generates in the app (not served): the merged mapper that DataBindingUtil asks. It holds the
// app module's mapper and, through its dependencies, every module's; each module mapper is found by
// its package name, so a module whose mapper is not yet part of the program is left out.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
  private static final String[] MODULE_PACKAGES = {
      "com.dornerio.tbapp",
      "com.dornerio.legacy_layouts",
      "com.dornerio.study_module",
      "com.dornerio.video_module",
      "com.dornerio.tbapp.base_bralara",
      "com.dornerio.tbapp.base_course",
      "com.dornerio.tbapp.base_doubt",
      "com.dornerio.tbapp.base_select_module",
      "com.dornerio.tbapp.base_study_module",
      "com.dornerio.tbapp.base_test_series_module",
      "com.dornerio.tbapp.bralara",
      "com.dornerio.tbapp.ca_module",
      "com.dornerio.tbapp.database",
      "com.dornerio.tbapp.doubt",
      "com.dornerio.tbapp.feedback",
      "com.dornerio.tbapp.livechat_module",
      "com.dornerio.tbapp.login",
      "com.dornerio.tbapp.masterclass",
      "com.dornerio.tbapp.onboarding",
      "com.dornerio.tbapp.payment",
      "com.dornerio.tbapp.referral",
      "com.dornerio.tbapp.repo",
      "com.dornerio.tbapp.saved_module",
      "com.dornerio.tbapp.scholarship_module",
      "com.dornerio.tbapp.select",
      "com.dornerio.tbapp.test",
      "com.dornerio.tbapp.ui",
      "com.dornerio.tbapp.userprofile",
      "com.example.filter_dialog",
      "com.jaltetia.liveclasspolling",
  };

  DataBinderMapperImpl() {
    addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    for (String modulePackage : MODULE_PACKAGES) {
      addMapper(modulePackage);
    }
  }
}
