/*
 * Holds string keys for passing a source position and a chosen destination's details, each key
 * read through the key property.
 */
package com.seltelix.wherewego.enum_

enum class IntentKey(val key : String) {
    INTENT_SRC_LATITUDE("intent_src_latitude")
    , INTENT_SRC_LONGITUDE("intent_src_longitude")
    , INTENT_DEST_DATA("intent_dest_data")
    , INTENT_DEST_LONGITUDE("intent_dest_longitude")
    , INTENT_DEST_LATITUDE("intent_dest_latitude")
    , INTENT_DEST_TITLE("intent_dest_title")
    , INTENT_DEST_PHONE_NO("intent_dest_phone_no")
    , INTENT_DEST_ADDRESS("intent_dest_address")
    , INTENT_DEST_DISTANCE("intent_dest_distance")
    , INTENT_DEST_IMG_URL("intent_dest_img_url")
    , INTENT_DEST_CONTENT_ID("intent_dest_content_id")
    , INTENT_DEST_CONTENT_TYPE_ID("intent_dest_content_type_id")
    , INTENT_DEST_CONTENT_TYPE_TEXT("intent_dest_content_tpye_text")
    /**
     * The semicolon ends the constant list; the key strings must match exactly wherever values are
     * stored and looked up under them.
     */
    ;

}
