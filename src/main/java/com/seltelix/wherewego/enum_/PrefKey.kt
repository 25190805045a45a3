/*
 * Holds string keys for stored preferences, covering guide, consent, locale, ads and content type
 * settings; each is read through key.
 */
package com.seltelix.wherewego.enum_

enum class PrefKey(val key : String) {

    PREF_NAME_KEY("pref_where_we_go_key")
    , PREF_API_BOUND_KEY("pref_bound_key")
    , PREF_API_CONTENT_TYPE_ID_KEY("pref_content_type_id_key")
    , PREF_NEVER_SHOW_GUIDE("pref_never_show_guide")
    , PREF_API_CONTENT_TYPE_ID_KEYLIST("pref_contetn_type_id_key_list")
    , PREF_LATEST_LOCALE("pref_latest_locale")
    , PREF_LOCATION_IS_AGREE("pref_location_is_agree")
    , PREF_NATIVE_ADS_CLOSE("pref_native_ads_close")
    ;


}
