/*
 * Null counts as empty here, but a blank string does not.
 */
package com.pskdke.eudhjsj

object StringUtils {
    fun isEmpty(text: String?) = text.isNullOrEmpty()

    fun isNotEmpty(text: String?) = !text.isNullOrEmpty()
}
