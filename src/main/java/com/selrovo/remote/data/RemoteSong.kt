/*
 * Holds one song and derives a six-digit code label and a video flag from its extension.
 */
package com.selrovo.remote.data

data class RemoteSong(
    val code: Int,
    val title: String,
    val singer: String,
    val ext: String = "mid"
) {
    /**
     * Codes are zero-padded without truncation: 42 gives "000042".
     */
    val codeFormatted: String
        get() = String.format("%06d", code)

    val isMtv: Boolean
        get() = ext.equals("mp4", ignoreCase = true) || ext.equals("mkv", ignoreCase = true)
}
